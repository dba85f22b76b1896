// Stand-in for Google Play Billing's AcknowledgePurchaseParams. Short names: b() = newBuilder(),
// Builder.b(token) = setPurchaseToken(token), Builder.a() = build().
package com.android.billingclient.api;

/**
 * Carries the purchase token to acknowledge; build accepts a null token here, where Play Billing
 * throws IllegalArgumentException.
 */
public final class AcknowledgePurchaseParams {
    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder b() {
        return newBuilder();
    }

    public static final class Builder {
        private String token;

        public Builder setPurchaseToken(String token) {
            this.token = token;
            return this;
        }

        public Builder b(String token) {
            return setPurchaseToken(token);
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(token);
        }

        public AcknowledgePurchaseParams a() {
            return build();
        }
    }
}
