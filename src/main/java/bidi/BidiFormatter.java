/*
 * Decides which way text runs and wraps it with mark and embedding characters so it reads
 * correctly inside a left-to-right or right-to-left context. unicodeWrap asks a
 * DirectionHeuristicBase for the overall direction. It then uses getEntryDirection and
 * getExitDirection, which scan the text's Unicode directionality classes with a
 * DirectionalityEstimator, to choose the marks placed before and after the text.
 */
package bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final BidiFormatter DEFAULT_LTR;
    public static final BidiFormatter DEFAULT_RTL;
    public static final String lrmString;
    public static final String rlmString;
    /**
     * Bit 2 enables the entry mark in unicodeWrap; no other bit is read here.
     */
    public final int flags;
    public final DirectionHeuristicBase heuristic;
    /**
     * Direction of the surrounding text; every mark and embedding is chosen relative to it.
     */
    public final boolean isRtlContext;

    static {
        FixedDirectionHeuristic fixedDirectionHeuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        lrmString = Character.toString((char) 8206);
        rlmString = Character.toString((char) 8207);
        // Both defaults use flags 2, which turns the entry mark on, and decide direction with
        // FIRST_STRONG_LTR.
        DEFAULT_LTR = new BidiFormatter(false, 2, fixedDirectionHeuristic);
        DEFAULT_RTL = new BidiFormatter(true, 2, fixedDirectionHeuristic);
    }

    public BidiFormatter(boolean isRtlContext, int flags, DirectionHeuristicBase heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    // Direction at the start of the text: -1 for LTR, 1 for RTL, 0 if unknown.
    public static int getEntryDirection(CharSequence charSequence) {
        // Scans forward one code point at a time, tracking embedding depth. Classes 14 and 15 open
        // a level taken as LTR, 16 and 17 one taken as RTL, 18 closes one, and 9 is skipped. A
        // strong class at depth 0 answers at once; other classes at depth 0 are passed over; the
        // scan stops at the first non-control character inside an embedding.
        DirectionalityEstimator estimator = new DirectionalityEstimator(charSequence);
        estimator.index = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        while (estimator.index < estimator.length && firstNonEmptyLevel == 0) {
            CharSequence text = estimator.text;
            byte directionality;
            estimator.lastChar = text.charAt(estimator.index);
            // A high surrogate is decoded together with its pair and the index skips both chars.
            // Below 1792 a char's class comes from the estimator's cache table.
            if (Character.isHighSurrogate(estimator.lastChar)) {
                int codePoint = Character.codePointAt(text, estimator.index);
                estimator.index = Character.charCount(codePoint) + estimator.index;
                directionality = Character.getDirectionality(codePoint);
            } else {
                estimator.index++;
                char c = estimator.lastChar;
                if (c < 1792) {
                    directionality = DirectionalityEstimator.DIRECTIONALITY_CACHE[c];
                } else {
                    directionality = Character.getDirectionality(c);
                }
            }
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingDirection = -1;
                    break;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingDirection = 1;
                    break;
                case 18:
                    embeddingLevel--;
                    embeddingDirection = 0;
                    break;
                default:
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // Example: a 16 control followed by a class-0 letter reaches depth 1 with
        // embeddingDirection 1, so 1 is returned.
        if (embeddingDirection != 0) {
            return embeddingDirection;
        }
        // Walks back from where the scan stopped to the control that opened firstNonEmptyLevel. A
        // class-18 character met on the way raises the depth to undo the close counted going
        // forward.
        while (estimator.index > 0) {
            switch (estimator.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    // Direction at the end of the text: -1 for LTR, 1 for RTL, 0 if unknown.
    public static int getExitDirection(CharSequence charSequence) {
        // Scans backward from the end, so 18 raises the depth and an opening control lowers it.
        // lastNonEmptyLevel keeps the depth of the last non-control, non-9 character in text
        // order, and the opening control at that depth gives the answer. Example: text ending in
        // 16, class-0 letters, then 18 returns 1.
        DirectionalityEstimator estimator = new DirectionalityEstimator(charSequence);
        estimator.index = estimator.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (estimator.index > 0) {
            switch (estimator.previousDirectionality()) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * Output is an optional entry mark, then the text, then an exit mark. The text is wrapped in a
     * pair of embedding characters when its detected direction differs from the context. The entry
     * mark needs flag bit 2, while the exit mark is always considered. Null text gives null.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence, DirectionHeuristicBase directionHeuristic) {
        if (charSequence == null) {
            return null;
        }
        boolean isRtl = directionHeuristic.isRtl(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int i = this.flags & 2;
        String str = "";
        if (i != 0) {
            DirectionHeuristicBase entryHeuristic = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            boolean entryIsRtl = entryHeuristic.isRtl(charSequence, charSequence.length());
            String entryMark;
            // In an LTR context lrmString is added when the text's start reads as RTL. In an RTL
            // context rlmString is added when it reads as LTR. getEntryDirection runs only if the
            // heuristic's answer does not already settle it.
            if (!this.isRtlContext && (entryIsRtl || getEntryDirection(charSequence) == 1)) {
                entryMark = lrmString;
            } else if (this.isRtlContext && (!entryIsRtl || getEntryDirection(charSequence) == -1)) {
                entryMark = rlmString;
            } else {
                entryMark = "";
            }
            spannableStringBuilder.append(entryMark);
        }
        // Example: an LTR context with RTL text gives char 8235, the text, then 8236. Matching
        // directions append the text bare.
        if (isRtl != this.isRtlContext) {
            char c = isRtl ? (char) 8235 : (char) 8234;
            spannableStringBuilder.append(c);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        DirectionHeuristicBase exitHeuristic = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        boolean exitIsRtl = exitHeuristic.isRtl(charSequence, charSequence.length());
        // Same rule as the entry mark, but judged by getExitDirection on the text's end.
        if (!this.isRtlContext && (exitIsRtl || getExitDirection(charSequence) == 1)) {
            str = lrmString;
        } else if (this.isRtlContext && (!exitIsRtl || getExitDirection(charSequence) == -1)) {
            str = rlmString;
        }
        spannableStringBuilder.append(str);
        return spannableStringBuilder;
    }
}
