/*
 * SoundPool callback that sets the owner's loaded flag from the load status.
 */
package com.meizu.common.widget;

import android.media.SoundPool;

/**
 * Marks the seek sound loaded once the pool has decoded it.
 */
public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
  public final SoundPoolLoaderRunnable loader;

  public SoundLoadCompleteListener(SoundPoolLoaderRunnable loader) {
    this.loader = loader;
  }

  @Override
  public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    // Status 0 is SoundPool's success value, and any other status sets loaded to false. sampleId
    // is not checked.
    loader.owner.loaded = status == 0;
  }
}
