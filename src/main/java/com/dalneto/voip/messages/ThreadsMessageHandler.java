/*
 * Applies loader and image results to the threads adapter on the activity's handler. What 0
 * carries one group's list, with the group in arg1. What 1 carries a SparseArray of lists for all
 * groups. What 2 only asks for a refresh after a contact picture loads. Other what values are
 * ignored. After a list arrives, the empty-list text is shown when the adapter has no threads and
 * cleared otherwise.
 */
package com.dalneto.voip.messages;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.dalneto.voip.R;
import com.voipswitch.messages.MessageThread;

import java.util.Vector;

class ThreadsMessageHandler extends Handler {

	final MsgThreadsActivity activity;

	ThreadsMessageHandler(MsgThreadsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// threads of a single group
		case 0:
			handleThreadList(msg);
			break;

		// threads of all groups
		case 1:
			handleThreadMap(msg);
			break;

		// a contact picture has been loaded
		case 2:
			activity.adapter.refresh();
			break;

		}
	}

	private void handleThreadList(Message msg) {
		int groupIndex = msg.arg1;
		Vector msgThreads = (Vector) msg.obj;
		activity.adapter.setThreads(groupIndex, msgThreads);
		if (activity.adapter.getThreadCount() == 0) {
			activity.setEmptyText(R.string.messages_empty_list);
		} else {
			activity.setEmptyText((String) null);
		}
	}

	@SuppressWarnings("unchecked")
	private void handleThreadMap(Message msg) {
		// Groups are applied in ascending key order, and the empty-list text is checked once,
		// after every group is set.
		SparseArray<Vector<MessageThread>> array = (SparseArray<Vector<MessageThread>>) msg.obj;
		for (int i = 0; i < array.size(); i++) {
			int group = array.keyAt(i);
			activity.adapter.setThreads(group, array.get(group));
		}
		if (activity.adapter.getThreadCount() == 0) {
			activity.setEmptyText(R.string.messages_empty_list);
		} else {
			activity.setEmptyText((String) null);
		}
	}
}
