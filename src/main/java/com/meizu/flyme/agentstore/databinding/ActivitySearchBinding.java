/*
 * Binds the activity_search layout: a FrameLayout root holding no-network, empty, history, loading
 * and result areas, including two MzRecyclerView lists and a LoadingView. The inflate overloads
 * inflate the layout without attaching it, add it to the parent only on request, and pass the root
 * to bind. bind resolves all eleven views one after another in a fixed order. If any is missing it
 * stops and throws a NullPointerException carrying that view's resource name, so callers either
 * get a holder with every field set or no holder at all.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.common.widget.LoadingView;
import com.meizu.common.widget.MzPAGEmptyLayout;
import com.meizu.flyme.agentstore.R;

import flyme.support.v7.widget.MzRecyclerView;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot; bind casts the given view to FrameLayout to fill it.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout clNoNetwork;

  public final MzPAGEmptyLayout pagNoNetwork;

  public final RelativeLayout searchEmpty;

  public final MzRecyclerView searchHistoryRecyclerView;

  public final LinearLayout searchHistoryRoot;

  /**
   * Kept as a plain View: bind does no cast for this id, so any view class in the layout is
   * accepted.
   */
  public final View searchHistoryTitle;

  public final ConstraintLayout searchLoadingRoot;

  public final TextView searchLoadingText;

  public final LoadingView searchLoadingView;

  public final MzRecyclerView searchResultRecyclerView;

  public final LinearLayout searchResultRoot;

  private ActivitySearchBinding(FrameLayout rootView, ConstraintLayout clNoNetwork,
      MzPAGEmptyLayout pagNoNetwork, RelativeLayout searchEmpty,
      MzRecyclerView searchHistoryRecyclerView, LinearLayout searchHistoryRoot,
      View searchHistoryTitle, ConstraintLayout searchLoadingRoot, TextView searchLoadingText,
      LoadingView searchLoadingView, MzRecyclerView searchResultRecyclerView,
      LinearLayout searchResultRoot) {
    this.rootView = rootView;
    this.clNoNetwork = clNoNetwork;
    this.pagNoNetwork = pagNoNetwork;
    this.searchEmpty = searchEmpty;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.searchHistoryRoot = searchHistoryRoot;
    this.searchHistoryTitle = searchHistoryTitle;
    this.searchLoadingRoot = searchLoadingRoot;
    this.searchLoadingText = searchLoadingText;
    this.searchLoadingView = searchLoadingView;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchResultRoot = searchResultRoot;
  }

  /**
   * Single-argument form: inflates with no parent and no attachment, delegating to the
   * three-argument overload.
   */
  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view. The explicit addView below does the attaching, and it fails if parent is null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block used as an early exit: any null lookup breaks to the error path after it,
    // leaving id set to the resource that failed.
    missingId: {
      id = R.id.cl_no_network;
      ConstraintLayout clNoNetwork = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clNoNetwork == null) {
        break missingId;
      }

      id = R.id.pag_no_network;
      MzPAGEmptyLayout pagNoNetwork = (MzPAGEmptyLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagNoNetwork == null) {
        break missingId;
      }

      id = R.id.search_empty;
      RelativeLayout searchEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.search_history_recycler_view;
      MzRecyclerView searchHistoryRecyclerView = (MzRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_history_root;
      LinearLayout searchHistoryRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRoot == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      // The only lookup without a cast, matching the plain View type of the field.
      View searchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_loading_root;
      ConstraintLayout searchLoadingRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingRoot == null) {
        break missingId;
      }

      id = R.id.search_loading_text;
      TextView searchLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingText == null) {
        break missingId;
      }

      id = R.id.search_loading_view;
      // The cast needs the view under this id to be a LoadingView from the com.meizu.common widget
      // library; a different class throws ClassCastException rather than the missing-view error.
      LoadingView searchLoadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingView == null) {
        break missingId;
      }

      id = R.id.search_result_recycler_view;
      MzRecyclerView searchResultRecyclerView = (MzRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_result_root;
      LinearLayout searchResultRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchResultRoot == null) {
        break missingId;
      }

      // Constructed only when all eleven lookups succeed. The root must be a FrameLayout for this
      // cast.
      return new ActivitySearchBinding((FrameLayout) rootView, clNoNetwork, pagNoNetwork,
          searchEmpty, searchHistoryRecyclerView, searchHistoryRoot, searchHistoryTitle,
          searchLoadingRoot, searchLoadingText, searchLoadingView, searchResultRecyclerView,
          searchResultRoot);
    }
    // Converts the failing numeric id to its resource name for the message. For example, a layout
    // lacking only the result list reports a name ending in id/search_result_root only if that
    // list was found, since lookups run in order and the first miss wins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
