/*
 * Handles SIP events for the threads screen. An error or readiness posts a refresh task to the
 * activity's handler, so the adapter refresh runs on that handler's thread. Incoming SIP messages
 * are ignored.
 */
package com.dalneto.voip.messages;

import com.voipswitch.sip.SipUri;

class SipThreadsListener implements com.voipswitch.sip.SipEventListener {

	final MsgThreadsActivity activity;

	SipThreadsListener(MsgThreadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSipError(SipUri uri, int code, String reason) {
		activity.handler.post(new SipErrorRefreshTask(this));
	}

	@Override
	public void onSipMessage(SipUri uri, String message) {

	}

	@Override
	public void onSipReady() {

		activity.handler.post(new SipRefreshTask(this));
	}
}
