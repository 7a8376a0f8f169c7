/*
 * Ends a prompt's check flow by logging its kind and end code; the UpdateInfo is ignored.
 */
package display;

import check.UpdateCheckListener;

import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.UpdateInfo;

/**
 * Listener the main screen gives to its download prompts; kind tells which prompt it was (11
 * silent download, 12 after the skipped checks). It only logs the end of the flow.
 */
public final class DisplayCallback implements UpdateCheckListener {
    public final int kind;

    public DisplayCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckEnd(int code, UpdateInfo info) {
        // kind is logged so that the two prompts can be told apart in the update log.
        CoroutineUtils.logUpdate("update prompt " + kind + " ended : " + code);
    }
}
