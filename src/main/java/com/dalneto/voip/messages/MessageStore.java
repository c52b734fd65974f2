/*
 * Owns one repository per message group and serves either a group's repository or its threads by
 * index.
 */
package com.dalneto.voip.messages;

import com.voipswitch.messages.MessageThread;

import java.util.Vector;

/**
 * The message repositories by group index: 0 SIP, 1 XMPP.
 */
public class MessageStore {

	private final BaseDbMessageRepository[] repositories = {
			new SipMessageRepository(), new XmppMessageRepository()};

	public BaseDbMessageRepository getRepository(int group) {
		// A group other than 0 or 1 throws ArrayIndexOutOfBoundsException.
		return repositories[group];
	}

	@SuppressWarnings("unchecked")
	public Vector<MessageThread> getThreads(int group) {
		return getRepository(group).getThreads();
	}
}
