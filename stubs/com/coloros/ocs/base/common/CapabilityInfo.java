package com.coloros.ocs.base.common;

/**
 * Stand-in for the base SDK's CapabilityInfo: what the authorization answered.
 */
public class CapabilityInfo {
    private final AuthResult authResult;

    public CapabilityInfo(AuthResult authResult) {
        this.authResult = authResult;
    }

    public AuthResult getAuthResult() {
        return authResult;
    }
}
