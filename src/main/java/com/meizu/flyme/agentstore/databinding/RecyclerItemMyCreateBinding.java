/*
 * Binds the recycler_item_my_create layout to typed fields: a ConstraintLayout root with a
 * CircleImageView cover and two TextViews for title and description. inflate builds the tree and
 * passes it to bind. bind resolves each child by ID in the order cover, describe, title and
 * constructs the binding only once all three are found.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.commonwidget.avastar.CircleImageView;
import com.meizu.flyme.agentstore.R;

public final class RecyclerItemMyCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CircleImageView from the avastar widget package. The cast in bind requires the iv_cover
   * entry to be of this type.
   */
  @NonNull
  public final CircleImageView ivCover;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  private RecyclerItemMyCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivCover, @NonNull TextView tvDescribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent, which bind needs.
    // The manual addView then does the attaching.
    View root = inflater.inflate(R.layout.recycler_item_my_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMyCreateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id set to that child. For example, a missing tv_title is
    // reported only after iv_cover and tv_describe are found.
    missingId: {
      id = R.id.iv_cover;
      CircleImageView ivCover = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RecyclerItemMyCreateBinding((ConstraintLayout) rootView, ivCover, tvDescribe,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
