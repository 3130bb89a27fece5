/*
 * Answers whether the user has bought a product by asking the local purchase database for the last
 * purchase row of a product ID. Any returned row counts as bought. One shared instance holds the
 * database handle and a map from string resource IDs to product IDs, so title-based checks reuse
 * the product-ID check. Every query closes its cursor, and a null cursor is treated as not bought.
 */
package com.galrolix.whatsthis.billing;

import android.content.Context;
import android.database.Cursor;

import com.galrolix.whatsthis.R;

import java.util.TreeMap;

public class InAppBillingHelper {
    /**
     * These are public and not final, so reassigning one changes the product ID that every later
     * check sends to the database.
     */
    public static String product_id_read_child_messages_in_full_form = "product_id_parent_feature";
    public static String product_id_observer_child_messages = "product_id_monitor_feature";
    public static String product_id_update_keywords = "product_id_all_current_keywords";
    public static String product_id_remove_ads = "product_id_remove_ads";
    public static String product_id_export_full_data_to_pdf = "product_id_export_full_data_to_pdf";
    public static String product_id_all_features = "product_id_all_features";
    public static String product_id_backup_restore = "product_id_backup_restore";
    public static String product_id_remove_adding_limitation = "product_id_remove_adding_limitation";
    /**
     * Static, so the first instance built by getInstance is reused for every later call and is
     * never reset here.
     */
    private static InAppBillingHelper aInAppBillingHelper = null;
    private PurchaseDatabase aPurchaseDatabase;
    /**
     * Keys are string resource IDs and values are product IDs; only the remove-ads and
     * remove-adding-limitation products are mapped.
     */
    TreeMap<Integer, String> mapProductIDsAndTitleIDs;

    private InAppBillingHelper(Context context) {
        aPurchaseDatabase = new PurchaseDatabase(context);

        mapProductIDsAndTitleIDs = new TreeMap<Integer, String>();
        mapProductIDsAndTitleIDs.put(R.string.product_id_remove_ads, product_id_remove_ads);
        mapProductIDsAndTitleIDs.put(R.string.product_id_remove_adding_limitation, product_id_remove_adding_limitation);
    }

    /**
     * Not synchronized, and only the first caller's context is used to open the purchase database;
     * contexts passed later are ignored.
     */
    public static InAppBillingHelper getInstance(Context context) {
        if (aInAppBillingHelper == null) {
            aInAppBillingHelper = new InAppBillingHelper(context);
        }
        return aInAppBillingHelper;
    }

    /**
     * Returns true when the query yields at least one row, and false for zero rows or a null
     * cursor.
     */
    public boolean haveBoughtProductID(String productID) {
        boolean ret = false;

        Cursor cursor = aPurchaseDatabase.queryLastTimePurchasedItem(productID);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
            cursor.close();
        }

        return ret;
    }

    /**
     * An unmapped resource ID gets no product ID from the map, so the method returns false without
     * querying.
     */
    public boolean haveBoughtProductByTitleID(int titleID) {
        boolean ret = false;

        String productID = mapProductIDsAndTitleIDs.get(titleID);
        if (productID != null) {
            ret = haveBoughtProductID(productID);
        }

        return ret;
    }

    /**
     * Builds an item only from the first row, reading the productId and purchaseTime columns;
     * quantity keeps its default of 0. Returns null when there are no rows or the cursor is null.
     */
    public ProductItem getProductItem(String productID) {
        ProductItem item = null;

        Cursor cursor = aPurchaseDatabase.queryLastTimePurchasedItem(productID);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                item = new ProductItem();
                item.productId = cursor.getString(cursor.getColumnIndex("productId"));
                item.purchaseTime = cursor.getLong(cursor.getColumnIndex("purchaseTime"));
            }
            cursor.close();
        }

        return item;
    }

    /** Have user bought Read Child Messages or not? */
    public boolean haveBoughtReadChildMessagesFeature() {
        boolean ret = false;

        String productID = InAppBillingHelper.product_id_read_child_messages_in_full_form;

        Cursor cursor = aPurchaseDatabase.queryLastTimePurchasedItem(productID);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
            cursor.close();
        }

        return ret;
    }

    /** Have user bought Observe Child Messages or not? */
    public boolean haveBoughtObserverChildMessagesFeature() {
        boolean ret = false;

        String productID = InAppBillingHelper.product_id_observer_child_messages;

        Cursor cursor = aPurchaseDatabase.queryLastTimePurchasedItem(productID);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
            cursor.close();
        }

        return ret;
    }

    /** Have user bought product or not
     * @param productID product ID what want to check.
     * */
    public boolean haveBoughtProduct(String productID) {
        boolean ret = false;

        Cursor cursor = aPurchaseDatabase.queryLastTimePurchasedItem(productID);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
            cursor.close();
        }

        return ret;
    }

    /**
     * The array has one entry, and the loop stops once a purchase is found, so adding IDs turns
     * this into an "any of these" check.
     */
    public boolean haveBoughtRemoveAdsProduct() {
        boolean ret = false;

        String removeAdsProducts[] = {
            product_id_remove_ads,
        };

        for (String productID : removeAdsProducts) {
            if (ret) {
                break;
            }
            ret =  ret || haveBoughtProductID(productID);
        }

        return ret;
    }

    /**
     * Same any-of loop as the remove-ads check, over the single adding-limitation product ID.
     */
    public boolean haveBoughtRemoveAddingLimitationProduct() {
        boolean ret = false;

        String removeAdsProducts[] = {
                product_id_remove_adding_limitation,
        };

        for (String productID : removeAdsProducts) {
            if (ret) {
                break;
            }
            ret =  ret || haveBoughtProductID(productID);
        }

        return ret;
    }
}
