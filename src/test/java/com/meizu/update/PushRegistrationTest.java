/*
 * Checks that push registration stores the version it was done for under push_version in the
 * mz_update_component_history preferences. The version is recorded only once PushManager has a
 * push id, whether PushRegisterTask runs directly or MzUpdateComponentService gets action 10 and
 * registers by itself.
 */
package com.meizu.update;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.update.service.MzUpdateComponentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import task.PushRegisterTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: push registration and the version it was done for. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Null until a registration has been recorded.
     */
    private String pushVersion() {
        return context.getSharedPreferences("mz_update_component_history", 0).getString("push_version", null);
    }

    @Test
    public void registerTaskRecordsTheVersionOnceThereIsAPushId() {
        // No push id exists yet, so the task records nothing.
        new PushRegisterTask(context, "Request sip register", 7).run();
        assertNull(pushVersion());
        // Registering gives PushManager a push id, so the next run records version 1.0.0.
        PushManager.register(context, "1", "key");
        new PushRegisterTask(context, "Request push register", 7).run();
        assertEquals("1.0.0", pushVersion());
    }

    @Test
    public void serviceActionTenRegistersAgain() throws Exception {
        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 10);
        // The service registers off the main thread, so the loop below polls for up to 10 s of
        // real time while running main-looper tasks.
        Robolectric.buildService(MzUpdateComponentService.class, intent).create().startCommand(0, 1);
        long end = System.nanoTime() + 10_000_000_000L;
        while (pushVersion() == null && System.nanoTime() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // After the wait, a push id must exist and the recorded version must be 1.0.0.
        assertNotNull(PushManager.getPushId(context));
        assertTrue("1.0.0".equals(pushVersion()));
    }
}
