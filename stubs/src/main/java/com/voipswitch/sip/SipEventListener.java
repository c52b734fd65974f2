package com.voipswitch.sip;

/**
 * Stand-in for the maker's SDK listener of SIP engine events.
 */
public interface SipEventListener {

	void onSipError(SipUri uri, int code, String reason);

	void onSipMessage(SipUri uri, String message);

	void onSipReady();
}
