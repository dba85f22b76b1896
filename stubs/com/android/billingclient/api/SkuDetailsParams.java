// Stand-in for Google Play Billing's SkuDetailsParams. Short names: c() = newBuilder(),
// Builder.b(list) = setSkusList(list), Builder.c(type) = setType(type), Builder.a() = build().
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a details query's product ids and type. This build() checks neither of them, where Play
 * Billing's build() throws if either was never set.
 */
public final class SkuDetailsParams {
    private final List<String> skus;
    private final String type;

    private SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public List<String> getSkusList() {
        return skus;
    }

    public String getSkuType() {
        return type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder c() {
        return newBuilder();
    }

    public static final class Builder {
        private List<String> skus = new ArrayList<>();
        private String type;

        public Builder setSkusList(List<String> list) {
            this.skus = new ArrayList<>(list);
            return this;
        }

        public Builder b(List<String> list) {
            return setSkusList(list);
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder c(String type) {
            return setType(type);
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus, type);
        }

        public SkuDetailsParams a() {
            return build();
        }
    }
}
