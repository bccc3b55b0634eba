package com.coloros.ocs.base.internal;

import java.util.ArrayList;

/**
 * Stand-in for the base SDK's ClientSettings: the calling package, a version and a list of
 * capabilities.
 */
public class ClientSettings {
    public final String packageName;
    public final int version;
    public final ArrayList capabilities;

    public ClientSettings(String packageName, int version, ArrayList capabilities) {
        this.packageName = packageName;
        this.version = version;
        this.capabilities = capabilities;
    }
}
