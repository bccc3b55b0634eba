package com.coloros.ocs.base.common;

/**
 * Stand-in for the base SDK's AuthResult: the code of an authorization; 1001 passes.
 */
public class AuthResult {
    private final int errorCode;

    public AuthResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrrorCode() {
        return errorCode;
    }
}
