/*
 * Binds the activity_main1 layout: a FrameLayout root holding a LinearLayout container and an
 * included empty view. The inflate overloads inflate the layout, optionally add it to a parent,
 * and pass the root to bind. bind looks up both children in order and builds a nested
 * EmptyViewNoNetworkBinding from the empty view it finds.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;

public final class ActivityMain1Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout container;

  /**
   * Holds the binding of the included empty-view layout rather than a raw view, so callers reach
   * that layout's children through this object.
   */
  public final EmptyViewNoNetworkBinding emptyView;

  private ActivityMain1Binding(FrameLayout rootView, LinearLayout container,
      EmptyViewNoNetworkBinding emptyView) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
  }

  public static ActivityMain1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMain1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. With attachToParent true it is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMain1Binding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Found as a plain View with no cast, because it is handed to EmptyViewNoNetworkBinding.bind
      // and not stored directly.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyViewNoNetworkBinding binding_emptyView = EmptyViewNoNetworkBinding.bind(emptyView);

      return new ActivityMain1Binding((FrameLayout) rootView, container, binding_emptyView);
    }
    // Reached only through break missingId. id still holds the last resource looked up, so the
    // message names the view that was not found; if the first lookup fails, that is container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
