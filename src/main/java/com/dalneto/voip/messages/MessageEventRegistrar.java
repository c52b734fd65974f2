/*
 * Adds its RegistrarXmppListener to the application's XMPP manager as soon as it is built, and
 * register() passes that same instance again.
 */
package com.dalneto.voip.messages;

import com.dalneto.voip.VippieApplication;

public class MessageEventRegistrar { 

  private final RegistrarXmppListener listener = new RegistrarXmppListener(this); 
  
  public MessageEventRegistrar(){
    register();
  }
  
  public void register(){
    VippieApplication.getXmppManager().addListener(listener);  
  }
  

  
}
