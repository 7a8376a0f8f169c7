package auth;

import android.content.Intent;

/**
 * Stand-in for the vendor account SDK's token callback.
 */
public interface TokenCallback {
    void onError(int code, String errorMsg, String accountName);

    void onHandleIntent(Intent intent);

    void onSuccess(String token, String secret);
}
