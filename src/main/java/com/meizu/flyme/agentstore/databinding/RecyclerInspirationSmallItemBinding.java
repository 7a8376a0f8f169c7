/*
 * Binds the views of the recycler_inspiration_small_item layout to typed fields: a
 * ConstraintLayout root holding two TextViews and an AppCompatImageView. Both inflate overloads
 * end in bind, which looks up each child by ID and builds the instance, so every field is set once
 * and is never null. A missing child makes bind throw instead of returning a partly filled
 * binding.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;

public final class RecyclerInspirationSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final AppCompatImageView image;

  private RecyclerInspirationSmallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull TextView contentTitle,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.author = author;
    this.contentTitle = contentTitle;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerInspirationSmallItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no container layout params for the root, and the caller
    // must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerInspirationSmallItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it, while attaching is done by
    // hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_inspiration_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerInspirationSmallItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the lookup that failed. For example, if content_title is absent,
    // image is never looked up and the message names content_title.
    missingId: {
      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new RecyclerInspirationSmallItemBinding((ConstraintLayout) rootView, author,
          contentTitle, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
