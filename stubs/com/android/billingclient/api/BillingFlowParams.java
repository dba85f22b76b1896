// Stand-in for Google Play Billing's BillingFlowParams. Short names: a() = newBuilder();
// Builder.c(details) = setSkuDetails(details), Builder.b(id) = setObfuscatedAccountId(id),
// Builder.a() = build().
package com.android.billingclient.api;

/**
 * Holds one purchase flow's product details and account id. Unlike Play Billing, this build() does
 * not check for missing details: it keeps them as null, where Play Billing's build() throws.
 */
public final class BillingFlowParams {
    private final SkuDetails skuDetails;
    private final String obfuscatedAccountId;

    private BillingFlowParams(SkuDetails skuDetails, String obfuscatedAccountId) {
        this.skuDetails = skuDetails;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder a() {
        return newBuilder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;
        private String accountId;

        public Builder setSkuDetails(SkuDetails details) {
            this.skuDetails = details;
            return this;
        }

        public Builder c(SkuDetails details) {
            return setSkuDetails(details);
        }

        public Builder setObfuscatedAccountId(String id) {
            this.accountId = id;
            return this;
        }

        public Builder b(String id) {
            return setObfuscatedAccountId(id);
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, accountId);
        }

        public BillingFlowParams a() {
            return build();
        }
    }
}
