/*
 * Called by ImageLoader from its worker thread, including when no picture was found.
 */
package com.dalneto.voip.util;

import android.graphics.Bitmap;

/**
 * Told when the picture asked for under a key has loaded.
 */
public interface ImageLoadListener {

	void onBitmapLoaded(Object key, Bitmap bitmap);
}
