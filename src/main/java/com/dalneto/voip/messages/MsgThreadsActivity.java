/*
 * Lists the threads of both groups. onCreate wires the adapter, the click listener and the XMPP
 * and SIP listeners, then starts a loader for all groups whose results arrive through
 * ThreadsMessageHandler. openThread records the thread's group, so that onResume reloads only that
 * group after the user comes back. onDestroy cancels picture callbacks and removes both listeners,
 * and it must mirror the adds in onCreate.
 */
package com.dalneto.voip.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneto.voip.R;
import com.dalneto.voip.VippieApplication;
import com.dalneto.voip.util.ImageLoader;
import com.voipswitch.messages.MessageThread;

/**
 * Lists the message threads of every group; tapping one opens it.
 */
public class MsgThreadsActivity extends Activity {

	/** Group indices, which are also the message types: 0 SIP, 1 XMPP. */
	private static final int[] THREAD_GROUPS = {0, 1};

	ThreadsMessageHandler handler;
	ThreadsAdapter adapter;
	BitmapLoadCallback bitmapCallback;

	private TextView emptyView;
	private XmppListenerHolder xmppListener;
	private SipThreadsListener sipListener;
	/** The group of the thread opened last, reloaded when this screen is back; -1 for none. */
	private int openedGroup = -1;

	static int[] getThreadGroups() {
		return THREAD_GROUPS;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_threads);
		handler = new ThreadsMessageHandler(this);
		bitmapCallback = new BitmapLoadCallback(this);
		adapter = new ThreadsAdapter(getLayoutInflater(),
				new ImageLoader(VippieApplication.getContactManager(), bitmapCallback));
		ListView list = findViewById(R.id.thread_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ThreadClickListener(this));
		emptyView = findViewById(R.id.empty_text);
		xmppListener = new XmppListenerHolder(this);
		VippieApplication.getXmppManager().addListener(xmppListener);
		sipListener = new SipThreadsListener(this);
		VippieApplication.getSipEngine().addListener(sipListener);
		AllThreadsLoaderThread loader = new AllThreadsLoaderThread();
		// The callback is set before start, so the loader's results always have a handler to go
		// to.
		loader.setCallback(handler);
		loader.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after openThread. The first resume after onCreate finds -1 and skips, because
		// the all-groups loader is already running.
		if (openedGroup >= 0) {
			MessagesLoaderThread loader = new MessagesLoaderThread(openedGroup);
			loader.setCallback(handler);
			loader.start();
			// Reset so that later resumes, for example after the screen was only covered, do not
			// reload again.
			openedGroup = -1;
		}
	}

	@Override
	protected void onDestroy() {
		bitmapCallback.cancel();
		// The XMPP manager and SIP engine live as long as the application, so their listeners are
		// removed here or they would keep this activity reachable.
		VippieApplication.getXmppManager().removeListener(xmppListener);
		VippieApplication.getSipEngine().removeListener(sipListener);
		super.onDestroy();
	}

	void openThread(MessageThread thread) {
		// A thread's type equals its group index, so the same value picks the group to reload here
		// and the repository the next screen reads.
		openedGroup = thread.getType();
		Intent intent = new Intent(this, MsgThreadActivity.class);
		intent.putExtra(MsgThreadActivity.EXTRA_GROUP, thread.getType());
		intent.putExtra(MsgThreadActivity.EXTRA_LOGIN, thread.getMessage().getLogin());
		intent.putExtra(MsgThreadActivity.EXTRA_ADDRESS, thread.getAddress());
		startActivity(intent);
	}

	void setEmptyText(int resId) {
		setEmptyText(getString(resId));
	}

	/** Null hides the text. */
	void setEmptyText(String text) {
		emptyView.setText(text);
		emptyView.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}
}
