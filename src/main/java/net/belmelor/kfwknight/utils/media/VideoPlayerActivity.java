/*
 * Plays the video named by the intent's "file" extra full screen in a VideoView and closes the
 * activity when playback completes, on back-key release, on pause, or on dialog cancel. For a
 * remote URL, a background BufferingThread polls the buffer percentage every 100 ms and posts each
 * change to bufferHandler, which updates the buffering overlay on the main thread. A remote URL
 * also switches to touch-toggled custom controls. A local file gets the platform MediaController
 * instead. controlsHandler runs on the main thread and drives both the delayed hiding of the
 * controls and a progress refresh aligned to whole seconds while they show.
 */
package net.belmelor.kfwknight.utils.media;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Formatter;

import net.belmelor.kfwknight.R;

public class VideoPlayerActivity extends Activity implements OnClickListener {

    /**
     * Message code that makes controlsHandler toggle the controls off once controlsTimeout has
     * passed.
     */
    private static final int MSG_HIDE_CONTROLS = 100;

    /**
     * Message code for refreshing the progress bar and time labels, which re-posts itself while
     * the controls show and the video plays.
     */
    private static final int MSG_UPDATE_PROGRESS = 200;

    private VideoView videoView = null;

    private String videoPath = null;

    /**
     * A value of -1 means start from the beginning; otherwise startPlayback seeks here after
     * starting, and onPause stores the current position here.
     */
    private int seekPosition = -1;

    /**
     * Last buffer percentage seen by BufferingThread; that thread writes it and bufferHandler
     * reads it on the main thread.
     */
    private int bufferPercent = 0;

    /**
     * Stop flag for BufferingThread, set on completion, cancel, destroy, or once buffering reaches
     * 99 percent.
     */
    private boolean finished = false;

    private Context context = null;

    private TextView bufferText = null;

    private LinearLayout bufferLayout = null;

    /**
     * Cleared by the error listener when the player reports an error.
     */
    private boolean errorFree = true;

    private PopupWindow controlsPopup = null;

    private boolean controlsShowing = false;

    /**
     * Milliseconds the controls stay visible before scheduleHide's queued message toggles them
     * off.
     */
    private long controlsTimeout = 3000;

    /**
     * Set only for remote URLs; it makes onTouchEvent toggle the controls on finger-up instead of
     * consuming the event.
     */
    private boolean useTouchToggle = false;

    private ProgressBar progressBar = null;

    private TextView durationText = null;

    private TextView positionText = null;

    private StringBuilder formatBuilder;

    private Formatter formatter;

    private ImageButton playButton = null;

    private void initControls() {
    }

