/*
 * Binds the search_bar layout to typed fields: a LinearLayout root holding an ImageView, a
 * CircleImageView and the app's SearchView, with the root also exposed as mcSearchLayoutContainer.
 * inflate builds the tree, and bind resolves the children by ID in the order iv_build, iv_person,
 * search_view. The binding is built only when all three are present.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.commonwidget.avastar.CircleImageView;
import com.meizu.flyme.agentstore.R;
import com.meizu.flyme.agentstore.ui.view.SearchView;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBuild;

  @NonNull
  public final CircleImageView ivPerson;

  /**
   * Refers to the root LinearLayout, which bind assigns from rootView without a lookup.
   */
  @NonNull
  public final LinearLayout mcSearchLayoutContainer;

  @NonNull
  public final SearchView searchView;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBuild,
      @NonNull CircleImageView ivPerson, @NonNull LinearLayout mcSearchLayoutContainer,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.ivBuild = ivBuild;
    this.ivPerson = ivPerson;
    this.mcSearchLayoutContainer = mcSearchLayoutContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the root for bind. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_build;
      ImageView ivBuild = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBuild == null) {
        break missingId;
      }

      id = R.id.iv_person;
      CircleImageView ivPerson = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      // The cast sits between two lookups but changes no id, so a missing search_view is still
      // reported as search_view.
      LinearLayout mcSearchLayoutContainer = (LinearLayout) rootView;

      id = R.id.search_view;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchBarBinding((LinearLayout) rootView, ivBuild, ivPerson,
          mcSearchLayoutContainer, searchView);
    }
    // id holds the last ID tried, for example iv_build when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
