/*
 * Binds the chat_item_content layout: a LinearLayout root with a checkbox, title and description
 * text, an image inside a wrapper, two inner LinearLayouts and a top ImageView. The inflate
 * overloads inflate the layout, attach it to a parent only on request, and pass the root to bind.
 * bind fetches the eight views in order and builds the holder only when all are present; otherwise
 * it throws with the first missing resource name.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.common.widget.AnimCheckBox;
import com.meizu.flyme.agentstore.R;

public final class ChatItemContentBinding implements ViewBinding {
  /**
   * Root of the item view, returned by getRoot; it is distinct from the item field, which is a
   * child found by id.
   */
  private final LinearLayout rootView;

  /**
   * Stored as AnimCheckBox from the com.meizu.common widget library, though it is looked up under
   * a platform id.
   */
  public final AnimCheckBox checkbox;

  public final TextView contentDes;

  public final TextView contentTitle;

  public final AppCompatImageView image;

  public final FrameLayout imageWrapper;

  public final LinearLayout item;

  public final LinearLayout linearlayout;

  public final ImageView top;

  private ChatItemContentBinding(LinearLayout rootView, AnimCheckBox checkbox,
      TextView contentDes, TextView contentTitle, AppCompatImageView image,
      FrameLayout imageWrapper, LinearLayout item, LinearLayout linearlayout, ImageView top) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentDes = contentDes;
    this.contentTitle = contentTitle;
    this.image = image;
    this.imageWrapper = imageWrapper;
    this.item = item;
    this.linearlayout = linearlayout;
    this.top = top;
  }

  /**
   * Inflates without a parent or attachment by delegating to the three-argument overload.
   */
  public static ChatItemContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChatItemContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the parent only shapes layout params. addView below attaches
    // on request and throws if parent is null.
    View root = inflater.inflate(R.layout.chat_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatItemContentBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block for early exit: a null lookup breaks to the error path, with id holding the
    // resource that was not found.
    missingId: {
      // Uses the framework's android.R.id.checkbox rather than an id from the app's own R class,
      // so the layout must declare that platform id.
      id = android.R.id.checkbox;
      AnimCheckBox checkbox = (AnimCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.content_des;
      TextView contentDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentDes == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.image;
      // Each cast is checked at run time; a view of a different class under this id raises
      // ClassCastException rather than the missing-view error.
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_wrapper;
      FrameLayout imageWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.linearlayout;
      LinearLayout linearlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root given to bind must be a LinearLayout
      // for this cast.
      return new ChatItemContentBinding((LinearLayout) rootView, checkbox, contentDes, contentTitle,
          image, imageWrapper, item, linearlayout, top);
    }
    // getResourceName turns the failing id into its resource name. For the first lookup this is
    // the platform checkbox name, under the android package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
