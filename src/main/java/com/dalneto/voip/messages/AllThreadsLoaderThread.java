/*
 * Loads message threads for every group that MsgThreadsActivity.getThreadGroups() lists, attaches
 * a contact to each thread, and sends all groups to a Handler in one message whose what is 1.
 * Loading runs on this thread. The callback is read once, after all groups are loaded, and if it
 * is null then the result is dropped.
 */
package com.dalneto.voip.messages;

import android.os.Handler;
import android.util.SparseArray;

import com.dalneto.voip.VippieApplication;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messages.MessageThread;

import java.util.Vector;

class AllThreadsLoaderThread extends Thread {

	public void setCallback(Handler callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Keys are group indices. A group whose store lookup returned null is stored here as null.
		SparseArray<Vector<MessageThread>> result = new SparseArray<Vector<MessageThread>>(4);
		for (int i : MsgThreadsActivity.getThreadGroups()) {
			Vector<MessageThread> msgThreads = loadThreads(i);
			result.put(i, msgThreads);
		}
		Handler callback = this.callback;
		if (callback != null)
			callback.sendMessage(callback.obtainMessage(
					1, result));
	}

	private Vector<MessageThread> loadThreads(int groupIndex) {
		// Contacts are looked up on this worker thread, so the handler gets threads that are ready
		// to show. A null list from the store skips the loop and is returned as null.
		Vector<MessageThread> msgThreads = VippieApplication.getMessageStore().getThreads(groupIndex);
		if (msgThreads != null) {
			for (MessageThread thread : msgThreads) {
				Contact contact = VippieApplication.getContactManager().findContact(thread.getAddress(), true);
				thread.setContact(contact);
			}
		}
		return msgThreads;
	}

	private Handler callback;

}
