/*
 * A checked exception with the two usual constructors; the second keeps the underlying failure as
 * its cause.
 */
package app.util;

/**
 * The update check could not get a usable reply from the server.
 */
public class UpdateException extends Exception {
    public UpdateException(String message) {
        super(message);
    }

    public UpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
