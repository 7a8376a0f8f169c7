/*
 * Binds the recycler_item_load_more layout, a ConstraintLayout holding a loading text and a
 * LoadingView, to typed fields. Both inflate overloads route through bind, which finds the two
 * children by ID. It returns a binding only when both exist and otherwise throws an exception
 * naming the first absent ID.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.common.widget.LoadingView;
import com.meizu.flyme.agentstore.R;

public final class RecyclerItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchLoadingText;

  /**
   * Declared as LoadingView from the common widget library. bind casts the found view, so the
   * layout entry must be that type or a subclass of it.
   */
  @NonNull
  public final LoadingView searchLoadingView;

  private RecyclerItemLoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchLoadingText, @NonNull LoadingView searchLoadingView) {
    this.rootView = rootView;
    this.searchLoadingText = searchLoadingText;
    this.searchLoadingView = searchLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when it will be attached. That way inflate
    // returns the layout's own root rather than the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.recycler_item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemLoadMoreBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Text is checked before the loading view, so if both are absent, only search_loading_text is
    // reported.
    missingId: {
      id = R.id.search_loading_text;
      TextView searchLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingText == null) {
        break missingId;
      }

      id = R.id.search_loading_view;
      LoadingView searchLoadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingView == null) {
        break missingId;
      }

      return new RecyclerItemLoadMoreBinding((ConstraintLayout) rootView, searchLoadingText,
          searchLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
