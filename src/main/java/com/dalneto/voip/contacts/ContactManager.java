/*
 * Looks up address book entries through the content resolver. findContact matches an address with
 * the phone lookup filter and turns the first row into a Contact. loadPhoto reads the photo stream
 * of a contact by its id, and a contact built without a match carries id 0.
 */
package com.dalneto.voip.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

import com.voipswitch.contacts.Contact;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the contacts of addresses in the device's address book.
 */
public class ContactManager {

	private final ContentResolver resolver;

	public ContactManager(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * The address book's contact for the address; where there is none, a contact holding just the
	 * address when createIfMissing is set, or else null.
	 */
	public Contact findContact(String address, boolean createIfMissing) {
		// The address is URI-encoded so that characters such as '#' or '/' stay inside one path
		// segment.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
		Cursor cursor = resolver.query(uri, new String[] {PhoneLookup._ID, PhoneLookup.DISPLAY_NAME},
				null, null, null);
		Contact contact = null;
		if (cursor != null) {
			// Only the first matching row is used, and any further matches are ignored.
			if (cursor.moveToFirst()) {
				contact = new Contact(cursor.getLong(0), cursor.getString(1), address);
			}
			cursor.close();
		}
		if (contact == null && createIfMissing) {
			// Id 0 and a null name mark a contact that is not in the address book.
			contact = new Contact(0, null, address);
		}
		return contact;
	}

	/** The photo the address book holds for the contact, or null. */
	public Bitmap loadPhoto(Contact contact) {
		Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contact.getId());
		try (InputStream in = Contacts.openContactPhotoInputStream(resolver, uri)) {
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
