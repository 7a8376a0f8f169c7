package com.meizu.textinputlayout;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the vendor text-input layout: its hint, edit text and error view, as its
 * accessibility delegate reads them.
 */
public class TextInputLayout extends LinearLayout {
    public final HintHelper hintHelper = new HintHelper();
    public EditText editText;
    public TextView errorView;

    public TextInputLayout(Context context) {
        super(context);
    }

    public static final class HintHelper {
        public CharSequence hint;
    }
}
