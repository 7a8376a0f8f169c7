/*
 * Binds the search_activity_bar layout, whose root is a LinearLayout, to typed fields for a cancel
 * TextView and the app's SearchView. The root is exposed twice, as getRoot and as
 * mcSearchLayoutContainer, because bind takes the container from the root view by a cast. bind
 * then looks up the two children by ID and throws if either is absent.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;
import com.meizu.flyme.agentstore.ui.view.SearchView;

public final class SearchActivityBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root. No lookup is done for it, so it can never be reported
   * missing.
   */
  @NonNull
  public final LinearLayout mcSearchLayoutContainer;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final SearchView searchView;

  private SearchActivityBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mcSearchLayoutContainer, @NonNull TextView searchCancel,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.mcSearchLayoutContainer = mcSearchLayoutContainer;
    this.searchCancel = searchCancel;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the next step, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_activity_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Taken before any lookup. A root that is not a LinearLayout fails here with a
      // ClassCastException rather than the missing-view exception.
      LinearLayout mcSearchLayoutContainer = (LinearLayout) rootView;

      id = R.id.search_cancel;
      TextView searchCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchActivityBarBinding((LinearLayout) rootView, mcSearchLayoutContainer,
          searchCancel, searchView);
    }
    // Only search_cancel or search_view can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
