/*
 * Binds the refresh_recyclerview_fragment layout: a ConstraintLayout root holding an empty-state
 * layout, a MzRecyclerView, a pull-to-refresh layout and a ViewStub for the top toolbar. inflate
 * creates the tree, and bind finds the four children by ID in that order before building the
 * binding. The stub field refers to the ViewStub itself, not to the view it inflates later.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.common.widget.MzPAGEmptyLayout;
import com.meizu.flyme.agentstore.R;
import com.meizu.ptrpullrefreshlayout.PtrPullRefreshLayout;

import flyme.support.v7.widget.MzRecyclerView;

public final class RefreshRecyclerviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MzPAGEmptyLayout pagNoNetwork;

  @NonNull
  public final MzRecyclerView recyclerView;

  @NonNull
  public final PtrPullRefreshLayout refresh;

  /**
   * Once inflated, a ViewStub removes itself from the hierarchy and is replaced by its layout, so
   * this field then points to a detached view. The inflated view must be taken from the return
   * value of the stub's inflate.
   */
  @NonNull
  public final ViewStub toolBarTopStub;

  private RefreshRecyclerviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MzPAGEmptyLayout pagNoNetwork, @NonNull MzRecyclerView recyclerView,
      @NonNull PtrPullRefreshLayout refresh, @NonNull ViewStub toolBarTopStub) {
    this.rootView = rootView;
    this.pagNoNetwork = pagNoNetwork;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.toolBarTopStub = toolBarTopStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshRecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params, and the caller attaches getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshRecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the root. The manual addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.refresh_recyclerview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshRecyclerviewFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which ID is reported when several are absent: pag_no_network is checked
    // first and tool_bar_top_stub last.
    missingId: {
      id = R.id.pag_no_network;
      MzPAGEmptyLayout pagNoNetwork = (MzPAGEmptyLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagNoNetwork == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MzRecyclerView recyclerView = (MzRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      PtrPullRefreshLayout refresh = (PtrPullRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tool_bar_top_stub;
      ViewStub toolBarTopStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (toolBarTopStub == null) {
        break missingId;
      }

      return new RefreshRecyclerviewFragmentBinding((ConstraintLayout) rootView, pagNoNetwork,
          recyclerView, refresh, toolBarTopStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
