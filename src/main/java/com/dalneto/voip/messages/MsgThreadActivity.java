/*
 * Reads the group, login and address from the launching intent and finds or makes the contact for
 * the address. It shows that contact with its picture in the title, then lists the bodies of the
 * messages the group's repository holds for the login.
 */
package com.dalneto.voip.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalneto.voip.R;
import com.dalneto.voip.VippieApplication;
import com.dalneto.voip.util.ImageLoader;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messages.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * One thread: the contact in the title, the messages below it, oldest first.
 */
public class MsgThreadActivity extends Activity {

	static final String EXTRA_GROUP = "group";
	static final String EXTRA_LOGIN = "login";
	static final String EXTRA_ADDRESS = "address";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_thread);
		Intent intent = getIntent();
		final ThreadTitleView title = new ThreadTitleView(findViewById(R.id.thread_title), this);
		final Contact contact = VippieApplication.getContactManager()
				.findContact(intent.getStringExtra(EXTRA_ADDRESS), true);
		ImageLoader images = new ImageLoader(VippieApplication.getContactManager(),
				(key, picture) -> runOnUiThread(() -> title.setContact(contact, picture)));
		// On first view this is null and the callback above fills in the picture later. For a
		// contact with id 0 it stays null, since no load starts.
		title.setContact(contact, images.getBitmap(contact));
		List<String> bodies = new ArrayList<String>();
		for (Object message : VippieApplication.getMessageStore()
				.getRepository(intent.getIntExtra(EXTRA_GROUP, 0))
				.findByAddress(intent.getStringExtra(EXTRA_LOGIN))) {
			bodies.add(((Message2) message).getBody());
		}
		((ListView) findViewById(R.id.message_list)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bodies));
	}
}
