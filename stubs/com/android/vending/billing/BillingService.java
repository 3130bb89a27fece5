package com.android.vending.billing;

/**
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid: no
 * purchase goes through unless a test's own call to setPaying lets it.
 */
public class BillingService {
    private static boolean paying = false;

    public static void setPaying(boolean pay) {
        paying = pay;
    }

    /**
     * Asks the store to buy the product; true when the purchase went through.
     */
    public static boolean requestPurchase(String productId) {
        return paying;
    }
}
