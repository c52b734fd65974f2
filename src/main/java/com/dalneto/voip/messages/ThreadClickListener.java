/*
 * Opens the tapped conversation. The adapter turns the list position into a MessageThread, which
 * is passed to the activity's openThread.
 */
package com.dalneto.voip.messages;

import android.view.View;
import android.widget.AdapterView;

import com.voipswitch.messages.MessageThread;

class ThreadClickListener implements AdapterView.OnItemClickListener {

	final MsgThreadsActivity activity;

	ThreadClickListener(MsgThreadsActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MessageThread thread = activity.adapter.getThread(position);
		activity.openThread(thread);
	}

}
