/*
 * Binds fragment_my_builder: a ConstraintLayout root and a FrameLayout found under id
 * fl_recycler_container. bind reuses the root as clMyBuilder, so the FrameLayout is the only view
 * it searches for. The inflate overloads create the tree and pass it to bind.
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

import com.meizu.flyme.agentstore.R;

public final class FragmentMyBuilderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and as the value of getRoot(), so changes made through it apply to the
   * whole layout root.
   */
  @NonNull
  public final ConstraintLayout clMyBuilder;

  @NonNull
  public final FrameLayout flRecyclerContainer;

  private FragmentMyBuilderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMyBuilder, @NonNull FrameLayout flRecyclerContainer) {
    this.rootView = rootView;
    this.clMyBuilder = clMyBuilder;
    this.flRecyclerContainer = flRecyclerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBuilderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before the container check. The root needs no lookup, so id is set only
      // by the one lookup below.
      ConstraintLayout clMyBuilder = (ConstraintLayout) rootView;

      id = R.id.fl_recycler_container;
      FrameLayout flRecyclerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flRecyclerContainer == null) {
        break missingId;
      }

      return new FragmentMyBuilderBinding((ConstraintLayout) rootView, clMyBuilder,
          flRecyclerContainer);
    }
    // Reached only when the FrameLayout is absent, so the message always names
    // fl_recycler_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
