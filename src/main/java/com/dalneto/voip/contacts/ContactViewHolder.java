package com.dalneto.voip.contacts;

import android.view.View;
import android.widget.TextView;

import com.dalneto.voip.R;
import com.voipswitch.contacts.Contact;

/**
 * Holds the views that show a contact: its name, or its address when it has none.
 */
public class ContactViewHolder {

	private final TextView nameView;

	public ContactViewHolder(View view) {
		nameView = (TextView) view.findViewById(R.id.contact_name);
	}

	public void setContact(Contact contact) {
		String name = contact.getName();
		nameView.setText(name != null ? name : contact.getAddress());
	}
}
