package auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import account.Authenticator;

/**
 * Stand-in for the vendor account SDK's sign-in: a token is given when AccountManager holds an
 * account of {@link Authenticator#ACCOUNT_TYPE} (kept as that account's auth token, a new one on
 * invalidate), and sign-in fails with {@link #CODE_NO_ACCOUNT} otherwise.
 */
public class FlymeAuthenticator extends Authenticator {
    public static final String TOKEN_TYPE = "basic";
    public static final int CODE_NO_ACCOUNT = 1001;

    private UserInfoTask userInfoTask;
    private UserInfoCallback userInfoCallback;

    public FlymeAuthenticator(Context context) {
        super(context);
    }

    public String[] fetchTokenSync(Activity activity, boolean invalidate) throws AuthException {
        Account account = getAccount(getContext());
        if (account == null) {
            throw new AuthException(CODE_NO_ACCOUNT, "no account", null, null);
        }
        AccountManager accountManager = AccountManager.get(getContext());
        String token = accountManager.peekAuthToken(account, TOKEN_TYPE);
        if (token == null || invalidate) {
            token = account.name + ":" + UUID.randomUUID();
            accountManager.setAuthToken(account, TOKEN_TYPE, token);
        }
        return new String[]{token, null};
    }

    public void fetchToken(boolean invalidate, Activity activity, TokenCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String[] result = fetchTokenSync(activity, invalidate);
            main.post(() -> callback.onSuccess(result[0], result[1]));
        } catch (AuthException e) {
            main.post(() -> callback.onError(e.getCode(), e.getMessage(), e.getAccountName()));
        }
    }

    public UserInfoTask getUserInfoTask() {
        return userInfoTask;
    }

    public void setUserInfoTask(UserInfoTask userInfoTask) {
        this.userInfoTask = userInfoTask;
    }

    public UserInfoCallback getUserInfoCallback() {
        return userInfoCallback;
    }

    public void setUserInfoCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }
}
