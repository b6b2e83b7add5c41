/*
 * Records microphone audio as AMR narrowband through an inner engine that wraps one MediaRecorder.
 * restartRecording discards any existing engine, builds a new one, prepares it with the path
 * stored by setOutputPath and starts it. The engine's prepared flag makes start and stop do
 * nothing when preparation failed.
 */
package net.belmelor.kfwknight.utils.media;

import android.media.MediaRecorder;

import java.io.IOException;

public class VoiceRecorder {

  private RecorderEngine engine = null;
  private String outputPath = null;

  public VoiceRecorder() {
    engine = new RecorderEngine();
  }

  public void release() {
    if (null != engine) {
      engine.release();
      engine = null;
    }
  }

  public int getAmplitude() {
    return engine.getAmplitude();
  }

  public void setOutputPath(String path) {
    outputPath = path;
  }

  public void applyOutputPath(String path) {
    if (null != engine) {
      engine.prepareOutput(path);
    }
  }

  /**
   * 重新开始录制
   * <br>
   * 销毁引擎，重新创建引擎，设置输出路径，开始录音
   */
  public void restartRecording() {
    if (null != engine) {
      engine.release();
      engine = null;
    }

    engine = new RecorderEngine();
    // A MediaRecorder cannot be reused after release, which is why a new engine is built before
    // the stored path is applied.
    applyOutputPath(outputPath);
    engine.start();
  }

  /**
   * 停止录制
   * <br>
   * 停止录制并销毁录音引擎
   */
  public void stopRecording() {
    if (null != engine) {
      engine.stop();
    }
  }

  /**
   * 录音引擎
   */
  private class RecorderEngine {
    private MediaRecorder recorder = new MediaRecorder();
    private boolean prepared = false;

    public RecorderEngine() {
      // MediaRecorder needs the source, then the output format, then the encoder, all set before
      // setOutputFile and prepare.
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
    }

    public int getAmplitude() {
      return recorder.getMaxAmplitude();
    }

    public void release() {
      recorder.release();
    }

    public void prepareOutput(String outputPath) {
      try {
        recorder.setOutputFile(outputPath);
        recorder.prepare();
        prepared = true;
      } catch (IOException e) {
        prepared = false;
      } catch (IllegalArgumentException e) {
        prepared = false;
      }
    }

    public void start() {
      if (prepared) {
        recorder.start();
      }
    }

    public void stop() {
      if (prepared) {
        recorder.stop();
      }
      // Released even when never prepared, so the recorder is freed after every stop.
      recorder.release();
    }
  }
}
