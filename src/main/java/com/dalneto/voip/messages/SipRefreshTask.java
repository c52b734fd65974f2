/*
 * Runnable that refreshes the adapter of the listener's activity when run.
 */
package com.dalneto.voip.messages;

class SipRefreshTask implements Runnable {

	SipRefreshTask(SipThreadsListener listener) {
		this.listener = listener;

	}

	@Override
	public void run() {
		listener.activity.adapter.refresh();

	}

	final SipThreadsListener listener;

}
