/*
 * Tests the purchase screen as it is reached from the add-item limit. With ten of the user's own
 * items in a category, an eleventh save asks to buy, and the store's answer decides whether the
 * limit holds. A third test buys the ad-free product and checks that the items screen hides its ad
 * after resuming. BillingService.setPaying decides whether requestPurchase succeeds, and
 * AppTestCase sets it back to false after each test.
 */
package com.galrolix.whatsthis.billing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.galrolix.whatsthis.AppTestCase;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.items.AddItemActivity;
import com.galrolix.whatsthis.items.AddItemTest;
import com.galrolix.whatsthis.items.ItemsActivity;
import com.galrolix.whatsthis.items.ItemsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends AppTestCase {
    static String status(Dungeons dungeons) {
        return ((TextView) dungeons.findViewById(R.id.textViewStatus)).getText().toString();
    }

    /** The limit prompt of the eleventh item opens the purchase screen. */
    private Dungeons openFromLimitPrompt(AddItemActivity add) throws Exception {
        // The intent started by the prompt's OK is opened as the system would, so Dungeons reads
        // the product's title string id from it.
        Dungeons dungeons = start(Dungeons.class, AddItemTest.limitPrompt(add));
        assertEquals(dungeons.getString(R.string.product_id_remove_adding_limitation),
                ((TextView) dungeons.findViewById(R.id.item_name)).getText().toString());
        return dungeons;
    }

    private AddItemActivity addEleventhItem() {
        // Colors holds four default items. The ten added ones count as the user's own, so the next
        // save hits the limit.
        ItemsActivity items = ItemsTest.openColors();
        AddItemTest.addTenItems(items);
        return AddItemTest.openAddItem(items);
    }

    @Test
    public void unpaidPurchaseLeavesTheLimit() throws Exception {
        AddItemActivity add = addEleventhItem();
        Dungeons dungeons = openFromLimitPrompt(add);
        // Paying was left false, so requestPurchase fails and nothing is written to
        // PurchaseDatabase.
        dungeons.findViewById(R.id.buy_button).performClick();

        assertEquals(dungeons.getString(R.string.not_purchased), status(dungeons));
        assertFalse(InAppBillingHelper.getInstance(add).haveBoughtRemoveAddingLimitationProduct());
        // Saving again is still refused, and the add screen stays open because the product is not
        // bought.
        add.findViewById(R.id.buttonRight).performClick();
        assertFalse(add.isFinishing());
    }

    @Test
    public void paidPurchaseLiftsTheLimit() throws Exception {
        AddItemActivity add = addEleventhItem();
        Dungeons dungeons = openFromLimitPrompt(add);
        // Set before the click, so requestPurchase succeeds and Dungeons writes the purchase row.
        BillingService.setPaying(true);
        dungeons.findViewById(R.id.buy_button).performClick();

        assertEquals(dungeons.getString(R.string.purchased), status(dungeons));
        InAppBillingHelper billing = InAppBillingHelper.getInstance(add);
        assertTrue(billing.haveBoughtRemoveAddingLimitationProduct());
        // The stored row is found under the product id that Dungeons mapped from the title string
        // id.
        assertEquals(InAppBillingHelper.product_id_remove_adding_limitation,
                billing.getProductItem(InAppBillingHelper.product_id_remove_adding_limitation).productId);
        assertFalse(billing.haveBoughtRemoveAdsProduct());
        add.findViewById(R.id.buttonRight).performClick();
        assertTrue(add.isFinishing());
        // Eleven items: the ten inserted directly plus the one saved once the limit was lifted.
        assertEquals(11, AddItemTest.userItems(add).size());
    }

    @Test
    public void removeAdsHidesTheAdView() {
        ActivityController<ItemsActivity> items = Robolectric.buildActivity(ItemsActivity.class,
                new Intent().putExtra("category_id", "1")).setup();
        idle();
        Dungeons dungeons = start(Dungeons.class,
                new Intent().putExtra(Dungeons.CON_KEY_PRODUCT_ID, R.string.product_id_remove_ads));
        BillingService.setPaying(true);
        dungeons.findViewById(R.id.buy_button).performClick();

        // The ad view is checked after a pause and resume, because the purchase was made while the
        // items screen was already showing.
        items.pause().resume();
        assertEquals(View.GONE, items.get().findViewById(R.id.adView).getVisibility());
    }
}
