/*
 * Builds the shared objects once per process, and activities and services reach them through the
 * static getters. Each getter returns null if it is called before onCreate has run.
 */
package com.dalneto.voip;

import android.app.Application;

import com.dalneto.voip.contacts.ContactManager;
import com.dalneto.voip.messages.MessageEventRegistrar;
import com.dalneto.voip.messages.MessageStore;
import com.dalneto.voip.service.xmpp.XmppManager;
import com.voipswitch.sip.SipEngine;

/**
 * Creates, when the app starts, the message store, the contact manager, the XMPP manager and the SIP
 * engine that the static getters hand out, and the registrar of message events.
 */
public class VippieApplication extends Application {

	private static MessageStore messageStore;
	private static ContactManager contactManager;
	private static XmppManager xmppManager;
	private static SipEngine sipEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		// Opened before anything else is built, because DatabaseProvider.getDatabase fails until
		// open has run.
		DatabaseProvider.open(this);
		messageStore = new MessageStore();
		contactManager = new ContactManager(getContentResolver());
		xmppManager = new XmppManager();
		sipEngine = new SipEngine();
		// The new registrar is not stored, and nothing here keeps a reference to it.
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

	public static SipEngine getSipEngine() {
		return sipEngine;
	}
}
