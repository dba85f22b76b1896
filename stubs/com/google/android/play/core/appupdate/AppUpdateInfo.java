// Stand-in for Play Core's AppUpdateInfo (c() = updateAvailability()).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;

public class AppUpdateInfo {
    private final String packageName;
    private final int availableVersionCode;
    private final int updateAvailability;

    public AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }

    public String packageName() {
        return packageName;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int c() {
        return updateAvailability;
    }

    public int installStatus() {
        // Fixed at UNKNOWN here; Play Core reports the status of a running update.
        return InstallStatus.UNKNOWN;
    }

    public boolean isUpdateTypeAllowed(int type) {
        // Always false here, whatever the type.
        return false;
    }
}
