/*
 * Caches pictures by contact id. getBitmap returns what is cached, and the first time an id is
 * asked for it starts a thread that loads the photo, stores it and tells the listener.
 */
package com.dalneto.voip.util;

import android.graphics.Bitmap;

import com.dalneto.voip.contacts.ContactManager;
import com.voipswitch.contacts.Contact;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads contacts' address book pictures off the UI thread, once each, keeps them and tells the
 * listener of each load.
 */
public class ImageLoader {

	private final Map<Long, Bitmap> bitmaps = new ConcurrentHashMap<Long, Bitmap>();
	/**
	 * Holds the ids whose load has begun. add returns false for an id already present, so each id
	 * loads at most once even when several threads ask for it.
	 */
	private final Set<Long> requested = ConcurrentHashMap.newKeySet();
	private final ContactManager contacts;
	private final ImageLoadListener listener;

	public ImageLoader(ContactManager contacts, ImageLoadListener listener) {
		this.contacts = contacts;
		this.listener = listener;
	}

	/** The contact's picture once loaded; before that null, and its loading starts. */
	public Bitmap getBitmap(final Contact contact) {
		final long id = contact.getId();
		// Id 0 is a contact that holds just an address, with no picture to load.
		if (id != 0 && requested.add(id)) {
			new Thread() {
				@Override
				public void run() {
					Bitmap bitmap = contacts.loadPhoto(contact);
					if (bitmap != null) {
						bitmaps.put(id, bitmap);
					}
					// Called from the worker thread, with the contact as the key, even when there
					// is no photo. Listeners must switch to the UI thread before touching views.
					listener.onBitmapLoaded(contact, bitmap);
				}
			}.start();
		}
		return bitmaps.get(id);
	}
}
