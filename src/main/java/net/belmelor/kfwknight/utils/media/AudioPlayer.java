/*
 * Plays audio from a path set with setDataSource by preparing a single MediaPlayer on a background
 * AsyncTask and starting it on the main thread once preparation succeeds.
 */
package net.belmelor.kfwknight.utils.media;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.IOException;

public class AudioPlayer {

  private MediaPlayer player;
  private String dataSource;


  public AudioPlayer() {
    player = new MediaPlayer();
  }

  public void pause() {
    player.pause();
  }

  public void startPlayback() {
    // Reads dataSource at call time, so setDataSource must be called first; each call resets the
    // player and prepares it again.
    new PrepareTask().execute(dataSource);
  }

  @SuppressLint("StaticFieldLeak")
  private class PrepareTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
      String source = params[0];
      try {
        player.reset();
        player.setDataSource(source);
        player.prepare();
      } catch (IOException e) {
        e.printStackTrace();
        // Null tells onPostExecute that preparation failed, so start is skipped.
        return null;
      }
      return source;
    }

    @Override
    protected void onPostExecute(String s) {
      if (s != null) {
        player.start();
      }
    }
  }

  public AudioPlayer setDataSource(String dataSource) {
    this.dataSource = dataSource;
    return this;
  }
}
