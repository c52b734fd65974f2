package com.voipswitch.messages;

import java.util.Date;

/**
 * Stand-in for the maker's SDK message: holds the values a stored message is made of.
 */
public class Message2 {

	private long id;
	private final String address;
	private final String login;
	private final String body;
	private final Date date;
	private final int status;
	private final int attachmentType;
	private final String deliveryConfirmationId;

	public Message2(long id, String address, String login, String body, Date date, int status,
			int attachmentType, String deliveryConfirmationId) {
		this.id = id;
		this.address = address;
		this.login = login;
		this.body = body;
		this.date = date;
		this.status = status;
		this.attachmentType = attachmentType;
		this.deliveryConfirmationId = deliveryConfirmationId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public String getLogin() {
		return login;
	}

	public String getBody() {
		return body;
	}

	public Date getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}

	public int getAttachmentType() {
		return attachmentType;
	}

	public String getDeliveryConfirmationId() {
		return deliveryConfirmationId;
	}
}
