/*
 * Abstract class that adds nothing to DbMessageRepository. The SIP and XMPP repositories extend
 * it.
 */
package com.dalneto.voip.messages;

public abstract class ProtocolMessageRepository extends DbMessageRepository {

}
