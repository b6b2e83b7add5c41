/*
 * A compound view pairing a play/pause image with a seek bar to play one audio source through a
 * KMediaPlayer. Tapping the image toggles playback, dragging the bar pauses and then seeks on
 * release, and the player's progress callback moves the bar as a percentage. setPlaySource must be
 * called first, since play returns early while the source is null.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.kmessage.ringtone.KMediaPlayer;

public class VoiceProgressView extends FrameLayout {
    private KMediaPlayer mediaPlayer;

    public VoiceProgressView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    AppCompatSeekBar seekBar;
    AppCompatImageView playBtn;
    private String source;

    private void onCreate(Context context) {
        mediaPlayer = KMediaPlayer.create(context);
        LayoutInflater.from(context).inflate(R.layout.layout_voice_progress_view, this);
        seekBar = findViewById(R.id.voice_seek_bar);
        playBtn = findViewById(R.id.voice_img);
        playBtn.setOnClickListener(v -> {
            togglePlay();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing also switches the icon back to the play image.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });

        mediaPlayer.setProgressListener(new KMediaPlayer.ProgressListener() {
            @Override
            public void onProgress(int total, int progress) {
                // The update is posted to the seek bar rather than set directly; total 200 and
                // progress 50 give 25, with integer division truncating and a zero total throwing.
                seekBar.post(() -> {
                    seekBar.setProgress(progress * 100 / total);
                });
            }
        });
    }

    private void play() {
        if (source == null) {
            return;
        }
        playBtn.setImageResource(R.drawable.icon_voice_pasue);
        // A paused player is resumed through notifyPrepared instead of starting the source again.
        if (mediaPlayer.isPaused()) {
            mediaPlayer.notifyPrepared();
        } else {
            mediaPlayer.play(source);
        }
    }


    private void seekTo(int progress) {
        // When not playing, the source is started again and the seek waits 200 ms; this path calls
        // the player directly, so the icon is left unchanged.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.play(source);
            this.postDelayed(() -> {
                mediaPlayer.seek(progress);
            }, 200);
        } else {
            mediaPlayer.seek(progress);
        }
    }

    private void togglePlay() {
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void pause() {
        playBtn.setImageResource(R.drawable.icon_voice_play);
        mediaPlayer.pause();
    }

    /**
     * Only stores the url; nothing plays until the next tap on the image.
     */
    public void setPlaySource(String url) {
        this.source = url;
    }
}
