package com.meizu.common.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An icon drawn beside a search field.
 */
public class ImageFontCompatView extends ImageView {
  public ImageFontCompatView(Context context) {
    super(context);
  }
}
