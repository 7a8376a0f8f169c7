/*
 * Binds recycler_inspiration_card_four_items, a LinearLayout root holding two sub-layouts under
 * ids list1 and list2. Each sub-layout is bound through
 * RecyclerInspirationCardTwoItemsBinding.bind. The holder therefore exposes two nested holders of
 * two items each, four items in total. The inflate overloads build the tree and defer to bind.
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

public final class RecyclerInspirationCardFourItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested holder for the first sub-layout; its item1 and item2 fields reach the individual item
   * views.
   */
  @NonNull
  public final RecyclerInspirationCardTwoItemsBinding list1;

  @NonNull
  public final RecyclerInspirationCardTwoItemsBinding list2;

  private RecyclerInspirationCardFourItemsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerInspirationCardTwoItemsBinding list1,
      @NonNull RecyclerInspirationCardTwoItemsBinding list2) {
    this.rootView = rootView;
    this.list1 = list1;
    this.list2 = list2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerInspirationCardFourItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerInspirationCardFourItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_inspiration_card_four_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerInspirationCardFourItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list1;
      // Kept as a plain View because the nested binding sets its own type requirements.
      View list1 = ViewBindings.findChildViewById(rootView, id);
      if (list1 == null) {
        break missingId;
      }
      // The nested bind runs before list2 is looked up and throws its own error: if list1 lacks
      // item2, the message names item2, not list2. It also needs list1 to be a LinearLayout.
      RecyclerInspirationCardTwoItemsBinding binding_list1 = RecyclerInspirationCardTwoItemsBinding.bind(list1);

      id = R.id.list2;
      View list2 = ViewBindings.findChildViewById(rootView, id);
      if (list2 == null) {
        break missingId;
      }
      RecyclerInspirationCardTwoItemsBinding binding_list2 = RecyclerInspirationCardTwoItemsBinding.bind(list2);

      return new RecyclerInspirationCardFourItemsBinding((LinearLayout) rootView, binding_list1,
          binding_list2);
    }
    // Reached only when list1 or list2 itself is absent; failures inside a sub-layout are thrown
    // by the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
