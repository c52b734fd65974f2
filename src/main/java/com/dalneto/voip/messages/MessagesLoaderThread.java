/*
 * Loads one group's message threads from the store, attaches a contact to each thread, and posts
 * the list to the callback Handler. The message has what 0, arg1 set to the group index, and obj
 * set to the list, which may be null. If no callback is set when run ends, the result is dropped.
 */
package com.dalneto.voip.messages;

import android.os.Handler;

import com.dalneto.voip.VippieApplication;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messages.MessageThread;

import java.util.Vector;

class MessagesLoaderThread extends Thread {

	public MessagesLoaderThread(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public void setCallback(Handler callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Vector<MessageThread> msgThreads = VippieApplication.getMessageStore().getThreads(groupIndex);
		if (msgThreads != null) {
			for (MessageThread thread : msgThreads) {
				Contact contact = VippieApplication.getContactManager().findContact(thread.getAddress(), true);
				thread.setContact(contact);
			}
		}
		Handler callback = this.callback;
		if (callback != null)
			callback.sendMessage(callback.obtainMessage(
					0,
					groupIndex, 0, msgThreads));
	}

	private int groupIndex;
	private Handler callback;

}
