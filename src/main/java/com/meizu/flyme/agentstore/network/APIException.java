/*
 * Unchecked exception whose errCode is a boxed Integer and may be null, so compare it null-safely.
 */
package com.meizu.flyme.agentstore.network;

/**
 * A reply whose envelope code is not 200: the server's code and message.
 */
public class APIException extends RuntimeException {
    private final Integer errCode;

    public APIException(Integer errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
