/*
 * Shows the items of one category as a grid of boxes, each with an image and two language labels,
 * and plays voices when an image is tapped. A tap plays the category's question voice and prepares
 * that item's answer voice; the next tap on the same image plays the answer. The isVoice1Used flag
 * picks between the title1/voice1 and title2/voice2 columns for the title, the question player,
 * the highlighted label and the answer. currentClickedImage marks the box whose cycle is in
 * progress. onCreate must load categoryRecord and create both players before
 * initQuestionMediaPlayer, and edit mode lets a long press open an edit or delete menu.
 */
package com.galrolix.whatsthis.items;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseActivity;
import com.galrolix.whatsthis.bases.GalrolixActivityManager;
import com.galrolix.whatsthis.database.BaseRecord;
import com.galrolix.whatsthis.database.DataProvider;
import com.galrolix.whatsthis.database.SQLiteHelper;
import com.galrolix.whatsthis.settings.SettingsActivity;
import com.galrolix.whatsthis.settings.SettingsHelper;
import com.galrolix.whatsthis.support.EmailHelper;
import com.galrolix.whatsthis.support.HelpActivity;
import com.galrolix.whatsthis.utils.AlertUtil;
import com.galrolix.whatsthis.utils.ImageHelper;
import com.galrolix.whatsthis.utils.ImageUtil;

import java.util.Vector;

/**
 * Activity whose fields are read directly by the adapter and the inner listener classes, so the
 * players, myItems and isVoice1Used are shared by every box in the grid.
 */
public class ItemsActivity extends BaseActivity implements OnClickListener {
    /**
     * Backing list for the grid adapter; onEndLoading refills it in place, so the adapter keeps
     * reading the same object, and a delete shrinks it.
     */
    private Vector<BaseRecord> myItems;

    private MediaPlayer answerMediaPlayer;
    /**
     * Holds the category's voice; it is prepared once per voice choice and started again on each
     * question tap.
     */
    MediaPlayer questionMediaPlayer;
    private String categoryId;

