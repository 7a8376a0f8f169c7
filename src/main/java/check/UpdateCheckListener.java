/*
 * Single callback that receives an update check's result code together with the UpdateInfo it
 * carries.
 */
package check;

import com.meizu.update.UpdateInfo;

/**
 * Hears the end of an update check (code 0 with the info, code 2 without a result) and of the
 * update flows a display starts for it.
 */
public interface UpdateCheckListener {
    void onCheckEnd(int code, UpdateInfo info);
}
