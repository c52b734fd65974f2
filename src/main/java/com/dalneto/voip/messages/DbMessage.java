/*
 * Builds a Message2 from the columns of a message table row. The constructor takes one argument
 * per column and passes the rest on in Message2's own order.
 */
package com.dalneto.voip.messages;

import com.voipswitch.messages.Message2;

import java.util.Date;

/**
 * A message as a row of a message table holds it. The type is the repository's, and the folder
 * column is never written, so neither is kept.
 */
public class DbMessage extends Message2 {

	public DbMessage(long id, int type, String address, String login, String body, Date date,
			int status, String folder, int attType, String deliveryConfId) {
		super(id, address, login, body, date, status, attType, deliveryConfId);
	}
}
