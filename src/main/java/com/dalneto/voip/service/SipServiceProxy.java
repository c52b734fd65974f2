/*
 * Turns each ISipService call into a binder transaction on the remote object. request opens a
 * parcel with the interface token and the method writes its arguments. call, callInt or
 * callBoolean then send it under the method's code, rethrow any remote exception and read the
 * result. Booleans travel as the ints 1 and 0. A parcel carries no field names, so the argument
 * order, types and codes must match the receiving side exactly, and a new method needs a new code
 * on both ends.
 */
package com.dalneto.voip.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the ISipService binder contract: each call writes the interface token, then its
 * values in the order and types SipServiceStub.onTransact reads them, under the same code.
 */
public class SipServiceProxy implements ISipService {

	/**
	 * Sent as the interface token at the head of every request, which lets the receiver match the
	 * call to this contract.
	 */
	private static final String DESCRIPTOR = "com.dalneto.voip.service.ISipService";

	/**
	 * transact is called with flags 0, which is not one-way, so every call through this binder
	 * blocks until the other side replies.
	 */
	private final IBinder remote;

	public SipServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Every request must start here, because writing arguments before the token would misalign
	 * what the receiver reads.
	 */
	private Parcel request() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	/** Sends the call and returns its reply past the exception header; the caller recycles it. */
	private Parcel send(int code, Parcel data) throws RemoteException {
		// Taken from the parcel pool, and ownership passes to the caller, who must recycle it.
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
		} finally {
			// Recycled in the finally block, so the request parcel goes back to the pool whether
			// or not transact throws.
			data.recycle();
		}
		// Rethrows an exception the remote side wrote into the reply and moves past the exception
		// header, so results are read from the right place.
		reply.readException();
		return reply;
	}

	private void call(int code, Parcel data) throws RemoteException {
		// A void call still waits for the reply and checks it, so remote exceptions reach the
		// caller.
		send(code, data).recycle();
	}

	private int callInt(int code, Parcel data) throws RemoteException {
		Parcel reply = send(code, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	private boolean callBoolean(int code, Parcel data) throws RemoteException {
		// Any nonzero int reads as true. For example, a reply of 1 gives true and 0 gives false.
		return callInt(code, data) != 0;
	}

	@Override
	public void configureAccount(String domain, String username, String password, int port,
			String transport, String uaString, boolean tcpOk, boolean tlsOk) throws RemoteException {
		Parcel data = request();
		// Eight values go in signature order: the strings and the port as written, then the two
		// flags as ints. The receiver must read them in this same order.
		data.writeString(domain);
		data.writeString(username);
		data.writeString(password);
		data.writeInt(port);
		data.writeString(transport);
		data.writeString(uaString);
		data.writeInt(tcpOk ? 1 : 0);
		data.writeInt(tlsOk ? 1 : 0);
		call(1, data);
	}

	@Override
	public void shutdown() throws RemoteException {
		call(2, request());
	}

	@Override
	public int getState() throws RemoteException {
		return callInt(3, request());
	}

	@Override
	public int makeCall(String uri, boolean video, boolean transfer) throws RemoteException {
		Parcel data = request();
		data.writeString(uri);
		data.writeInt(video ? 1 : 0);
		data.writeInt(transfer ? 1 : 0);
		// For example, makeCall(uri, true, false) writes the uri, then 1, then 0, and reads one
		// int back under code 4.
		return callInt(4, data);
	}

	@Override
	public int dialWithOptions(String uri, boolean video, String headers) throws RemoteException {
		Parcel data = request();
		data.writeString(uri);
		data.writeInt(video ? 1 : 0);
		// Here the headers string follows the video flag, whereas makeCall ends with a second
		// flag.
		data.writeString(headers);
		return callInt(5, data);
	}

	@Override
	public void selectLine(int lineId) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		call(6, data);
	}

	@Override
	public void setLineHold(int lineId, boolean hold) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeInt(hold ? 1 : 0);
		call(7, data);
	}

	@Override
	public String getLineInfo(int lineId) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		// The string reply is read by hand because no helper covers strings, and readString can
		// give null.
		Parcel reply = send(8, data);
		String result = reply.readString();
		reply.recycle();
		return result;
	}

	@Override
	public void closeLine(int lineId) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		call(9, data);
	}

	@Override
	public boolean checkCredentials(String first, String second, String third, String fourth)
			throws RemoteException {
		Parcel data = request();
		data.writeString(first);
		data.writeString(second);
		data.writeString(third);
		data.writeString(fourth);
		return callBoolean(10, data);
	}

	@Override
	public boolean verifyLogin(String username, String password, String host, String protocol,
			String userAgent) throws RemoteException {
		Parcel data = request();
		data.writeString(username);
		data.writeString(password);
		data.writeString(host);
		data.writeString(protocol);
		data.writeString(userAgent);
		return callBoolean(11, data);
	}

	@Override
	public void sendInfo(int lineId, String subject, int toneCode) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeString(subject);
		data.writeInt(toneCode);
		call(12, data);
	}

	@Override
	public void setLineSpeaker(int lineId, boolean speaker) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeInt(speaker ? 1 : 0);
		call(13, data);
	}

	@Override
	public void setAutoAnswer(int lineId, boolean enabled) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeInt(enabled ? 1 : 0);
		call(14, data);
	}

	@Override
	public void releaseLine(int lineId) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		call(15, data);
	}

	@Override
	public void resumeLine(int lineId) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		call(16, data);
	}

	@Override
	public void setLineName(int lineId, String name) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeString(name);
		call(17, data);
	}

	@Override
	public void setLineVolume(int lineId, int volume) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeInt(volume);
		call(18, data);
	}

	@Override
	public float getGain(int lineId) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		// The float reply is read by hand, since this is the only call that returns a float.
		Parcel reply = send(19, data);
		float result = reply.readFloat();
		reply.recycle();
		return result;
	}

	@Override
	public void setLineEnabled(int lineId, boolean enabled) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeInt(enabled ? 1 : 0);
		call(20, data);
	}

	@Override
	public boolean isLineActive(int lineId) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		return callBoolean(21, data);
	}

	@Override
	public void setDebugLogging(boolean enabled) throws RemoteException {
		Parcel data = request();
		data.writeInt(enabled ? 1 : 0);
		call(22, data);
	}

	@Override
	public boolean isRunning() throws RemoteException {
		return callBoolean(23, request());
	}

	@Override
	public void setDoNotDisturb(boolean enabled) throws RemoteException {
		Parcel data = request();
		data.writeInt(enabled ? 1 : 0);
		call(24, data);
	}

	@Override
	public void setQuality(int quality) throws RemoteException {
		Parcel data = request();
		data.writeInt(quality);
		call(25, data);
	}

	@Override
	public void setUserAgent(String userAgent) throws RemoteException {
		Parcel data = request();
		data.writeString(userAgent);
		call(26, data);
	}

	@Override
	public void setTransport(String transport, int sipPort, int tlsPort) throws RemoteException {
		Parcel data = request();
		data.writeString(transport);
		data.writeInt(sipPort);
		data.writeInt(tlsPort);
		call(27, data);
	}

	@Override
	public int lookupLine(int lineId, String username) throws RemoteException {
		Parcel data = request();
		data.writeInt(lineId);
		data.writeString(username);
		// The int line id is written before the string, which is the reverse of the account calls
		// that start with a string.
		return callInt(28, data);
	}

	@Override
	public int addAccount(String account, boolean flag) throws RemoteException {
		Parcel data = request();
		data.writeString(account);
		data.writeInt(flag ? 1 : 0);
		// Account calls 29 to 32 each send the account string first and return the remote int
		// unchanged.
		return callInt(29, data);
	}

	@Override
	public int removeAccount(String account, boolean flag) throws RemoteException {
		Parcel data = request();
		data.writeString(account);
		data.writeInt(flag ? 1 : 0);
		return callInt(30, data);
	}

	@Override
	public int checkAccount(String account) throws RemoteException {
		Parcel data = request();
		data.writeString(account);
		return callInt(31, data);
	}

	@Override
	public int getAccountStatus(String account) throws RemoteException {
		Parcel data = request();
		data.writeString(account);
		return callInt(32, data);
	}
}
