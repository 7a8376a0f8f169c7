package ui.appearance;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import styles.TextAppearanceAttrs;

import themes.FeatureFlags;

/**
 * Applies the theme's line height after each text appearance change, because the base
 * setTextAppearance is not relied on to set it.
 */
public final class AppearanceTextView extends AppCompatTextView {

    // Returns the first non-negative dimension among attrs, resolving theme attribute references.
    public static int resolveFirstDimension(Context context, TypedArray ta, int... attrs) {
        int result = -1;
        for (int attr : attrs) {
            // Attributes are tried in order and the first non-negative size wins; -1 means none
            // resolved.
            if (result >= 0) {
                break;
            }
            TypedValue attrValue = new TypedValue();
            // A theme attribute reference is looked up through the current theme, because reading
            // it straight from ta cannot resolve the reference.
            if (ta.getValue(attr, attrValue) && attrValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray taLineHeight = context.getTheme().obtainStyledAttributes(new int[]
                       { attrValue.data });
                result = taLineHeight.getDimensionPixelSize(0, -1);
                taLineHeight.recycle();
            } else {
                result = ta.getDimensionPixelSize(attr, -1);
            }
        }
        return result;
    }

    @Override
    public final void setTextAppearance(Context context, int resId){
        super.setTextAppearance(context, resId);

        // Line height is applied only when this flag resolves true, and it defaults to true when
        // unset.
        if (FeatureFlags.resolveBoolean(context, 2130970376, true)) {
            Theme theme = context.getTheme();
            TypedArray sa = theme.obtainStyledAttributes(resId, TextAppearanceAttrs.textAppearance);
            // Indices into TextAppearanceAttrs.textAppearance, tried in priority order.
            int lineHeightDimension = resolveFirstDimension(getContext(), sa, 1, 2);
            sa.recycle();
            // A negative result leaves the line height set by super unchanged.
            if (lineHeightDimension >= 0)
                setLineHeight(lineHeightDimension);
        }

    }

    public AppearanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
