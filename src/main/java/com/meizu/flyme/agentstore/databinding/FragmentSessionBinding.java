/*
 * Binds fragment_session, whose ConstraintLayout root also serves as clSession. It also holds a
 * FrameLayout under fl_main and an MzPAGEmptyLayout under layout_no_agent. inflate produces the
 * view tree, and bind checks the two children in order, returning a holder only when both are
 * present.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.common.widget.MzPAGEmptyLayout;
import com.meizu.flyme.agentstore.R;

public final class FragmentSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root: getRoot() and clSession return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clSession;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final MzPAGEmptyLayout layoutNoAgent;

  private FragmentSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSession, @NonNull FrameLayout flMain,
      @NonNull MzPAGEmptyLayout layoutNoAgent) {
    this.rootView = rootView;
    this.clSession = clSession;
    this.flMain = flMain;
    this.layoutNoAgent = layoutNoAgent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The inflater only borrows
    // parent for layout params, and the root is added explicitly afterwards.
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clSession = (ConstraintLayout) rootView;

      // Lookups run fl_main first, then layout_no_agent. If both are missing, the error names
      // fl_main, because the first break ends the block.
      id = R.id.fl_main;
      FrameLayout flMain = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.layout_no_agent;
      MzPAGEmptyLayout layoutNoAgent =
          (MzPAGEmptyLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNoAgent == null) {
        break missingId;
      }

      // Both casts of rootView refer to the same view, so the holder's root and clSession are
      // identical.
      return new FragmentSessionBinding((ConstraintLayout) rootView, clSession, flMain,
          layoutNoAgent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
