/*
 * SIP repository: messages are stored in the "messages" table, with type 0 and the prefix "sip:".
 */
package com.dalneto.voip.messages;

public class SipMessageRepository extends ProtocolMessageRepository {

	@Override
	protected String getTableName() {
		return "messages";
	}

	@Override
	protected int getMessageType() {
		return 0;
	}

	@Override
	protected String getPrefix() {
		return "sip";
	}
}
