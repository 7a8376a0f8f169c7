package app.dispatch

import android.text.style.ReplacementSpan

/**
 * A span that draws one replaced run of text; deleting around the cursor takes it whole.
 */
abstract class SpanHolder : ReplacementSpan()
