/*
 * Stand-in for the Google Play Billing library, which is not served here. Together with
 * BillingClient it plays a Play store that answers unpaid: no payment ever happens, and a
 * purchase goes through only when a test calls BillingClient.completePendingPurchase().
 */
package com.android.billingclient.api;

/** What a purchase flow sells: one product. */
public class BillingFlowParams {

    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /** Builds {@link BillingFlowParams}; the product is required. */
    public static class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be set");
            }
            return new BillingFlowParams(skuDetails);
        }
    }
}
