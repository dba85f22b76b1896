// Stand-in for Google Play Billing's SkuDetails, read from the product's JSON. Short names:
// a() = getDescription(), b() = getPrice(), c() = getSku(), d() = getType().
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a product's fields from its JSON. Play Billing's SkuDetails also gives the price in
 * micros, the currency code and subscription periods.
 */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String a() {
        return getDescription();
    }

    public String b() {
        return getPrice();
    }

    public String c() {
        return getSku();
    }

    public String d() {
        return getType();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
