package com.galrolix.whatsthis.billing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseActivity;

/**
 * The purchase screen: shows one product and buys it from the store. A purchase that goes through
 * is recorded in PurchaseDatabase, where InAppBillingHelper finds it.
 */
public class Dungeons extends BaseActivity {
    /**
     * Names the extra that holds the product's title string id.
     */
    public static final String CON_KEY_PRODUCT_ID = "CON_KEY_PRODUCT_ID";

    private String productId;
    private TextView statusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_billing);

        int titleId = getIntent().getIntExtra(CON_KEY_PRODUCT_ID, 0);
        productId = InAppBillingHelper.getInstance(this).mapProductIDsAndTitleIDs.get(titleId);
        ((TextView) findViewById(R.id.item_name)).setText(titleId);
        statusTextView = (TextView) findViewById(R.id.textViewStatus);
        findViewById(R.id.buy_button).setOnClickListener(new OnViewClickedListener());
    }

    @Override
    protected void onClicked(View v) {
        if (BillingService.requestPurchase(productId)) {
            new PurchaseDatabase(this).insertPurchase(productId, System.currentTimeMillis());
            statusTextView.setText(R.string.purchased);
        } else {
            statusTextView.setText(R.string.not_purchased);
        }
    }
}
