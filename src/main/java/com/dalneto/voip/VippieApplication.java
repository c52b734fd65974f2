package com.dalneto.voip;

import android.app.Application;

import com.dalneto.voip.contacts.ContactManager;
import com.dalneto.voip.messages.MessageEventRegistrar;
import com.dalneto.voip.messages.MessageStore;
import com.dalneto.voip.service.xmpp.XmppManager;

/**
 * Creates, when the app starts, the message store, the contact manager and the XMPP manager that
 * the static getters hand out, and the registrar of message events.
 */
public class VippieApplication extends Application {

	private static MessageStore messageStore;
	private static ContactManager contactManager;
	private static XmppManager xmppManager;

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseProvider.open(this);
		messageStore = new MessageStore();
		contactManager = new ContactManager(getContentResolver());
		xmppManager = new XmppManager();
		new MessageEventRegistrar();
	}

	public static MessageStore getMessageStore() {
		return messageStore;
	}

	public static ContactManager getContactManager() {
		return contactManager;
	}

	public static XmppManager getXmppManager() {
		return xmppManager;
	}
}
