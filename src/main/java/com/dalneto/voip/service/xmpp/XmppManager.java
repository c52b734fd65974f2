/*
 * Keeps XMPP listeners in a copy-on-write list, so adding or removing a listener never disturbs a
 * pass already running over getListeners.
 */
package com.dalneto.voip.service.xmpp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of XMPP events.
 */
public class XmppManager {

	private final List<XmppEventListener> listeners = new CopyOnWriteArrayList<XmppEventListener>();

	public void addListener(XmppEventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(XmppEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns the live list rather than a copy, so changing it changes the manager's listeners.
	 */
	public List<XmppEventListener> getListeners() {
		return listeners;
	}
}
