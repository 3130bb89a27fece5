/*
 * Shows every category record in a grid and opens the items screen of the one tapped. onEndLoading
 * fills the list with what onBeginLoading read from the categories table. onResume repeats the
 * load only when SQLiteHelper reports the database as changed for this screen. The adapter is
 * built over myCategories itself, so the list and the grid share one vector, and each refill is
 * followed by notifyDataSetChanged.
 */
package com.galrolix.whatsthis.categories;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseActivity;
import com.galrolix.whatsthis.bases.GalrolixActivityManager;
import com.galrolix.whatsthis.database.BaseRecord;
import com.galrolix.whatsthis.database.DataProvider;
import com.galrolix.whatsthis.database.SQLiteHelper;
import com.galrolix.whatsthis.database.schema.CategoriesSchema;
import com.galrolix.whatsthis.items.ItemsActivity;
import com.galrolix.whatsthis.settings.SettingsHelper;
import com.galrolix.whatsthis.utils.ImageHelper;

import java.util.Vector;

/**
 * The categories screen: a grid of all categories. A tap opens the category's items; the header's
 * add button opens AddCategoryActivity.
 */
public class CategoriesActivity extends BaseActivity {
    /**
     * Backing list of the adapter. It is changed in place and never replaced, because the
     * ArrayAdapter holds this same vector.
     */
    private final Vector<BaseRecord> myCategories = new Vector<BaseRecord>();
    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories);
        ((TextView) findViewById(R.id.textViewTitle)).setText(R.string.all_categories);
        // Only the header's right button gets this listener, so onClicked needs no check of which
        // view was tapped.
        findViewById(R.id.buttonRight).setOnClickListener(new OnViewClickedListener());
        adapter = new CategoryAdapter();
        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnListItemClickListener());
        setBackgroundForView(findViewById(R.id.rootContainer));
        loadData();
    }

    @Override
    protected void onResume() {
        // A category added or changed elsewhere is shown on return.
        if (SQLiteHelper.isDatabaseNewforMe(this, this)) {
            loadData();
        }
        super.onResume();
    }

    @Override
    protected Object onBeginLoading() {
        return DataProvider.getInstance(this).getAllRecordOfTable(CategoriesSchema.tableName);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onEndLoading(Object resultObject) {
        // Clearing before addAll makes each load replace the list. Without it, every reload would
        // append a second copy of every category.
        myCategories.clear();
        myCategories.addAll((Vector<BaseRecord>) resultObject);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onClicked(View v) {
        GalrolixActivityManager.showActivity(this, AddCategoryActivity.class, null);
    }

    @Override
    protected void onListViewClicked(AdapterView<?> adapterView, View view, int row) {
        Intent intent = new Intent();
        // The grid position equals the index in myCategories, because the adapter shows that
        // vector in order. The id is sent as a String extra named category_id.
        intent.putExtra("category_id", (String) myCategories.get(row).values.get(CategoriesSchema.id));
        GalrolixActivityManager.showActivity(this, ItemsActivity.class, intent);
    }

    public class CategoryAdapter extends ArrayAdapter<BaseRecord> {
        /**
         * Box size in pixels is the settings value times the screen density, truncated. For
         * example, 100 with density 1.5 gives 150.
         */
        final int MAX_W = (int) (SettingsHelper.getItemMaxWidth() * density);
        final int MAX_H = (int) (SettingsHelper.getItemMaxHeight() * density);

        public CategoryAdapter() {
            super(CategoriesActivity.this, R.layout.item_box, myCategories);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseRecord category = getItem(position);

            // Only a newly inflated box gets layout params; a recycled box keeps the size it was
            // given then.
            if (convertView == null) {
                convertView = View.inflate(CategoriesActivity.this, R.layout.item_box, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(MAX_W, MAX_H));
            }

            ((TextView) convertView.findViewById(R.id.textViewLanguage1)).setText((String) category.values.get(CategoriesSchema.title1));
            ((TextView) convertView.findViewById(R.id.textViewLanguage2)).setText((String) category.values.get(CategoriesSchema.title2));

            // Names starting with "/" are files of the user's own; others are bundled under "images/".
            String image = (String) category.values.get(CategoriesSchema.image);
            ImageHelper.getInstance().displayImage((image.startsWith("/") ? "file://" : "assets://images/") + image,
                    (ImageView) convertView.findViewById(R.id.imageView));
            return convertView;
        }
    }
}
