/*
 * Holds references to the eleven views of the activity_mine layout under a ConstraintLayout root:
 * header and person sections, a fragment container, several icons, an empty-state layout and three
 * text views. Callers get an instance from either inflate overload, which inflates the layout and
 * forwards the root to bind, or by calling bind on an existing root. bind looks the views up one
 * at a time in a fixed order and returns the holder only when all are found. The first missing one
 * ends the search with a NullPointerException that names its resource.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.common.widget.MzPAGEmptyLayout;
import com.meizu.commonwidget.avastar.CircleImageView;
import com.meizu.flyme.agentstore.R;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. It is typed ConstraintLayout because bind casts
   * the given view to that type.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clHeaderPerson;

  public final ConstraintLayout clPerson;

  public final FrameLayout flFragment;

  public final ImageView ivAdd;

  public final ImageView ivBackMine;

  public final CircleImageView ivPerson;

  public final ImageView ivSetting;

  /**
   * Empty-state layout from the com.meizu.common widget library. bind casts the found view to this
   * type, so the layout must declare this class for the id.
   */
  public final MzPAGEmptyLayout layoutNoAgent;

  public final TextView tvMyCreate;

  public final TextView tvUserTel;

  public final TextView tvUsername;

  private ActivityMineBinding(ConstraintLayout rootView, ConstraintLayout clHeaderPerson,
      ConstraintLayout clPerson, FrameLayout flFragment, ImageView ivAdd, ImageView ivBackMine,
      CircleImageView ivPerson, ImageView ivSetting, MzPAGEmptyLayout layoutNoAgent,
      TextView tvMyCreate, TextView tvUserTel, TextView tvUsername) {
    this.rootView = rootView;
    this.clHeaderPerson = clHeaderPerson;
    this.clPerson = clPerson;
    this.flFragment = flFragment;
    this.ivAdd = ivAdd;
    this.ivBackMine = ivBackMine;
    this.ivPerson = ivPerson;
    this.ivSetting = ivSetting;
    this.layoutNoAgent = layoutNoAgent;
    this.tvMyCreate = tvMyCreate;
    this.tvUserTel = tvUserTel;
    this.tvUsername = tvUsername;
  }

  /**
   * Shorthand for inflating without a parent: no layout params are taken from a container and
   * nothing is attached.
   */
  public static ActivityMineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. addView below attaches the root when asked, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMineBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor to the error
    // path. Because id is updated before every lookup, the id reported is the one that failed.
    missingId: {
      id = R.id.cl_header_person;
      ConstraintLayout clHeaderPerson = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHeaderPerson == null) {
        break missingId;
      }

      id = R.id.cl_person;
      ConstraintLayout clPerson = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPerson == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back_mine;
      ImageView ivBackMine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackMine == null) {
        break missingId;
      }

      id = R.id.iv_person;
      CircleImageView ivPerson = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_no_agent;
      MzPAGEmptyLayout layoutNoAgent = (MzPAGEmptyLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNoAgent == null) {
        break missingId;
      }

      id = R.id.tv_my_create;
      TextView tvMyCreate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyCreate == null) {
        break missingId;
      }

      id = R.id.tv_user_tel;
      TextView tvUserTel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserTel == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null. The root cast means bind must
      // receive a ConstraintLayout.
      return new ActivityMineBinding((ConstraintLayout) rootView, clHeaderPerson, clPerson,
          flFragment, ivAdd, ivBackMine, ivPerson, ivSetting, layoutNoAgent, tvMyCreate, tvUserTel,
          tvUsername);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, if only
    // the last lookup fails, the message ends in id/tv_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
