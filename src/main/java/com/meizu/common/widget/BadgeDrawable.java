/*
 * Sizes and paints an unread badge, either a plain dot or a rounded pill with centred text, with
 * an optional outer ring when checked. The constructor reads the dimensions and colours once from
 * resources. measure() fixes badgeWidth, badgeHeight, minSize, textBounds and the text paint's
 * size and colour. draw() reads all of those, so measure() must run after any change to style,
 * text or checked and before draw(). Drawing uses badge-local coordinates with the origin at the
 * badge's top-left corner.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.meizu.flyme.agentstore.R;

import util.ResourceUtils;

public final class BadgeDrawable {
  private static final int BOTTOM_BAR_BADGE_HIDE = 0;
  private static final int BOTTOM_BAR_BADGE_SHOW_TEXT = 1;
  private static final float DEFAULT_TEXT_SIZE_DP = 10.0f;
  private static final float NARROW_STRAIGHT_BADGE_SIZE_DP = 18.0f;

  public final Paint fillPaint;
  public final TextPaint textPaint;
  public final Rect textBounds;
  public final RectF rectF;
  public final Context context;
  public final int normalTextColor;
  public final int backgroundColor;
  public final int iconSize;
  public final int iconPadding;
  public final int radius;
  public float textSizeDp;

  /**
   * Only BOTTOM_BAR_BADGE_SHOW_TEXT (1) selects the text pill; any other value, including the
   * default 0, draws a circle.
   */
  public int style = BOTTOM_BAR_BADGE_HIDE;
  public String text;
  public int innerPadding;
  public boolean checked;

  public int strokeWidth;
  public int textWidth;
  public int minSize;
  public int checkedColor;

  public int badgeWidth;
  public int badgeHeight;

  public BadgeDrawable(Context context) {
    this.checked = false;
    this.context = context;
    this.iconSize = (int) context.getResources().getDimension(R.dimen.mz_bottom_bar_item_icon_size);
    this.iconPadding = (int) context.getResources().getDimension(R.dimen.mz_message_unread_vertical_spacing);
    Resources resources = context.getResources();
    this.normalTextColor = context.getResources().getColor(R.color.mz_common_white);
    this.textSizeDp = DEFAULT_TEXT_SIZE_DP;
    int commonStyle = ResourceUtils.resolveAttributeResourceId(R.attr.mzCommonUnreadBadgeStyle, context);
    // A result of 0 means the theme attribute resolved to nothing, so a fixed colour resource id
    // is used for the background instead.
    if (commonStyle == 0) {
      commonStyle = 2131099761;
    }
    this.radius = resources.getDimensionPixelSize(R.dimen.mz_common_unread_common_radius);
    this.backgroundColor = context.getResources().getColor(commonStyle);
    this.checkedColor = context.getResources().getColor(R.color.mz_common_white);
    this.strokeWidth = resources.getDimensionPixelSize(R.dimen.mz_common_unread_badge_stroke_width);
    this.innerPadding = resources.getDimensionPixelSize(R.dimen.mz_common_unread_badge_horizontal_spacing);
    this.fillPaint = new Paint();
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setColor(this.backgroundColor);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.textPaint = new TextPaint();
    this.textPaint.setAntiAlias(true);
    this.textPaint.setStyle(Paint.Style.FILL);
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint.setTypeface(Typeface.create("SFPRO-bold", 0));
    this.textBounds = new Rect();
    this.rectF = new RectF();
  }

  public final void draw(Canvas canvas) {
    // When checked, a ring is painted first in checkedColor at full badge size, and the badge body
    // is then painted inset on top of it, so only a strokeWidth-wide rim of the ring stays
    // visible.
    if (this.checked && this.strokeWidth > 0) {
      this.fillPaint.setColor(this.checkedColor);
      if (this.style == BOTTOM_BAR_BADGE_SHOW_TEXT) {
        // Corner radius is half the height, so the pill's ends are full semicircles; e.g. a height
        // of 58 gives a radius of 29.
        float rx = this.badgeHeight >> 1;
        float ry = (float) (this.badgeHeight >> 1);
        RectF rectFChecked = this.rectF;
        rectFChecked.left = 0.0f;
        rectFChecked.top = 0.0f;
        rectFChecked.right = this.badgeWidth;
        rectFChecked.bottom = this.badgeHeight;
        canvas.drawRoundRect(rectFChecked, rx, ry, this.fillPaint);
      } else {
        // Radius radius + strokeWidth matches measure(), which sets a checked dot's size to 2 *
        // (radius + strokeWidth).
        canvas.drawCircle(this.badgeWidth / 2, this.badgeHeight / 2, (float) (this.radius + this.strokeWidth), this.fillPaint);
      }
    }
    // The checked branch left fillPaint in checkedColor, so it is reset before the body is
    // painted.
    this.fillPaint.setColor(this.backgroundColor);
    if (this.style == BOTTOM_BAR_BADGE_SHOW_TEXT) {
      // The body rectangle is inset by strokeWidth on every side; top reuses the left value
      // because both equal strokeWidth.
      float left = this.strokeWidth;
      float right = this.badgeWidth - this.strokeWidth;
      float bottom = this.badgeHeight - this.strokeWidth;
      RectF rectFStyle = this.rectF;
      rectFStyle.left = left;
      rectFStyle.top = left;
      rectFStyle.right = right;
      rectFStyle.bottom = bottom;
      float rx = this.minSize >> 1;
      canvas.drawRoundRect(this.rectF, rx, rx, this.fillPaint);
      if (this.text != null) {
        if (this.checked) {
          // The baseline centres the text's bounds height inside a minSize-tall band ending at the
          // bottom, lifted by strokeWidth when a ring surrounds it, minus one pixel. For example,
          // badgeHeight 54, minSize 54 and text height 21 give 54 - 16 - 1 = 37, because 33 / 2 is
          // integer division.
          canvas.drawText(this.text, this.badgeWidth / 2,
              this.badgeHeight - this.strokeWidth - ((this.minSize - this.textBounds.height()) / 2) - 1,
              this.textPaint);
        } else {
          canvas.drawText(this.text, this.badgeWidth / 2,
              this.badgeHeight - ((this.minSize - this.textBounds.height()) / 2) - 1,
              this.textPaint);
        }
      }
    } else {
      canvas.drawCircle(this.badgeWidth / 2, this.badgeHeight / 2, this.radius, this.fillPaint);
    }
  }

  /**
   * In the dot case, the size is a square of twice the radius, widened by the ring when checked;
   * e.g. radius 9 and stroke 2 give 18 unchecked or 22 checked. A null text also falls back to the
   * dot.
   */
  public final void measure() {
    int height;
    int width;
    if (this.style != BOTTOM_BAR_BADGE_SHOW_TEXT || this.text == null) {
      width = this.checked ? this.radius + this.strokeWidth : this.radius;
      width *= 2;
      height = width;
    } else {
      // Converts dp to pixels with scaledDensity, so the user's font scale applies, and rounds;
      // e.g. 10 dp at 3.0 gives (int) 30.5 = 30.
      this.textPaint.setTextSize((int) (this.textSizeDp * this.context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
      this.textPaint.setColor(this.normalTextColor);
      this.textPaint.getTextBounds(this.text, 0,
          this.text.length(), this.textBounds);
      // Text width plus padding on both sides, floored at minSize so short text still gives a pill
      // at least as wide as it is tall. For example, bounds 20 and padding 12 give 44, which is
      // then raised to a minSize of 54.
      this.textWidth = this.textBounds.width() + (this.innerPadding * 2);
      this.minSize = (int) ResourceUtils.dpToPx(this.context, NARROW_STRAIGHT_BADGE_SIZE_DP);
      if (this.textWidth < this.minSize) {
        this.textWidth = this.minSize;
      }
      // A checked badge grows by strokeWidth on each side so the ring fits outside the text pill.
      if (this.checked) {
        width = this.textWidth + (this.strokeWidth * 2);
        height = this.minSize + (this.strokeWidth * 2);
      } else {
        width = this.textWidth;
        height = this.minSize;
      }
    }
    this.badgeWidth = width;
    this.badgeHeight = height;
  }
}
