package account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for the vendor account SDK's authenticator: holds the context and finds the system
 * account of the vendor's type in AccountManager (null when the device has none).
 */
public class Authenticator {
    public static final String ACCOUNT_TYPE = "com.meizu.account";

    private final Context context;

    public Authenticator(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static Account getAccount(Context context) {
        if (context == null) {
            return null;
        }
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }
}
