/*
 * Binds the recycler_item_content layout to typed fields: a ConstraintLayout root and eight
 * children, among them a Lottie animation view, a button, an image, a LinearLayout and four
 * TextViews. The inflate overloads create the view tree and hand it to bind, and bind also accepts
 * a view tree that already exists. bind checks the eight IDs in a fixed order and stops at the
 * first one that is absent, so a binding exists only when all of its children were found.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meizu.flyme.agentstore.R;

public final class RecyclerItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Lottie view class. The cast in bind throws ClassCastException if the layout puts
   * another view type under add_animation_view.
   */
  @NonNull
  public final LottieAnimationView addAnimationView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView contentDes;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final AppCompatImageView image;

  /**
   * A LinearLayout found by the item ID inside the root. It is a different view from the root that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView itemFooterFrom;

  @NonNull
  public final TextView itemFooterTime;

  private RecyclerItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView addAnimationView, @NonNull Button button,
      @NonNull TextView contentDes, @NonNull TextView contentTitle,
      @NonNull AppCompatImageView image, @NonNull LinearLayout item,
      @NonNull TextView itemFooterFrom, @NonNull TextView itemFooterTime) {
    this.rootView = rootView;
    this.addAnimationView = addAnimationView;
    this.button = button;
    this.contentDes = contentDes;
    this.contentTitle = contentTitle;
    this.image = image;
    this.item = item;
    this.itemFooterFrom = itemFooterFrom;
    this.itemFooterTime = itemFooterTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attachToRoot stays
    // false. The addView below is the only attach step, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.recycler_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemContentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block turns each null lookup into a jump to the throw, with id still holding the
    // ID that failed. For example, a layout missing only item_footer_time passes the first seven
    // lookups and reports item_footer_time.
    missingId: {
      id = R.id.add_animation_view;
      LottieAnimationView addAnimationView =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (addAnimationView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.item_footer_from;
      TextView itemFooterFrom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemFooterFrom == null) {
        break missingId;
      }

      id = R.id.item_footer_time;
      TextView itemFooterTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemFooterTime == null) {
        break missingId;
      }

      return new RecyclerItemContentBinding((ConstraintLayout) rootView, addAnimationView, button,
          contentDes, contentTitle, image, item, itemFooterFrom, itemFooterTime);
    }
    // getResourceName yields the full package:type/entry name, so the message shows exactly which
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
