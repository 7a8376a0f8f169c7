/*
 * Binds the activity_privacy_setting layout: a ConstraintLayout root with six ConstraintLayout
 * sections, a back ImageView and one TextView. The inflate overloads inflate the layout,
 * optionally add it to a parent, and hand the root to bind. bind finds each of the eight views in
 * a fixed order and builds the holder only if none is missing; otherwise it throws naming the
 * first absent id.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout and returned as-is by getRoot.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clApart;

  public final ConstraintLayout clChildren;

  public final ConstraintLayout clHeaderSetting;

  public final ConstraintLayout clPrivacy;

  public final ConstraintLayout clRevocation;

  public final ConstraintLayout clService;

  public final ImageView ivBackSetting;

  public final TextView tvRecordNumber;

  private ActivityPrivacySettingBinding(ConstraintLayout rootView, ConstraintLayout clApart,
      ConstraintLayout clChildren, ConstraintLayout clHeaderSetting, ConstraintLayout clPrivacy,
      ConstraintLayout clRevocation, ConstraintLayout clService, ImageView ivBackSetting,
      TextView tvRecordNumber) {
    this.rootView = rootView;
    this.clApart = clApart;
    this.clChildren = clChildren;
    this.clHeaderSetting = clHeaderSetting;
    this.clPrivacy = clPrivacy;
    this.clRevocation = clRevocation;
    this.clService = clService;
    this.ivBackSetting = ivBackSetting;
    this.tvRecordNumber = tvRecordNumber;
  }

  /**
   * Inflates with a null parent and no attachment, so the root has no container-derived layout
   * params.
   */
  public static ActivityPrivacySettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPrivacySettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true it is added
    // below with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPrivacySettingBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every lookup first stores its resource id in id, then breaks out of this block if the view
    // is null. The code after the block therefore always reports the id of the lookup that failed.
    missingId: {
      id = R.id.cl_apart;
      // Each cast is checked at run time, so a view under this id of a different class raises
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clApart = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clApart == null) {
        break missingId;
      }

      id = R.id.cl_children;
      ConstraintLayout clChildren = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clChildren == null) {
        break missingId;
      }

      id = R.id.cl_header_setting;
      ConstraintLayout clHeaderSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHeaderSetting == null) {
        break missingId;
      }

      id = R.id.cl_privacy;
      ConstraintLayout clPrivacy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_revocation;
      ConstraintLayout clRevocation = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRevocation == null) {
        break missingId;
      }

      id = R.id.cl_service;
      ConstraintLayout clService = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clService == null) {
        break missingId;
      }

      id = R.id.iv_back_setting;
      ImageView ivBackSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackSetting == null) {
        break missingId;
      }

      id = R.id.tv_record_number;
      TextView tvRecordNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordNumber == null) {
        break missingId;
      }

      // Only reached when all eight views were found. The root must itself be a ConstraintLayout
      // for this cast to succeed.
      return new ActivityPrivacySettingBinding((ConstraintLayout) rootView, clApart, clChildren,
          clHeaderSetting, clPrivacy, clRevocation, clService, ivBackSetting, tvRecordNumber);
    }
    // The resource id is turned into its full resource name, such as a name ending in id/cl_apart
    // if the first lookup fails, and prefixed with a fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
