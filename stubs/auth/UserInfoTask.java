package auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor account SDK's user-info request: for the current token of the system
 * account it gives the account's user data (nickname, phone, icon, qmImage) to the
 * authenticator's {@link UserInfoCallback}; any other token, or no account, fails.
 */
public class UserInfoTask extends AsyncTask<String, Void, JSONObject> {
    private final FlymeAuthenticator authenticator;

    public UserInfoTask(FlymeAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    protected JSONObject doInBackground(String... tokens) {
        Account account = FlymeAuthenticator.getAccount(authenticator.getContext());
        if (account == null) {
            return null;
        }
        AccountManager accountManager = AccountManager.get(authenticator.getContext());
        if (!tokens[0].equals(accountManager.peekAuthToken(account, FlymeAuthenticator.TOKEN_TYPE))) {
            return null;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("nickname", value(accountManager.getUserData(account, "nickname")));
            info.put("phone", value(accountManager.getUserData(account, "phone")));
            info.put("icon", value(accountManager.getUserData(account, "account_icon")));
            info.put("qmImage", value(accountManager.getUserData(account, "qmImage")));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onPostExecute(JSONObject info) {
        UserInfoCallback callback = authenticator.getUserInfoCallback();
        if (callback == null) {
            return;
        }
        if (info != null) {
            callback.onSuccess(info);
        } else {
            callback.onFailed(FlymeAuthenticator.CODE_NO_ACCOUNT, "no account or invalid token");
        }
    }
}
