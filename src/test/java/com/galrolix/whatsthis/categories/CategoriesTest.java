/*
 * Checks the categories screen in three ways. It compares the data against what a fresh install
 * ships with, and checks that a tap opens that category's items. It also runs the add-category
 * round trip: a save with an empty first title is refused with an alert, a valid save closes the
 * screen, and the list shows the new category on resume.
 */
package com.galrolix.whatsthis.categories;

import android.widget.GridView;
import android.widget.TextView;

import com.galrolix.whatsthis.AppTestCase;
import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.database.BaseRecord;
import com.galrolix.whatsthis.database.DataProvider;
import com.galrolix.whatsthis.items.AddItemTest;
import com.galrolix.whatsthis.items.ItemsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CategoriesTest extends AppTestCase {
    static GridView grid(CategoriesActivity categories) {
        return categories.findViewById(R.id.gridView);
    }

    @Test
    public void freshInstallHoldsTheDefaultData() {
        CategoriesActivity categories = start(CategoriesActivity.class, null);
        DataProvider data = DataProvider.getInstance(categories);

        // The selection is a raw SQL where clause. Category 1 is Colors with four items, and
        // category 2 is Shapes with three.
        Vector<BaseRecord> colors = data.getAllRecordOfTable("items", "category_id = 1");
        assertEquals(4, colors.size());
        assertEquals(3, data.getAllRecordOfTable("items", "category_id = 2").size());
        for (BaseRecord record : data.getAllRecordOfTable("categories")) {
            // Values come back as strings, so the default flag is compared with "1".
            assertEquals("1", record.values.get("is_default"));
            assertFalse(((String) record.values.get("voice1")).isEmpty());
            assertFalse(((String) record.values.get("voice2")).isEmpty());
        }
        assertEquals("Rosso", colors.get(0).values.get("title2"));
        // Zero, because every shipped item is a default one.
        assertEquals(0, data.getCustomizedItemNumber());
    }

    @Test
    public void tapOnACategoryOpensItsItems() {
        CategoriesActivity categories = start(CategoriesActivity.class, null);
        GridView grid = grid(categories);
        // Position 1 is the second category, Shapes. The view passed in only serves the click
        // listener.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        ItemsActivity items = startNext(categories, ItemsActivity.class);
        assertEquals("Shapes", ((TextView) items.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(3, ((GridView) items.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void savedCategoryShowsInTheList() throws Exception {
        // The controller lets this same screen be paused and resumed after the add screen closes.
        ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class).setup();
        idle();
        controller.get().findViewById(R.id.buttonRight).performClick();
        AddCategoryActivity add = startNext(controller.get(), AddCategoryActivity.class);

        AddItemTest.takePhoto(add);
        // The photo and the second title are valid, so the only check that can fail is the first
        // title.
        AddItemTest.type(add, "", "Animali");
        add.findViewById(R.id.buttonRight).performClick();
        assertEquals(add.getString(R.string.title1_must_be_not_empty), AddItemTest.alertMessage());
        assertFalse(add.isFinishing());

        AddItemTest.type(add, "Animals", "Animali");
        add.findViewById(R.id.buttonRight).performClick();
        assertTrue(add.isFinishing());
        Thread.sleep(2);  // the change is stamped in milliseconds
        // Pause and resume run onResume, which reloads only when the database looks newer to this
        // screen. idle then delivers the reload.
        controller.pause().resume();
        idle();
        GridView grid = grid(controller.get());
        // Three categories: the two shipped ones plus the new one, which is last, at position 2.
        assertEquals(3, grid.getAdapter().getCount());
        TextView title = grid.getAdapter().getView(2, null, grid).findViewById(R.id.textViewLanguage1);
        assertEquals("Animals", title.getText().toString());
    }
}
