/*
 * Unchecked exception holding the HTTP status as a primitive int, so the code is always present,
 * unlike APIException's code.
 */
package com.meizu.flyme.agentstore.network;

/**
 * An HTTP reply that is not successful: its status code and message.
 */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