    /**
     * true picks the title1/voice1 columns and false picks title2/voice2; it starts as the
     * opposite of the second-voice setting.
     */
    boolean isVoice1Used;
    BaseRecord categoryRecord;
    boolean isMainItemsUsed;
    DataProvider dataProvider;
    private MyImageAdapter adapter;
    /**
     * Image view of the box whose question/answer cycle is in progress, or null when there is
     * none.
     */
    private View currentClickedImage;
    private Animation myFadeInAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.items);
        bindEventsAndControls();
        dataProvider = DataProvider.getInstance(this);

        // Read before the title and question voice are set up, because both choose their column
        // from this flag.
        isVoice1Used = !SettingsHelper.isSecondVoiceUsed(this);
        isMainItemsUsed = true;

        // Must run before getTitleOfCategory and initQuestionMediaPlayer, which both read
        // categoryRecord.
        getInitialData();
        setBackgroundForView(findViewById(R.id.rootContainer));
        myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        setTitle(getTitleOfCategory());
        // Both players must exist before initQuestionMediaPlayer, which only resets and configures
        // them.
        questionMediaPlayer = new MediaPlayer();
        answerMediaPlayer = new MediaPlayer();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initQuestionMediaPlayer();
        // Starts filling the grid; onEndLoading creates the adapter when the first result arrives.
        loadData();
    }

    private TextView mTextViewTitle;

    /**
     * The window title gets the app name as a prefix, so a category titled T becomes app-name->T,
     * while the on-screen title view shows only T.
     */
    public void setTitle(CharSequence title){
        super.setTitle(getString(R.string.app_name) + "->" + title);
        mTextViewTitle.setText(title);
    }

    /**
     * Appending to an empty string turns a missing title into the text null instead of throwing.
     */
    private String getTitleOfCategory(){
        String ret = "";
        if(isVoice1Used){
            ret += categoryRecord.values.get("title1");
        }
        else{
            ret += categoryRecord.values.get("title2");
        }
        return ret;
    }

    @Override
    protected void onResume() {
        // Settings may have changed while another activity was in front; if the voice choice
        // differs, onSwitchVoice flips the flag and reloads the question voice and the title.
        boolean isVoice1UsedNow = !SettingsHelper.isSecondVoiceUsed(this);
        if(isVoice1Used != isVoice1UsedNow){
            onSwitchVoice();
        }

        // Items are reloaded only when the database helper reports a change that this activity has
        // not yet seen.
        if(SQLiteHelper.isDatabaseNewforMe(this, this)){
            loadData();
        }
        super.onResume();
    }

    /**
     * Reads the category_id extra and copies the category record; without an intent, both stay
     * null.
     */
    private void getInitialData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("category_id");
            categoryRecord = dataProvider.cloneRecord("categories", categoryId);
        }
    }

    /**
     * reset puts the player back to idle so a new source can be set. A path starting with / is
     * read as a file, and any other value is read as a name under the assets audio folder. prepare
     * is synchronous, so the player can start as soon as this returns. Any failure is only
     * printed, which leaves the player unprepared.
     */
    private void initQuestionMediaPlayer() {
        try {
            questionMediaPlayer.reset();

            String dataSource = getQuestionVoiceFile();

            if(dataSource != null && dataSource.startsWith("/")){
                questionMediaPlayer.setDataSource(dataSource);
            }
            else{
                AssetFileDescriptor afd = getAssets().openFd("audio/" + dataSource);
                questionMediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                // Closing right after setDataSource is allowed, because the player no longer needs
                // the caller's descriptor.
                afd.close();
            }

            questionMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            questionMediaPlayer.prepare();
            // The listener is attached after prepare, so errors thrown during setup go to the
            // catch block and not to it.
            questionMediaPlayer.setOnErrorListener(new OnQuestionMediaPlayerErrorListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a playback error, the player is reset and rebuilt with the current voice so that the
     * next question tap can play. Returning false lets the platform also report completion.
     */
    public class OnQuestionMediaPlayerErrorListener implements OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d("onError", "what:" + what + ", extr: " + extra);
            mp.reset();
            initQuestionMediaPlayer();
            return false;
        }
    }

    /**
     * Returns the category's voice1 or voice2 value, following isVoice1Used; the value may be
     * null.
     */
    private String getQuestionVoiceFile() {
        String ret;

        if (isVoice1Used) {
            ret = (String) categoryRecord.values.get("voice1");
        }
        else {
            ret = (String) categoryRecord.values.get("voice2");
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        // Both players are released and nulled, so nothing can start them after the activity is
        // gone.
        if (questionMediaPlayer != null) {
            questionMediaPlayer.release();
            questionMediaPlayer = null;
        }

        if (answerMediaPlayer != null) {
            answerMediaPlayer.release();
            answerMediaPlayer = null;
        }
        super.onDestroy();
    }

    private GridView gridView;
    private Button mEditButton;

    /**
     * Must run before the first setTitle, which writes to mTextViewTitle. All three buttons share
     * this activity's onClick.
     */
    private void bindEventsAndControls() {
        mTextViewTitle = (TextView) findViewById(R.id.textViewTitle);
        gridView = (GridView) findViewById(R.id.gridView);
        mEditButton = (Button) findViewById(R.id.buttonEdit);
        findViewById(R.id.buttonLeft).setOnClickListener(this);
        findViewById(R.id.buttonRight).setOnClickListener(this);
        findViewById(R.id.buttonEdit).setOnClickListener(this);
    }

    @Override
    protected Object onBeginLoading() {
        // The condition has doubled quotes, so id a'b gives category_id = 'a''b'. A null id is
        // formatted as the text null, giving category_id = 'null'.
        DataProvider dataProvider = DataProvider.getInstance(this);
        // Escape quotes so the id cannot break out of the SQL literal
        String condition = String.format("%s = '%s'",
                "category_id",
                categoryId == null ? null : categoryId.replace("'", "''"));
        // The returned vector is the Object that onEndLoading casts back to Vector<BaseRecord>.
        return dataProvider.getAllRecordOfTable("items", condition);
    }

    @Override
    protected void onEndLoading(Object resultObject) {
        // A null result leaves the grid unchanged. Records are copied into the existing myItems,
        // so the adapter, which reads myItems directly, sees the new rows after
        // notifyDataSetChanged.
        if (resultObject != null) {
            if (myItems == null) {
                myItems = new Vector<BaseRecord>();
            }

            @SuppressWarnings("unchecked")
            Vector<BaseRecord> records = (Vector<BaseRecord>) resultObject;
            myItems.clear();
            myItems.addAll(records);

            // Notify changing here
            if (adapter == null) {
                adapter = new MyImageAdapter();
                // The first load attaches the adapter, and later loads only notify it.
                gridView.setAdapter(adapter);
            }
            else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // ///////////Context Menu////////////
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    // //// Option Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.items_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The superclass call still runs after any of these cases is handled.
        switch (item.getItemId()) {
            case R.id.add:
                onAdd();
                break;
            case R.id.share:
                EmailHelper.share(this);
                break;
            case R.id.feedback:
                EmailHelper.sendFeedback(this);
                break;
            case R.id.help:
                GalrolixActivityManager.showActivity(this, HelpActivity.class, null);
                break;
            case R.id.switchVoice:
                onSwitchVoice();
                break;
            case R.id.setting:
                GalrolixActivityManager.showActivity(this, SettingsActivity.class, null);
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Passes the category id on, so the new item belongs to this category.
     */
    private void onAdd() {
        Intent intent = new Intent();
        intent.putExtra("category_id", categoryId);
        GalrolixActivityManager.showActivity(this, AddItemActivity.class, intent);
    }

    /**
     * The highlight is cleared while isVoice1Used still names the green label; after the flip,
     * switchClickedBoxToStatus would pick the other label. Nulling currentClickedImage makes the
     * next tap start a fresh question cycle in the new voice.
     */
    private void onSwitchVoice() {
        if (currentClickedImage != null) {
            switchClickedBoxToStatus(currentClickedImage, BoxStatus.DEFAULT_BOX_STATUS);
            currentClickedImage = null;
        }

        isVoice1Used = !isVoice1Used;
        initQuestionMediaPlayer();
        setTitle(getTitleOfCategory());
    }

    public enum BoxStatus {
        DEFAULT_BOX_STATUS,
        ACTIVE_BOX_STATUS
    }

    /**
     * Finds the language label in the clicked image's parent box, choosing it by the current
     * isVoice1Used. Green marks a box waiting for its answer tap, and black marks all other boxes.
     */
    private void switchClickedBoxToStatus(View selectedView, BoxStatus status) {
        View imageContainer = (View) selectedView.getParent();
        TextView textView;

        if (isVoice1Used) {
            textView = (TextView) imageContainer.findViewById(R.id.textViewLanguage1);
        }
        else {
            textView = (TextView) imageContainer.findViewById(R.id.textViewLanguage2);
        }

        switch (status) {
            case DEFAULT_BOX_STATUS:
                textView.setTextColor(Color.BLACK);
                break;
            case ACTIVE_BOX_STATUS:
                textView.setTextColor(Color.GREEN);
                break;
        }
    }

    /**
     * Set status of a block in the items
     *
     * @param textView The block of a language
     * @param hasVoice YES if a specific voice files has defined
     */
    private void setStatusOfAudio(TextView textView, boolean hasVoice) {
        // Sets only the left drawable, green or gray; the zeros clear the other three sides.
        if (hasVoice) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_green_button, 0, 0, 0);
        }
        else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_gray_button, 0, 0, 0);
        }
    }

    // //////////////////MyImageAdapter
    public class MyImageAdapter extends BaseAdapter {
        /**
         * Size and alpha are read once per adapter. The adapter is created only once, in
         * onEndLoading, so later setting changes do not reach this grid.
         */
        final int MAX_W = (int) (SettingsHelper.getItemMaxWidth() * density);
        final int MAX_H = (int) (SettingsHelper.getItemMaxHeight() * density);
        final int TITLE_ALPHA = SettingsHelper.getItemAlpha();

        public int getCount() {
            return myItems.size();
        }

        public Object getItem(int position) {
            return myItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Only newly inflated boxes get the fixed size and the label alpha, and recycled views
         * keep both. Every call rebinds text, voice markers, image and new listeners, so a
         * recycled view plays the item at its new position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseRecord item = myItems.get(position);

            if (convertView == null) {
                View v = View.inflate(ItemsActivity.this, R.layout.item_box, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(MAX_W, MAX_H);
                v.setLayoutParams(params);
                TextView textView = (TextView) v.findViewById(R.id.textViewLanguage1);
                textView.getBackground().setAlpha(TITLE_ALPHA);

                TextView textView1 = (TextView) v.findViewById(R.id.textViewLanguage2);
                textView1.getBackground().setAlpha(TITLE_ALPHA);
                convertView = v;
            }

            TextView textView;
            textView = (TextView) convertView.findViewById(R.id.textViewLanguage1);
            String title = (String) item.values.get("title1");
            textView.setText(title);

            String audioFile = (String) item.values.get("voice1");
            // The marker turns green only for a non-empty voice name, so null and empty both show
            // gray.
            setStatusOfAudio(textView, audioFile != null && audioFile.length() > 0);

            textView = (TextView) convertView.findViewById(R.id.textViewLanguage2);
            title = (String) item.values.get("title2");
            textView.setText(title);
            audioFile = (String) item.values.get("voice2");
            setStatusOfAudio(textView, audioFile != null && audioFile.length() > 0);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            String strName = (String) item.values.get("image");
            if(strName.startsWith("/")){
                ImageHelper.getInstance().displayImage("file://" + strName, imageView);
            }
            else{
                ImageHelper.getInstance().displayImage("assets://images/" + strName, imageView);
            }

            imageView.setOnClickListener(new OnImageClickedListener(position));
            imageView.setOnLongClickListener(new OnImageLongClickedListener(position));
            return convertView;
        }
    }

    /**
     * Each image gets its own listener, so preparedStatus and isAsking follow one item's cycle.
     * The first tap plays the question and prepares the answer, and the box is highlighted once
     * the answer is ready. The next tap plays the answer and clears the highlight. The answer
     * player itself is shared by all listeners.
     */
    public class OnImageClickedListener implements OnClickListener,
            OnPreparedListener, OnErrorListener, OnCompletionListener {
        private boolean preparedStatus = false;
        private View view = null;
        boolean isAsking = true;
        private int itemIndex;

        public OnImageClickedListener(int index) {
            itemIndex = index;
        }

        public void onClick(View view) {
            view.startAnimation(myFadeInAnimation);
            // 1. Check if the image clicked is currentClickedImage or not
            // + The clicked image has not been clicked yet
            // + The currentClickedImage is not null (Always be different from
            // view variable)
            this.view = view;
            // Tapping a different image restarts the cycle for that image and removes the
            // highlight from the previous box.
            if (currentClickedImage != view) {
                isAsking = true;
                preparedStatus = false;

                // 1.2 Deactivate last clicked button
                if (currentClickedImage != null) {
                    switchClickedBoxToStatus(currentClickedImage,
                    		BoxStatus.DEFAULT_BOX_STATUS);
                    currentClickedImage = null;
                }

                currentClickedImage = view;
            }

            // 2. Ask the question first
            if (isAsking) {
                // Play the question voice unless it is turned off
            	if (!SettingsHelper.isQuestionVoiceOff(ItemsActivity.this)) {
                    // The shared question player was prepared by initQuestionMediaPlayer, so it
                    // can be started without preparing again.
                    questionMediaPlayer.start();
                }

                // if the answer has already been prepared
                if (preparedStatus) {
					// The answer was already prepared in an earlier cycle of this listener, so the
					// box is highlighted at once and the next tap plays it.
					isAsking = false;
					// Start answer playing mode.
					// Activate view
					switchClickedBoxToStatus(view,
							BoxStatus.ACTIVE_BOX_STATUS);
				} else {
                    // The shared answer player is reset because another item's listener may have
                    // left its source there; the three listeners are then pointed at this
                    // instance.
                    if (answerMediaPlayer != null) {
                        answerMediaPlayer.reset();
                    }
                    else {
                        answerMediaPlayer = new MediaPlayer();
                    }

                    answerMediaPlayer.setOnPreparedListener(this);
                    answerMediaPlayer.setOnErrorListener(this);
                    answerMediaPlayer.setOnCompletionListener(this);

                    try {
                        String path;
                        if (isVoice1Used) {
                            path = (String) myItems.get(itemIndex).values
                                            .get("voice1");
                        }
                        else {
                            path = (String) myItems.get(itemIndex).values
                                            .get("voice2");
                        }

                        // Any path containing / is used as a file path; other values are names
                        // under the assets audio folder.
                        if(path != null && path.contains("/")){
                            answerMediaPlayer.setDataSource(path);
                        }
                        else{
                            AssetFileDescriptor afd = getAssets().openFd("audio/" + path);
                            answerMediaPlayer.setDataSource(afd.getFileDescriptor(),
                                    afd.getStartOffset(), afd.getLength());
                            afd.close();
                        }

                        // prepareAsync returns at once, and onPrepared continues the cycle when
                        // the answer is ready.
                        answerMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        // A failed setup leaves this listener in asking mode, so the next tap
                        // tries the whole setup again.
                        isAsking = true;
                        e.printStackTrace();
                    }
                }
            }
            else {
            	// With the question voice off, isAsking stays false, so later taps keep replaying
            	// the answer without asking first.
            	if(!SettingsHelper.isQuestionVoiceOff(ItemsActivity.this)){// Will not call question
    	            isAsking = true;
    	        }
                answerMediaPlayer.start();
                switchClickedBoxToStatus(view, BoxStatus.DEFAULT_BOX_STATUS);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // 1. Set prepare status.
            preparedStatus = true;

            // 2. If the button is haven't clicked again
            if (isAsking && view == currentClickedImage) {
                isAsking = false; // Deactive flag to prepare to answer audio mode
                // Start answer playing mode.
                // Activate view
                switchClickedBoxToStatus(view, BoxStatus.ACTIVE_BOX_STATUS);
            }

            if (SettingsHelper.isQuestionVoiceOff(ItemsActivity.this)) {
            	try {
    				mp.start();// Start immediately
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            preparedStatus = false;
            isAsking = true;
            switchClickedBoxToStatus(view, BoxStatus.DEFAULT_BOX_STATUS);
            Log.d("onError", "What: " + what + ", Extr: " + extra);
            showToast(getString(R.string.can_not_play_audio));
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d("onCompletion", "Is playing " + mp.isPlaying());
        }
    }

    /**
     * Outside edit mode, a long press acts as a normal tap. In edit mode it opens a menu showing a
     * bitmap of the whole box and reports the choice through onContextMenuDialogClicked.
     */
    public class OnImageLongClickedListener implements OnLongClickListener, GeneralContextMenuDialog.GeneralContextMenuDialogDelegate {
        int position;

        public OnImageLongClickedListener(int position){
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            if (!mIsEditing) {
                view.performClick();
                return true;
            }

            GeneralContextMenuDialog dialog = new GeneralContextMenuDialog(ItemsActivity.this, position, this);
            dialog.setImage(ImageUtil.getBitmap((View)view.getParent()));
            dialog.show();
            return true;
        }

        @Override
        public boolean onContextMenuDialogClicked(View view, int index) {
            // index is the position passed back by the dialog, and the record's id selects the row
            // to edit or delete.
            BaseRecord record = myItems.get(index);
            String id = record.values.get("id").toString();

            switch (view.getId()){
                case R.id.buttonEdit:
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    GalrolixActivityManager.showActivity(ItemsActivity.this, EditItemActivity.class, intent);
                    break;
                case R.id.buttonDelete:
                {
                    boolean result = dataProvider.deleteRecord("items", id);

                    if (result) {
                        // On success the row is also removed from memory, so the grid updates
                        // without reloading from the database.
                        myItems.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // On failure, the list and grid stay as they were and only an alert is
                        // shown.
                        AlertUtil.showAlert(ItemsActivity.this, null, getString(R.string.can_not_delete_data));
                    }
                }
                    break;
            }
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonLeft:
                openOptionsMenu();
                break;
            case R.id.buttonRight:
                onAdd();
                break;
            case R.id.buttonEdit:
                switchViewMode();
                break;
        }
    }

    private boolean mIsEditing;

    /**
     * Only toggles the flag and the button text; the long-press listener reads mIsEditing at the
     * moment of each press.
     */
    private void switchViewMode() {
        if (mIsEditing) {
            mIsEditing = false;
            mEditButton.setText(R.string.edit);
        }
        else {
            mIsEditing = true;
            showToast(R.string.press_long_on_an_item_to_edit);
            mEditButton.setText(R.string.done);
        }
    }
}
