package com.voipswitch.sip;

/**
 * Stand-in for the maker's SDK SIP address, such as "sip:42@example.org".
 */
public class SipUri {

	private final String uri;

	public SipUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return uri;
	}
}
