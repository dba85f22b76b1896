// Stand-in for Google Play Billing's QueryPurchasesParams: the product type to query. Short names:
// a() = newBuilder(), Builder.b(type) = setProductType(type), Builder.a() = build().
package com.android.billingclient.api;

/**
 * Carries a purchases query's product type. If the type is never set, this build() keeps it as
 * null, where Play Billing's build() throws.
 */
public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder a() {
        return newBuilder();
    }

    public static final class Builder {
        private String type;

        public Builder setProductType(String type) {
            this.type = type;
            return this;
        }

        public Builder b(String type) {
            return setProductType(type);
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(type);
        }

        public QueryPurchasesParams a() {
            return build();
        }
    }
}
