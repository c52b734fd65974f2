package com.voipswitch.messages;

import com.voipswitch.contacts.Contact;

import java.util.Vector;

/**
 * Stand-in for the maker's SDK conversation: one group's messages with one party, oldest first.
 */
public class MessageThread {

	private final Vector messages;
	private final int type;
	private Contact contact;

	public MessageThread(Vector messages, int type) {
		this.messages = messages;
		this.type = type;
	}

	/** The latest message. */
	public Message2 getMessage() {
		return (Message2) messages.lastElement();
	}

	public String getAddress() {
		return getMessage().getAddress();
	}

	public int getType() {
		return type;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}
}
