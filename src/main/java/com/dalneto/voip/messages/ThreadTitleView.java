/*
 * Title bar holder for a conversation that adds a typing indicator and a presence line to
 * ContactViewHolder. The indicator starts hidden, and it is shown and animated only between
 * showTyping and hideTyping. Presence text is hidden whenever it is empty.
 */
package com.dalneto.voip.messages;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneto.voip.R;
import com.dalneto.voip.contacts.ContactViewHolder;
import com.dalneto.voip.util.StringUtils;
import com.dalneto.voip.widget.SendingIndicator;

public class ThreadTitleView extends ContactViewHolder {

	private Context context;

	private RelativeLayout rootLayout;

	private SendingIndicator typingIndicator;
	private TextView presenceView;

	public ThreadTitleView(View rootLayout, Context context) {
		super(rootLayout);
		this.context = context;
		// The root must be a RelativeLayout that contains both the activity_title_typing and the
		// activity_title_presence views, or the constructor throws.
		typingIndicator = rootLayout
				.findViewById(R.id.activity_title_typing);
		presenceView = rootLayout
				.findViewById(R.id.activity_title_presence);
		this.rootLayout = (RelativeLayout) rootLayout;
		typingIndicator.setVisibility(View.GONE);

	}

	public void showTyping() {
		typingIndicator.setVisibility(View.VISIBLE);
		typingIndicator.start();
	}

	public void hideTyping() {
		typingIndicator.setVisibility(View.GONE);
		typingIndicator.stop();
	}

	public void setPresence(String text) {
		presenceView.setText(text);
		// Empty presence text sets the view to GONE, so it takes no space in the layout.
		boolean textVisible = !StringUtils.isEmpty(text);
		presenceView.setVisibility(textVisible ? View.VISIBLE : View.GONE);
	}

}
