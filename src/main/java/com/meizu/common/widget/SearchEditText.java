/*
 * Registers its padding listener in the constructor. A pre-draw listener runs before every frame
 * is drawn for as long as it stays registered.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * The search field; once drawn it widens its start padding past an icon that overlaps it.
 */
public class SearchEditText extends EditText {
  public SearchEditText(Context context) {
    super(context);
    getViewTreeObserver().addOnPreDrawListener(new SearchEditTextPaddingListener(this, context));
  }
}
