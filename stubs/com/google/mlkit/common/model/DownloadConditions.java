// Stand-in for ML Kit's DownloadConditions (Builder.b() = requireWifi()).
package com.google.mlkit.common.model;

/**
 * This stub lacks ML Kit's equals and hashCode, so two equal conditions compare by identity.
 */
public class DownloadConditions {
    private final boolean wifiRequired;
    private final boolean chargingRequired;

    DownloadConditions(boolean wifiRequired, boolean chargingRequired) {
        this.wifiRequired = wifiRequired;
        this.chargingRequired = chargingRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public boolean isChargingRequired() {
        return chargingRequired;
    }

    public static class Builder {
        private boolean wifi;
        private boolean charging;

        public Builder requireWifi() {
            wifi = true;
            return this;
        }

        public Builder b() {
            return requireWifi();
        }

        public Builder requireCharging() {
            charging = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(wifi, charging);
        }
    }
}
