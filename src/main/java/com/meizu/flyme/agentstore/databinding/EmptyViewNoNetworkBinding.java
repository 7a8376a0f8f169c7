/*
 * Wraps the empty_view_no_network layout: a RelativeLayout root holding a single EmptyView with id
 * no_network_empty. inflate builds the tree and hands it to bind. bind finds that one child and
 * returns a holder, or throws a NullPointerException naming the id when the child is absent.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.common.widget.EmptyView;
import com.meizu.flyme.agentstore.R;

public final class EmptyViewNoNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView noNetworkEmpty;

  private EmptyViewNoNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyView noNetworkEmpty) {
    this.rootView = rootView;
    this.noNetworkEmpty = noNetworkEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent without
    // adding it. The addView step runs only when asked for.
    View root = inflater.inflate(R.layout.empty_view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_network_empty;
      EmptyView noNetworkEmpty = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (noNetworkEmpty == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other type fails with
      // ClassCastException rather than the missing-id error.
      return new EmptyViewNoNetworkBinding((RelativeLayout) rootView, noNetworkEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
