package com.dalneto.voip.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import com.voipswitch.contacts.Contact;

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
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
		Cursor cursor = resolver.query(uri, new String[] {PhoneLookup._ID, PhoneLookup.DISPLAY_NAME},
				null, null, null);
		Contact contact = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				contact = new Contact(cursor.getLong(0), cursor.getString(1), address);
			}
			cursor.close();
		}
		if (contact == null && createIfMissing) {
			contact = new Contact(0, null, address);
		}
		return contact;
	}
}
