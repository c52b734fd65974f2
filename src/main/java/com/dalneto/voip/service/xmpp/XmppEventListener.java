package com.dalneto.voip.service.xmpp;

/**
 * Marks what listens for XMPP events through the XmppManager.
 */
public interface XmppEventListener {
}
