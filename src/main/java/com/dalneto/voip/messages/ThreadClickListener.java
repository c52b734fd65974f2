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
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked list position, which the adapter maps to a thread.
		MessageThread mt = activity.adapter.getThread(arg2);
		activity.openThread(mt);
	}

}
