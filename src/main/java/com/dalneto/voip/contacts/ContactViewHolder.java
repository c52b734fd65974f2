/*
 * Looks up the name and picture views of a row once, then fills them from a contact and an
 * optional bitmap.
 */
package com.dalneto.voip.contacts;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneto.voip.R;
import com.voipswitch.contacts.Contact;

/**
 * Holds the views that show a contact: its picture, if any, beside its name, or its address when it
 * has none.
 */
public class ContactViewHolder {

	private final TextView nameView;
	private final ImageView pictureView;

	public ContactViewHolder(View view) {
		nameView = view.findViewById(R.id.contact_name);
		pictureView = view.findViewById(R.id.contact_picture);
	}

	public void setContact(Contact contact, Bitmap picture) {
		String name = contact.getName();
		// A contact with no address book name, such as one made from just an address, shows its
		// address instead.
		nameView.setText(name != null ? name : contact.getAddress());
		pictureView.setImageBitmap(picture);
		pictureView.setVisibility(picture != null ? View.VISIBLE : View.GONE);
	}
}
