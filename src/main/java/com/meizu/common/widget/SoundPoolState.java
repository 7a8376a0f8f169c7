/*
 * State shared between the sound loader thread and its users: the pool, the loaded sound id, the
 * loader's looper and handler, and the loaded and released flags. The loader reads released and
 * writes looper and handler while holding this object's lock.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public final class SoundPoolState {
  public Handler handler;
  public SoundPool soundPool;
  public boolean loaded;
  public Looper looper;
  public boolean released;
  public Context context;

  public int soundId;
}
