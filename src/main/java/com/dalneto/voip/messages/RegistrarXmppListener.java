/*
 * XMPP listener that keeps its MessageEventRegistrar and inherits every callback from
 * XmppListenerAdapter unchanged.
 */
package com.dalneto.voip.messages;

import com.dalneto.voip.service.xmpp.XmppListenerAdapter;

class RegistrarXmppListener extends XmppListenerAdapter {

  final MessageEventRegistrar owner;
  
  RegistrarXmppListener(MessageEventRegistrar owner){
    this.owner = owner;  
  }
  
}
