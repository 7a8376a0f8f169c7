/*
 * Binds the activity_setting layout: a ConstraintLayout root with five ConstraintLayout sections
 * and a back ImageView. Both inflate overloads lead to bind. bind finds the six views in a fixed
 * order and returns the holder, or throws at the first missing one with its resource name.
 */
package com.meizu.flyme.agentstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.meizu.flyme.agentstore.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clApart;

  public final ConstraintLayout clHeaderSetting;

  public final ConstraintLayout clPersonCollect;

  public final ConstraintLayout clPrivacySetting;

  public final ConstraintLayout clThirdParty;

  public final ImageView ivBackSetting;

  private ActivitySettingBinding(ConstraintLayout rootView, ConstraintLayout clApart,
      ConstraintLayout clHeaderSetting, ConstraintLayout clPersonCollect,
      ConstraintLayout clPrivacySetting, ConstraintLayout clThirdParty, ImageView ivBackSetting) {
    this.rootView = rootView;
    this.clApart = clApart;
    this.clHeaderSetting = clHeaderSetting;
    this.clPersonCollect = clPersonCollect;
    this.clPrivacySetting = clPrivacySetting;
    this.clThirdParty = clThirdParty;
    this.ivBackSetting = ivBackSetting;
  }

  /**
   * Inflates without a parent, so no layout params come from a container and the root stays
   * unattached.
   */
  public static ActivitySettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false; when attachToParent is true the root is added by addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySettingBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before its lookup and leaves the block on null. The error path then names
    // exactly the view that was missing; for example, if cl_apart exists but cl_header_setting
    // does not, the second id is reported.
    missingId: {
      id = R.id.cl_apart;
      ConstraintLayout clApart = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clApart == null) {
        break missingId;
      }

      id = R.id.cl_header_setting;
      ConstraintLayout clHeaderSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHeaderSetting == null) {
        break missingId;
      }

      id = R.id.cl_person_collect;
      ConstraintLayout clPersonCollect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPersonCollect == null) {
        break missingId;
      }

      id = R.id.cl_privacy_setting;
      ConstraintLayout clPrivacySetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPrivacySetting == null) {
        break missingId;
      }

      id = R.id.cl_third_party;
      ConstraintLayout clThirdParty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clThirdParty == null) {
        break missingId;
      }

      id = R.id.iv_back_setting;
      ImageView ivBackSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackSetting == null) {
        break missingId;
      }

      // Only reached once all six lookups are non-null. The root cast requires bind to receive a
      // ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clApart, clHeaderSetting,
          clPersonCollect, clPrivacySetting, clThirdParty, ivBackSetting);
    }
    // The numeric id is turned into its resource name and appended to the fixed message before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