    /**
     * Returns false after toggling, so the touch is not consumed and other handlers still receive
     * it.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            toggleControls();
            return false;
        }
    };

    /**
     * Toggles only on the release of the back key, and returns false so the key event keeps
     * propagating.
     */
    private OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                toggleControls();
            return false;
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Runs on the thread that created the activity, so toggleControls and the view updates happen
     * there.
     */
    private Handler controlsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case MSG_HIDE_CONTROLS:
                    toggleControls();
                    break;
                // The next refresh is delayed to the next whole second of playback: at position
                // 2350 ms the delay is 1000 - 350 = 650 ms. The loop ends once the controls are
                // hidden or the video is paused.
                case MSG_UPDATE_PROGRESS:
                    pos = updateProgress();
                    if (!controlsShowing)
                        break;
                    if (videoView.isPlaying()) {
                        sendMessageDelayed(obtainMessage(MSG_UPDATE_PROGRESS),
                                1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * Without a path nothing starts; any exception from start or seek is swallowed, which leaves
     * the view idle.
     */
    private void startPlayback() {
        if (videoPath == null)
            return;
        try {
            // Seeking after start resumes from the position saved in onPause; -1 plays from the
            // start.
            if (seekPosition == -1)
                videoView.start();
            else {
                videoView.start();
                videoView.seekTo(seekPosition);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scales position to a 0..1000 bar and returns the raw position in ms, which controlsHandler
     * uses to align its next tick.
     */
    private int updateProgress() {
        if (videoView == null)
            return 0;
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (progressBar != null) {
            // A duration of 0 or less (unknown) leaves the primary progress unchanged instead of
            // dividing by zero.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = videoView.getBufferPercentage();
            // The buffer percentage is multiplied by 10 to match the 0..1000 scale, so 45 percent
            // becomes 450.
            progressBar.setSecondaryProgress(percent * 10);
        }
        if (durationText != null)
            durationText.setText(formatTime(duration));
        if (positionText != null)
            positionText.setText(formatTime(position));
        return position;
    }

    /**
     * Clearing any pending hide before queueing restarts the timer, so at most one hide message is
     * ever pending.
     */
    private void scheduleHide() {
        Message msg = controlsHandler.obtainMessage(MSG_HIDE_CONTROLS);
        controlsHandler.removeMessages(MSG_HIDE_CONTROLS);
        controlsHandler.sendMessageDelayed(msg, controlsTimeout);
    }

    /**
     * Synchronized because both the handler and the input listeners call it. Hiding cancels the
     * pending hide so a stale message cannot reopen the controls.
     */
    private synchronized void toggleControls() {
        if (controlsPopup == null)
            initControls();
        if (controlsShowing) {
            controlsHandler.removeMessages(MSG_HIDE_CONTROLS);
            controlsPopup.dismiss();
            controlsShowing = false;
        } else {
            // If any step of showing throws, the exception is swallowed and controlsShowing stays
            // false.
            try {
                updateProgress();
                controlsPopup.setFocusable(true);
                controlsPopup.setTouchable(true);
                controlsPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                controlsShowing = true;
                scheduleHide();
            } catch (Exception e) {
            }
        }
    }

    /**
     * In remote mode, only ACTION_UP toggles, so one tap gives one toggle; false leaves the event
     * unconsumed. In local mode every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (useTouchToggle) {
            if (ev.getAction() == MotionEvent.ACTION_UP)
                toggleControls();
            return false;
        }
        return true;
    }

    /**
     * Polls the buffer percentage every 100 ms and posts only on a change. It exits when finished
     * is set, when videoView has been nulled, or at 99 percent or more.
     */
    private class BufferingThread extends Thread {
        @Override
        public void run() {
            while (!finished) {
                if (videoView == null) {
                    finished = true;
                    return;
                }
                int percent = videoView.getBufferPercentage();
                if (percent != bufferPercent) {
                    bufferPercent = percent;
                    Message msg = bufferHandler.obtainMessage();
                    bufferHandler.sendMessage(msg);
                }
                if (bufferPercent >= 99) {
                    finished = true;
                    break;
                }
                SystemClock.sleep(100);
            }
        }
    }

    /**
     * Marks the buffering loop finished before closing the activity, so the polling thread stops.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            finished = true;
            finish();
        }
    };

    /**
     * Shows the latest percentage and hides the whole overlay once it reaches 99, matching the
     * point where BufferingThread stops.
     */
    private Handler bufferHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (bufferText != null) {
                bufferText.setText("" + bufferPercent);
                bufferText.invalidate();
            }
            if (bufferPercent >= 99)
                bufferLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Splits milliseconds into fields: 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5
     * seconds. The hours branch is taken only at one hour or more.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clears the shared builder so each call returns only the new text.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("", hours, minutes, seconds).toString();
        } else {
            return formatter.format("", minutes, seconds).toString();
        }
    }

    /**
     * Records that a back-key press went down in this activity, so that only a matching release
     * closes it.
     */
    private boolean backPressed = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The press is consumed here, so neither the view tree nor super sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backPressed = true;
            return true;
        }

        // On release, stopping playback and nulling videoView before finish also ends
        // BufferingThread on its next poll. The release still goes to super.
        if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            backPressed = false;
            if (videoView != null) {
                videoView.stopPlayback();
                videoView = null;
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Toggles between pause and play; it expects videoView to be non-null, which holds until back
     * or destroy clears it.
     */
    @Override
    public void onClick(View v) {
        if (videoView.isPlaying())
            videoView.pause();
        else
            videoView.start();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras containing "file". The window flags and the no-title
        // request are set before setContentView, as requestWindowFeature requires.
        super.onCreate(savedInstanceState);
        context = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_view);
        bufferLayout = findViewById(R.id.ll_buffer);
        bufferText = findViewById(R.id.tv_buffer);
        Bundle bundle = getIntent().getExtras();
        videoPath = bundle.getString("file");
        // Remote streams use the touch-toggled controls; local files get a MediaController
        // attached to the view.
        if (MediaHelper.isRemoteUrl(videoPath)) {
            useTouchToggle = true;
        } else {
            MediaController mc = new MediaController(this);
            videoView.setMediaController(mc);
        }
        videoView.setVideoURI(Uri.parse(videoPath));
        // On completion, stopping playback and setting finished before finish ends the buffering
        // thread too.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoView != null)
                    videoView.stopPlayback();
                finished = true;
                finish();
            }
        });
        // Hides the buffer percentage text and records the failure; returning false leaves the
        // error unhandled by this listener.
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (bufferText != null)
                    bufferText.setVisibility(View.GONE);
                errorFree = false;
                return false;
            }
        });
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // Shifts the buffering overlay down by screen size: 210 px of top padding when the first
        // size entry is 320 or less, 430 px when the second is 800 or more, and the layout default
        // otherwise.
        if (MediaHelper.isRemoteUrl(videoPath)) {
            int[] sizes = MediaHelper.getScreenSize(this);
            if (sizes[0] <= 320) {
                bufferLayout.setPadding(0, 210, 0, 0);
            } else if (sizes[1] >= 800) {
                bufferLayout.setPadding(0, 430, 0, 0);
            }
            bufferLayout.setVisibility(View.VISIBLE);
            new BufferingThread().start();
        }

        // Focus is requested before playback starts so key events reach the video view.
        videoView.requestFocus();
        startPlayback();
    }

    /**
     * Setting finished and nulling videoView after stopping both end any running BufferingThread
     * loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        finished = true;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        videoView = null;

    }

    /**
     * Saves the paused position into seekPosition, then finishes, so the activity does not stay
     * open in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            seekPosition = videoView.getCurrentPosition();
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returning true swallows the search request without opening any search UI.
     */
    @Override
    public boolean onSearchRequested() {
        return true;
    }
}
