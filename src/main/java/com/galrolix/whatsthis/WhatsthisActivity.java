package com.galrolix.whatsthis;

import android.os.Bundle;

import com.galrolix.whatsthis.bases.BaseActivity;
import com.galrolix.whatsthis.bases.GalrolixActivityManager;
import com.galrolix.whatsthis.categories.CategoriesActivity;

public class WhatsthisActivity extends BaseActivity {

	public static String CON_KEY_MODULE_TYPE = "CON_KEY_MODULE_TYPE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// This runs on every onCreate, including recreation after a configuration change, so
		// CategoriesActivity is shown again each time.
		GalrolixActivityManager.showActivity(this, CategoriesActivity.class, null);
	}
}
