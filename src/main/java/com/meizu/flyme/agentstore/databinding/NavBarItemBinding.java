/*
 * Binds the nav_bar_item layout, whose views are merged straight into a container the caller
 * supplies. That container becomes the root. bind finds a LottieAnimationView under id image and a
 * TextView under id title inside it, and throws with the missing id's name otherwise.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meizu.flyme.agentstore.R;

public final class NavBarItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the caller passed, not a type
   * fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final TextView title;

  private NavBarItemBinding(@NonNull View rootView, @NonNull LottieAnimationView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavBarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      LottieAnimationView image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast here: rootView is kept as given, unlike bindings whose layout has its own root.
      return new NavBarItemBinding(rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The layout's root is a merge tag, so it is inflated straight into the parent.
  @NonNull
  public static NavBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent explicitly, since the @NonNull annotation alone does not stop a null at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. bind then searches parent, so a child
    // that parent already had with id image or title, placed earlier among its children, would be
    // found first.
    inflater.inflate(R.layout.nav_bar_item, parent);
    return bind(parent);
  }
}
