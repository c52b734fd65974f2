package com.dalneto.voip.service.xmpp;

/**
 * Base for XMPP listeners that take only the events they need.
 */
public class XmppListenerAdapter implements XmppEventListener {
}
