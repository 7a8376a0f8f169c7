/*
 * Binds list_item_search_history, a LinearLayout row with an ImageView under content_image and a
 * TextView under search_name. The inflate overloads create the row and pass it to bind. bind
 * checks content_image, then search_name, and either returns the holder or throws a
 * NullPointerException naming the first absent id.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;

public final class ListItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so a row layout that uses any ImageView subclass for content_image still
   * binds.
   */
  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView searchName;

  private ListItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contentImage, @NonNull TextView searchName) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.searchName = searchName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.list_item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchHistoryBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. After a break it still holds that id, which the error path
    // turns into a resource name.
    int id;
    missingId: {
      id = R.id.content_image;
      ImageView contentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.search_name;
      TextView searchName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      return new ListItemSearchHistoryBinding((LinearLayout) rootView, contentImage, searchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
