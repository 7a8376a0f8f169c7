/*
 * Binds recycler_inspiration_large_item, a ConstraintLayout root with TextViews under author and
 * content_title and an AppCompatImageView under image. bind checks those ids in that order and
 * returns a holder only when all three are present. Otherwise it throws a NullPointerException
 * naming the first one missing. The inflate overloads create the tree and pass it to bind.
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

public final class RecyclerInspirationLargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView contentTitle;

  /**
   * The view under image must be an AppCompatImageView or a subclass for the cast in bind to
   * succeed.
   */
  @NonNull
  public final AppCompatImageView image;

  private RecyclerInspirationLargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull TextView contentTitle, @NonNull AppCompatImageView image) {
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
  public static RecyclerInspirationLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerInspirationLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params. Attaching is a separate step that runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_inspiration_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerInspirationLargeItemBinding bind(@NonNull View rootView) {
    int id;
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

      return new RecyclerInspirationLargeItemBinding((ConstraintLayout) rootView, author,
          contentTitle, image);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the layout's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
