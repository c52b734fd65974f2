/*
 * Runnable that refreshes the adapter of the listener's activity when run, after a SIP error.
 */
package com.dalneto.voip.messages;

class SipErrorRefreshTask implements Runnable {

	
	SipErrorRefreshTask(SipThreadsListener listener){
		this.listener = listener;
		
	}
	
	@Override
	public void run() {
		listener.activity.adapter.refresh();
		
	}
	
	final SipThreadsListener listener;

}
