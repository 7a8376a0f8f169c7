package auth;

import org.json.JSONObject;

/**
 * Stand-in for the vendor account SDK's user-info callback.
 */
public interface UserInfoCallback {
    void onFailed(int code, String errorMsg);

    void onSuccess(JSONObject info);
}
