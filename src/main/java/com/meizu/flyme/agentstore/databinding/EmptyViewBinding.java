/*
 * Holds typed references to the image, summary and title views of the empty_view layout, which has
 * a RelativeLayout root. Both inflate overloads lead into bind. bind looks up each child by id and
 * either builds the holder or throws an error naming the first id it could not find. Callers then
 * read the public fields and use getRoot to place the tree.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;

public final class EmptyViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be the RelativeLayout itself, because bind casts the view it is
   * given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptySummary;

  @NonNull
  public final TextView emptyTitle;

  private EmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyImage,
      @NonNull TextView emptySummary, @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptySummary = emptySummary;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build layout params
    // for the root. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was absent.
    // For example, if the summary is missing, id is R.id.empty_summary and the message names that
    // resource.
    int id;
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_summary;
      TextView emptySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptySummary == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new EmptyViewBinding((RelativeLayout) rootView, emptyImage, emptySummary, emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
