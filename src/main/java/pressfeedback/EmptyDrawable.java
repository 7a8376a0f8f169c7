/*
 * A drawable that paints nothing, ignores alpha and color filters, and reports itself as
 * transparent. It can stand in where a non-null background or placeholder is needed; inflation is
 * passed to the base class.
 */
package pressfeedback;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EmptyDrawable extends Drawable {
  @Override
  public void draw(Canvas canvas) {

  }

  @Override
  public void setAlpha(int i) {

  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
    // -2 equals PixelFormat.TRANSPARENT.
    return -2;
  }

  @Override
  public void inflate(Resources r,
      XmlPullParser parser, AttributeSet attrs,
      Resources.Theme theme)
      throws XmlPullParserException, IOException {
    super.inflate(r, parser, attrs, theme);
  }
}
