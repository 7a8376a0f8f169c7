/*
 * Holds the views of one list_item_card_image row. The LinearLayout root contains two
 * AppCompatImageViews (avatar and content_image), two TextViews (desc and name) and a nested
 * LinearLayout, desc_name. bind searches for the five children in a fixed order and stops at the
 * first missing one, so the holder is built only when every child is found. The inflate overloads
 * create a fresh row, while bind works on a row view that already exists.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;

public final class ListItemCardImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView contentImage;

  @NonNull
  public final TextView desc;

  /**
   * descName is itself a LinearLayout. Whether desc and name sit inside it is decided by the
   * layout, not by this class, because each is looked up from the root.
   */
  @NonNull
  public final LinearLayout descName;

  @NonNull
  public final TextView name;

  private ListItemCardImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatImageView contentImage,
      @NonNull TextView desc, @NonNull LinearLayout descName, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentImage = contentImage;
    this.desc = desc;
    this.descName = descName;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so with attachToParent false the row comes back unattached
    // while still carrying layout params built from parent.
    View root = inflater.inflate(R.layout.list_item_card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardImageBinding bind(@NonNull View rootView) {
    // The order of checks decides the error: with both avatar and name missing, the message names
    // avatar, the first id tried.
    int id;
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_image;
      AppCompatImageView contentImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_name;
      LinearLayout descName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (descName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ListItemCardImageBinding((LinearLayout) rootView, avatar, contentImage, desc,
          descName, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
