/*
 * A Preference that holds the update state, a flag and the last UpdateInfo for the code that
 * writes its summary; it does not change the summary by itself.
 */
package com.meizu.update.component.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.meizu.update.UpdateInfo;

/**
 * Settings row for a manual update check. Its summary follows the update state; the text is
 * written by app.update.UpdateChecker (any type other than 0) from the fields below.
 */
public class ManualUpdatePreference extends Preference {
    public final Context context;
    /** Update state, as set by app.update.UpdateUtils.setState. */
    public int state;
    /** Set while a summary must not be replaced by the plain states 1 and 3. */
    public boolean keepSummary;
    public UpdateInfo cachedInfo;

    public ManualUpdatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ManualUpdatePreference(Context context) {
        // The one-argument constructor passes null attributes, as happens when the row is created
        // in code.
        this(context, null);
    }

    public void setSummaryText(String text) {
        // A thin wrapper over setSummary.
        setSummary(text);
    }
}
