/*
 * Binds recycler_inspiration_card_two_items, a LinearLayout with two InspirationTextItemViewSmall
 * children under ids item1 and item2. Besides being inflated on its own, its bind is reused by
 * RecyclerInspirationCardFourItemsBinding for each of that layout's two sub-layouts. Any change to
 * the ids or root type here therefore affects both layouts.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;
import com.meizu.flyme.agentstore.ui.view.InspirationTextItemViewSmall;

public final class RecyclerInspirationCardTwoItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InspirationTextItemViewSmall item1;

  @NonNull
  public final InspirationTextItemViewSmall item2;

  private RecyclerInspirationCardTwoItemsBinding(@NonNull LinearLayout rootView,
      @NonNull InspirationTextItemViewSmall item1, @NonNull InspirationTextItemViewSmall item2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerInspirationCardTwoItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerInspirationCardTwoItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added by hand only on request; in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.recycler_inspiration_card_two_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerInspirationCardTwoItemsBinding bind(@NonNull View rootView) {
    // bind works on any view tree containing the two items, which is how the four-item binding
    // applies it to each included sub-layout.
    int id;
    missingId: {
      id = R.id.item1;
      InspirationTextItemViewSmall item1 =
          (InspirationTextItemViewSmall) ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      InspirationTextItemViewSmall item2 =
          (InspirationTextItemViewSmall) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed in is not a LinearLayout,
      // including a sub-layout handed over by the four-item binding.
      return new RecyclerInspirationCardTwoItemsBinding((LinearLayout) rootView, item1, item2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
