/*
 * XMPP event listener that only holds its MsgThreadsActivity and overrides no methods.
 */
package com.dalneto.voip.messages;

import com.dalneto.voip.service.xmpp.XmppEventListener;

class XmppListenerHolder implements XmppEventListener {

	final MsgThreadsActivity activity;

	XmppListenerHolder(MsgThreadsActivity activity) {
		this.activity = activity;
	}
}
