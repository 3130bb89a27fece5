/*
 * A dialog that records one voice clip from the microphone into a generated file, lets the user
 * play it back, and on Save hands the file path to a delegate. The Record and Listen buttons each
 * toggle between start and stop using the mStartRecording and mStartPlaying flags. After every
 * step, enableAndDisableViews leaves only the buttons that make sense enabled: Record alone until
 * a usable recording exists, then all three. canSave is set when recording starts, is cleared by
 * recorder errors or failures, and controls both which buttons are enabled and whether Save
 * reports the file. onStop releases any recorder or player that is still held.
 */
package com.galrolix.whatsthis.items;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.galrolix.whatsthis.R;
import com.galrolix.whatsthis.bases.BaseDialog;
import com.galrolix.whatsthis.media.MediaHelper;
import com.galrolix.whatsthis.utils.AlertUtil;

import java.io.IOException;

public class AudioRecordDialog extends BaseDialog
{
    /**
     * May be null; in that case Save only dismisses the dialog.
     */
    private AudioRecordDialogDelegate delegate;
    /**
     * Passed back to the delegate unchanged, so the caller can tell which clip was recorded.
     */
    private int requestCode;

    private MediaRecorder mRecorder = null;

    private MediaPlayer mPlayer = null;

    /**
     * True means the next press starts an action. Each flag flips after every successful press,
     * and the recording flag is reset to true after a failure.
     */
    private boolean mStartRecording = true;
    private boolean mStartPlaying = true;

    private Button playButton;
    /**
     * Static, so every dialog instance shares it, and the most recently constructed dialog's path
     * wins.
     */
    private static String mFileName = null;

    /**
     * All three buttons; passing the array as the disable list switches them all off before the
     * enable list is applied.
     */
    private int[] buttonIds = new int[]{R.id.buttonRecord, R.id.buttonSave, R.id.buttonListen};
    private boolean canSave = false;

    public interface AudioRecordDialogDelegate
    {
        public boolean onSavedAudioFile(int requestCode, String file);
    }

    public AudioRecordDialog(Context context, int requestCode, AudioRecordDialogDelegate delegate)
    {
        super(context);
        setContentView(R.layout.audio_record);
        this.setTitle(R.string.your_voice);

        this.delegate = delegate;
        this.requestCode = requestCode;

        mFileName = MediaHelper.generateOutputMediaFile(getContext(), MediaHelper.MediaType.MEDIA_TYPE_VOICE);

        bindControlAndEvents();
        // At first only Record is enabled, since there is nothing to play or save yet.
        enableAndDisableViews(buttonIds, new int[]{R.id.buttonRecord});
    }

    private void bindControlAndEvents()
    {
        OnViewClickedListener listener = new OnViewClickedListener();

        this.findViewById(R.id.buttonRecord).setOnClickListener(listener);
        this.findViewById(R.id.buttonListen).setOnClickListener(listener);
        this.findViewById(R.id.buttonSave).setOnClickListener(listener);

        playButton = (Button)this.findViewById(R.id.buttonListen);
    }

    private void onRecord(boolean start) throws IllegalStateException, IOException
    {
        if (start)
        {
            startRecording();
        }
        else
        {
            stopRecording();
        }
    }

    private void onPlay(boolean start) throws IllegalArgumentException, IllegalStateException, IOException
    {
        if (start)
        {
            startPlaying();
        }
        else
        {
            stopPlaying();
        }
    }

    private void startPlaying() throws IllegalArgumentException, IllegalStateException, IOException
    {
        mPlayer = new MediaPlayer();
        mPlayer.setDataSource(mFileName);
        // When playback ends, the listener calls onPlayViewClicked, which stops the player and
        // resets the buttons as if the user had pressed Stop.
        mPlayer.setOnCompletionListener(new OnListenCompletionListener
        ());
        mPlayer.prepare();
        mPlayer.start();
    }

