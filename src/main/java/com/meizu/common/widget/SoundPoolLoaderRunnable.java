/*
 * Run on its own thread, this builds a single-stream SoundPool and starts loading the seek sound
 * into the shared SoundPoolState. It then turns the thread into a looper thread and publishes the
 * thread's Looper and Handler in the state so other code can post to it. Looper.loop() blocks
 * until that looper quits, after which the finally block releases the pool.
 */
package com.meizu.common.widget;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.meizu.flyme.agentstore.R;

public final class SoundPoolLoaderRunnable implements Runnable {
  public final SoundPoolState owner;

  public SoundPoolLoaderRunnable(SoundPoolState soundPoolState) {
    owner = soundPoolState;
  }

  @Override
  public final void run() {
    SoundPool.Builder builder = new SoundPool.Builder();
    builder.setMaxStreams(1);
    AudioAttributes.Builder builder1 = new AudioAttributes.Builder();
    builder1.setLegacyStreamType(1);
    builder.setAudioAttributes(builder1.build());
    owner.soundPool = builder.build();
    owner.soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(this));
    try {
      try {
        owner.soundId = owner.soundPool.load(owner.context, R.raw.seek, 1);
        Looper.prepare();
        // The released check and the publishing of looper and handler happen under the state's
        // lock. If the state is already marked released, nothing is published and the finally
        // block frees the pool.
        synchronized (owner) {
          if (owner.released) {
            return;
          } else {
            owner.looper = Looper.myLooper();
            owner.handler = new Handler(owner.looper);
          }
        }
        Looper.loop();
      } catch (Exception e) {
        // Any exception during loading or looping leaves the sound marked as not loaded.
        owner.loaded = false;
      }
    } finally {
      owner.soundPool.release();
    }
  }
}
