/*
 * Shows the settings screen as a list of rows whose checkboxes read and write voice preferences
 * through SettingsHelper. onCreate sets the layout, title and background, builds the row list with
 * createSettingsItem and only then attaches SettingsListAdapter, which reads that shared list for
 * its count, items and views. getView picks a row layout by the row's string resource id: ids with
 * a case get an inflated checkbox row primed with the stored value, and anything else becomes a
 * plain TextView. Each checkbox carries an OnCheckboxCheckedChangeListener keyed by the same id,
 * which writes the new value back as soon as the user toggles it.
 */
package com.galrolix.whatsthis.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseActivity;

import java.util.Vector;

public class SettingsActivity extends BaseActivity {
	private ListView listView;
	private SettingsListAdapter adapter;
	private Vector<RowMenuItem> rowMenuItems;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        
        String title = String.format("%s->%s", getString(R.string.app_name), getString(R.string.setting));
        this.setTitle(title);
		setBackgroundForView(findViewById(R.id.rootContainer));
        
        listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new OnListItemClickListener());
		
		// Must run before the adapter is created, because every adapter method indexes
		// rowMenuItems and would fail on a null list.
		createSettingsItem();

		adapter = new SettingsListAdapter();
		listView.setAdapter(adapter);
    }
    
    /**
     * Builds the rows in display order, one disabled header followed by two setting rows; clearing
     * an existing Vector instead of appending keeps repeated calls from duplicating rows.
     */
    private void createSettingsItem() {
		if (rowMenuItems == null) {
			rowMenuItems = new Vector<RowMenuItem>();
		} else {
			rowMenuItems.clear();
		}

		rowMenuItems.add(new HeaderItem(R.string.voices));
		rowMenuItems.add(new RowMenuItem(R.string.use_second_voice));
		rowMenuItems.add(new RowMenuItem(R.string.turn_off_question));
	}
	
	public class SettingsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rowMenuItems.size();
        }

        @Override
        public Object getItem(int index) {
            return rowMenuItems.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The position doubles as the id because rows carry no separate identifier.
            return index;
        }

        /**
         * Enable/disable one item in the menu based on the item itself (headers are disabled)
         */
        @Override
        public boolean isEnabled(int position) {
        	// Header rows return false, so the ListView treats them as not clickable.
        	RowMenuItem rowMenuItem = rowMenuItems.get(position);
            return rowMenuItem.isEnabled();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
        	// A new view is built on every call and the recycled view passed in as v is not
        	// reused, so each checkbox state is read fresh from the stored preference.
        	RowMenuItem rowMenuItem = rowMenuItems.get(position);

            TextView labelView;
            View ret;

            // The switch keys on the title resource id: an id matching a case gets a checkbox row,
            // while every other id, including the header's, falls through to the plain TextView
            // default. Example: the row built from R.string.use_second_voice is inflated from
            // check_box_row with its box checked when isSecondVoiceUsed returns true.
            switch (rowMenuItem.title) {
				case R.string.use_second_voice : {
					boolean SecondVoiceIsUsed = SettingsHelper.isSecondVoiceUsed(SettingsActivity.this);
					ret = createCheckBoxView(SecondVoiceIsUsed, rowMenuItem.title);
					labelView = (TextView) ret.findViewById(R.id.textView);

					break;
				}
				case R.string.turn_off_answer : {
					boolean answerIsOff = SettingsHelper.isAnswerVoiceOff(SettingsActivity.this);
					ret = createCheckBoxView(answerIsOff, rowMenuItem.title);
					labelView = (TextView) ret.findViewById(R.id.textView);

					break;
				}
				case R.string.turn_off_question : {
					boolean questionIsOff = SettingsHelper.isQuestionVoiceOff(SettingsActivity.this);
					ret = createCheckBoxView(questionIsOff, rowMenuItem.title);
					labelView = (TextView) ret.findViewById(R.id.textView);

					break;
				}
				default:
					labelView = new TextView(SettingsActivity.this);
					ret = labelView;
					break;

				}

			// Headers get bold text with no vertical padding; other rows get normal text with 20
			// px of left and bottom padding and 5 px on top and right.
			if (rowMenuItem instanceof HeaderItem) {
				labelView.setPadding(5, 0, 5, 0);
				labelView.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				labelView.setTypeface(Typeface.DEFAULT);
				labelView.setPadding(20, 5, 5, 20);
			}

			String title = getCustomizedTitle(rowMenuItem.title);			
			labelView.setText(title);

			return ret;
        }
        
        private View createCheckBoxView(boolean isChecked, int code) {
	        
	        // Each call inflates a new check_box_row with its own listener, so a toggle is saved
	        // at once rather than when the screen closes.
	        View ret = View.inflate(SettingsActivity.this, R.layout.check_box_row, null);	
	        CheckBox checkBox = (CheckBox) ret.findViewById(R.id.checkBox);
	        checkBox.setChecked(isChecked);
	        
	        // The listener is attached after setChecked, so priming the box with the stored value
	        // does not write that value back to preferences.
	        checkBox.setOnCheckedChangeListener(new OnCheckboxCheckedChangeListener(code));
	        return ret;
    	}
        
        String getCustomizedTitle(int titleId) {
            return SettingsActivity.this.getString(titleId);
        }
    }
    
    /**
     * Routes a checkbox toggle to the SettingsHelper setter that matches the row's string resource
     * id; an id with no case is ignored.
     */
    public class OnCheckboxCheckedChangeListener 
        implements CompoundButton.OnCheckedChangeListener {
            int code;

            public OnCheckboxCheckedChangeListener(int code) {
                this.code = code;
            }

            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean val) {
                switch (code) {
                    case R.string.turn_off_answer: {
                        SettingsHelper.turnOffAnswerVoice(SettingsActivity.this, val);
                        break;
                    }
                    case R.string.turn_off_question: {
                        SettingsHelper.turnOffQuestionVoice(SettingsActivity.this, val);
                        break;
                    }
                    case R.string.use_second_voice: {
                        SettingsHelper.useSecondVoice(SettingsActivity.this, val);
                        break;
                    }
                }
            }
        }
}
