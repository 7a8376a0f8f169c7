package com.meizu.common.drawble;

import android.graphics.drawable.GradientDrawable;

/**
 * Stands in for the vendor widget library's stroked gradient: a GradientDrawable with an
 * animatable stroke colour and width.
 */
public class StrokeGradientDrawable {
    private final GradientDrawable gradientDrawable;
    private int strokeColor;
    private int strokeWidth;

    public StrokeGradientDrawable(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        gradientDrawable.setStroke(strokeWidth, strokeColor);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        gradientDrawable.setStroke(strokeWidth, strokeColor);
    }
}
