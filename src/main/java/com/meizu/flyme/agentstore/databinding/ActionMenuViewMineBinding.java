/*
 * Wraps the action_menu_view_mine layout, whose root is a LinearLayout, and exposes its one
 * CircleImageView as a field. Both inflate overloads end in bind. bind finds the photo view under
 * the root and builds the holder, or throws if the view is absent.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.commonwidget.avastar.CircleImageView;
import com.meizu.flyme.agentstore.R;

public final class ActionMenuViewMineBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CircleImageView ivActionUserPhoto;

  private ActionMenuViewMineBinding(LinearLayout rootView, CircleImageView ivActionUserPhoto) {
    this.rootView = rootView;
    this.ivActionUserPhoto = ivActionUserPhoto;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static ActionMenuViewMineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionMenuViewMineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent only supplies layout params. Attaching is done by
    // addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.action_menu_view_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionMenuViewMineBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_action_user_photo;
      CircleImageView ivActionUserPhoto = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivActionUserPhoto == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActionMenuViewMineBinding((LinearLayout) rootView, ivActionUserPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
