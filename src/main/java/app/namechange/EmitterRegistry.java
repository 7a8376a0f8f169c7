package app.namechange;

import android.content.Context;

import java.util.ArrayList;

/** The stats emitters of this process. */
public final class EmitterRegistry {
    private static EmitterRegistry instance;
    public final ArrayList emitters = new ArrayList();

    public static synchronized EmitterRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new EmitterRegistry();
        }
        return instance;
    }
}
