package com.voipswitch.contacts;

/**
 * Stand-in for the maker's SDK contact: an address book entry, or just an address (null name).
 */
public class Contact {

	private final long id;
	private final String name;
	private final String address;

	public Contact(long id, String name, String address) {
		this.id = id;
		this.name = name;
		this.address = address;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
