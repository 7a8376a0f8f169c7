package auth;

import android.content.Intent;

/**
 * Stand-in for the vendor account SDK's sign-in failure: a code, the account name and, when the
 * user has to sign in, the Intent that does it.
 */
public class AuthException extends Exception {
    private final int code;
    private final String accountName;
    private final Intent intent;

    public AuthException(int code, String message, String accountName, Intent intent) {
        super(message);
        this.code = code;
        this.accountName = accountName;
        this.intent = intent;
    }

    public int getCode() {
        return code;
    }

    public String getAccountName() {
        return accountName;
    }

    public Intent getIntent() {
        return intent;
    }
}
