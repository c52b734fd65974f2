/*
 * XMPP repository: messages are stored in the "xmpp_messages" table, with type 1 and the prefix
 * "xmpp:".
 */
package com.dalneto.voip.messages;

public class XmppMessageRepository extends ProtocolMessageRepository {

  @Override
  protected String getTableName() {
    return "xmpp_messages";
  }

  @Override
  protected int getMessageType() {
    return 1;
  }

  @Override
  protected String getPrefix() {
    return "xmpp";
  }
  
}
