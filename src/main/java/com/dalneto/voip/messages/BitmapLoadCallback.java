/*
 * Listens for loaded images and asks the threads activity to redraw by sending empty message 2 to
 * its handler. The key must be a Contact. After cancel(), or when the bitmap is null, nothing is
 * sent.
 */
package com.dalneto.voip.messages;

import android.graphics.Bitmap;

import com.dalneto.voip.util.ImageLoadListener;
import com.voipswitch.contacts.Contact;

class BitmapLoadCallback implements ImageLoadListener {

	final MsgThreadsActivity activity;
	private boolean cancelled;

	@Override
	public void onBitmapLoaded(Object key, Bitmap bitmap) {
		Contact contact = (Contact)key;
		refreshIfLoaded(contact, bitmap);
	}

	BitmapLoadCallback(MsgThreadsActivity activity) {
		this.activity = activity;
	}

	public void refreshIfLoaded(Contact contact, Bitmap bitmap) {
		if (!cancelled && bitmap != null) {
			activity.handler.sendEmptyMessage(2);		}
	}

	public void cancel() {
		cancelled = true;
	}

}