    public class OnListenCompletionListener implements MediaPlayer.OnCompletionListener
    {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            AudioRecordDialog.this.onPlayViewClicked();
        }
    }

    private void stopPlaying()
    {
        mPlayer.release();
        // Set to null so that onStop and the error path can tell that no player is held.
        mPlayer = null;
    }

    private void startRecording() throws IllegalStateException, IOException
    {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs the source, then the format, then the file and encoder set before
        // prepare; a different order throws IllegalStateException.
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOnErrorListener(new OnRecordErrorListener());
        mRecorder.setOnInfoListener(new OnRecordInfoListener
        ());

        mRecorder.prepare();
        mRecorder.start();
        // Saveable once recording starts, unless the error listener reports a fault before Stop.
        canSave = true;
    }

    public class OnRecordInfoListener implements MediaRecorder.OnInfoListener
    {
        @Override
        public void onInfo(MediaRecorder mediaRecorder, int what, int extra)
        {
            Log.d("onInfo", String.format("what:%d, extra:%d", what, extra));
        }
    }

    public class OnRecordErrorListener implements MediaRecorder.OnErrorListener
    {
        @Override
        public void onError(MediaRecorder mediaRecorder, int what, int extra)
        {
            // Clearing the flag makes the next Stop leave only Record enabled and makes Save
            // dismiss without reporting.
            AudioRecordDialog.this.canSave = false;
        }
    }

    private void stopRecording()
    {
        // stop throws a RuntimeException when no valid audio was captured, and onClicked catches
        // that.
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    private void releaseRecorder()
    {
        // Safe to call when no recorder exists; it releases without calling stop, so it works
        // during failure cleanup and in onStop.
        if (mRecorder != null)
        {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Disables every id in the first array, then enables every id in the second. Because enabling
     * runs last, passing buttonIds for both enables everything; buttonIds with {buttonRecord}
     * leaves only Record enabled.
     */
    private void enableAndDisableViews(int[] disableViewIds, int[] enabledViewIds)
    {
        int count = disableViewIds.length;
        for(int i = 0; i < count; i++)
        {
            this.findViewById(disableViewIds[i]).setEnabled(false);
        }

        count = enabledViewIds.length;
        for(int i = 0; i < count; i++)
        {
            this.findViewById(enabledViewIds[i]).setEnabled(true);
        }
    }

    @Override
    protected void onClicked(View v)
    {
        switch(v.getId())
        {
            case R.id.buttonRecord:
                Button button = (Button) v;
                try
                {
                    // If this throws, the flag below is not flipped, and the catch block restores
                    // the idle state.
                    onRecord(mStartRecording);


                    if(mStartRecording)
                    {
                        AudioRecordDialog.this.setTitle(R.string.recording_your_voice);
                        button.setText(R.string.stop_record);
                        // While recording, only Record, now labelled Stop, is enabled, so Listen
                        // and Save cannot touch the file being written.
                        enableAndDisableViews(buttonIds, new int[]{R.id.buttonRecord});
                    }
                    else
                    {
                        AudioRecordDialog.this.setTitle(R.string.your_voice);
                        button.setText(R.string.record);
                        // After stopping, Listen and Save are enabled only if no error was
                        // reported during the recording.
                        if(canSave)
                        {
                            enableAndDisableViews(buttonIds, buttonIds);
                        }
                        else
                        {
                            enableAndDisableViews(buttonIds, new int[]{R.id.buttonRecord});
                        }
                    }
                    mStartRecording = !mStartRecording;
                }
                catch(Exception e)
                {
                    e.printStackTrace();

                    // Drops the recorder and resets the flags so that the next press starts a
                    // fresh recording.
                    releaseRecorder();
                    canSave = false;
                    mStartRecording = true;
                    AudioRecordDialog.this.setTitle(R.string.your_voice);
                    button.setText(R.string.record);
                    enableAndDisableViews(buttonIds, new int[]{R.id.buttonRecord});
                    AlertUtil.showAlert(getContext(), null, getContext().getString(R.string.can_not_record_your_voice));
                }
                break;
            case R.id.buttonListen:
                this.onPlayViewClicked();
                break;

            case R.id.buttonSave:
                this.onSave();
                break;
        }
    }

    /**
     * Toggles playback; it is called both by the Listen button and by the completion listener.
     */
    private void onPlayViewClicked()
    {
        try
        {
            onPlay(mStartPlaying);
            if (mStartPlaying)
            {
                AudioRecordDialog.this.setTitle(R.string.listening_your_voice);
                playButton.setText(R.string.stop_listen);
                // During playback only Listen, now labelled Stop, is enabled, so a new recording
                // cannot overwrite the file being played.
                enableAndDisableViews(buttonIds, new int[]{R.id.buttonListen});
            }
            else
            {
                AudioRecordDialog.this.setTitle(R.string.your_voice);
                playButton.setText(R.string.listen);
                if(canSave)
                {
                    enableAndDisableViews(buttonIds, buttonIds);
                }
                else
                {
                    enableAndDisableViews(buttonIds, new int[]{R.id.buttonRecord});
                }
            }
            mStartPlaying = !mStartPlaying;
        }
        catch(Exception e)
        {
            e.printStackTrace();

            // The player may already exist if start failed after it was created, so it is released
            // here; mStartPlaying is left unchanged.
            if (mPlayer != null)
            {
                stopPlaying();
            }
            AudioRecordDialog.this.setTitle(R.string.your_voice);
            playButton.setText(R.string.listen);
            if(canSave)
            {
                enableAndDisableViews(buttonIds, buttonIds);
            }
            else
            {
                enableAndDisableViews(buttonIds, new int[]{R.id.buttonRecord});
            }
            AlertUtil.showAlert(getContext(), null, getContext().getString(R.string.can_not_listen_your_voice));
        }
    }

    /**
     * Closing the dialog, by Save or back, ends a recording or playback still running.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        releaseRecorder();
        if (mPlayer != null)
        {
            stopPlaying();
        }
    }

    private void onSave()
    {
        // The dialog stays open only when the delegate returns false; with canSave false or no
        // delegate, it closes without reporting the file.
        if(canSave && delegate != null)
        {
            if (delegate.onSavedAudioFile(requestCode, mFileName))
            {
                this.dismiss();
            }
        }
        else
        {
            this.dismiss();
        }
    }
}
