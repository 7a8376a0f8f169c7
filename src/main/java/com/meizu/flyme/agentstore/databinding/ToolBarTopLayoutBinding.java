/*
 * Binds the tool_bar_top_layout layout, whose root LinearLayout is the only bound view. bind does
 * no child lookup: it wraps the root and exposes it both through getRoot and as toolBarTopLayout.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meizu.flyme.agentstore.R;

public final class ToolBarTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolBarTopLayout;

  private ToolBarTopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toolBarTopLayout) {
    this.rootView = rootView;
    this.toolBarTopLayout = toolBarTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root, which bind needs to wrap.
    View root = inflater.inflate(R.layout.tool_bar_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarTopLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. With no lookup in this bind, this check
    // and the cast below are the only ways it can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout toolBarTopLayout = (LinearLayout) rootView;

    return new ToolBarTopLayoutBinding((LinearLayout) rootView, toolBarTopLayout);
  }
}
