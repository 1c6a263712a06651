package com.android.billingclient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play Billing (a billing service: not rebuilt). The store holds no purchase
 * for this user, so the app is unpaid; only a test's own call to addPurchase records one. A
 * purchase flow cannot reach the store here: it ends as ITEM_ALREADY_OWNED for a product the user
 * holds, else as BILLING_UNAVAILABLE. The store's catalogue is not here either: product lookups
 * find nothing.
 */
public final class PlayBilling {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_ALREADY_OWNED = 7;

    /** A purchase the store holds for the user. */
    public static final class Purchase {
        public final String sku;
        public final String token;
        public final long time;

        Purchase(String sku, String token, long time) {
            this.sku = sku;
            this.token = token;
            this.time = time;
        }
    }

    private static final List<Purchase> purchases = new CopyOnWriteArrayList<>();

    private PlayBilling() {
    }

    /** For tests only: the store records a purchase of the product. */
    public static void addPurchase(String sku) {
        purchases.add(new Purchase(sku, "token-" + sku, System.currentTimeMillis()));
    }

    public static List<Purchase> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    /** Result code of a purchase flow for the product. */
    public static int launchBillingFlow(String sku) {
        for (Purchase purchase : purchases) {
            if (purchase.sku.equals(sku)) {
                return ITEM_ALREADY_OWNED;
            }
        }
        return BILLING_UNAVAILABLE;
    }

    /** The products of the catalogue among the skus: none can be reached here. */
    public static List<String> queryProductDetails(List<String> skus) {
        return new ArrayList<>();
    }
}
