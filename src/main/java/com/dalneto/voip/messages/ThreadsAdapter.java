/*
 * Feeds the thread list from a GroupedThreads that holds each group's threads. setThreads replaces
 * one group and redraws, and positions run through the groups in order. Each row gets its contact
 * view filled with the contact and whatever picture the loader has so far.
 */
package com.dalneto.voip.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalneto.voip.R;
import com.dalneto.voip.contacts.ContactViewHolder;
import com.dalneto.voip.util.ImageLoader;
import com.voipswitch.messages.MessageThread;

import java.util.Vector;

/**
 * The threads of every group, in group order: a row shows the contact, with its picture once loaded,
 * and the latest message.
 */
class ThreadsAdapter extends BaseAdapter {

	private final GroupedThreads threads = new GroupedThreads();
	private final LayoutInflater inflater;
	private final ImageLoader images;

	ThreadsAdapter(LayoutInflater inflater, ImageLoader images) {
		this.inflater = inflater;
		this.images = images;
	}

	void setThreads(int group, Vector threads) {
		this.threads.putGroup(group, threads);
		notifyDataSetChanged();
	}

	MessageThread getThread(int position) {
		// The position is flat across all groups, and the cast expects every stored element to be
		// a MessageThread.
		return (MessageThread) threads.getItem(position);
	}

	int getThreadCount() {
		return threads.size();
	}

	void refresh() {
		// Redraws the rows so each one calls getBitmap again and picks up pictures loaded since
		// the last draw.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getThreadCount();
	}

	@Override
	public Object getItem(int position) {
		return getThread(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but their views are looked up again each time because no
		// holder is stored on the row.
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.messages_thread_row, parent, false);
		MessageThread thread = getThread(position);
		new ContactViewHolder(row).setContact(thread.getContact(),
				images.getBitmap(thread.getContact()));
		((TextView) row.findViewById(R.id.message_body)).setText(thread.getMessage().getBody());
		return row;
	}
}
