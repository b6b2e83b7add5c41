/*
 * Playback commands plus duration, position and speed setters and queries for paused or running
 * state.
 */
package callback;

public interface PlaybackControl {
    void start();
    void stop();
    void reset();
    void setDuration(long duration);

    boolean isPaused();
    boolean isRunning();
    void seekTo(long position);
    void setSpeed(float speed);
}
