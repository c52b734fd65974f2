package com.dalneto.voip.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The SIP service's binder contract; the comment on each call gives its transaction code.
 */
public interface ISipService extends IInterface {

	/** 1 */
	void configureAccount(String domain, String username, String password, int port,
			String transport, String uaString, boolean tcpOk, boolean tlsOk) throws RemoteException;

	/** 2 */
	void shutdown() throws RemoteException;

	/** 3 */
	int getState() throws RemoteException;

	/** 4 */
	int makeCall(String uri, boolean video, boolean transfer) throws RemoteException;

	/** 5 */
	int dialWithOptions(String uri, boolean video, String headers) throws RemoteException;

	/** 6 */
	void selectLine(int lineId) throws RemoteException;

	/** 7 */
	void setLineHold(int lineId, boolean hold) throws RemoteException;

	/** 8: null for no such line. */
	String getLineInfo(int lineId) throws RemoteException;

	/** 9 */
	void closeLine(int lineId) throws RemoteException;

	/** 10 */
	boolean checkCredentials(String first, String second, String third, String fourth)
			throws RemoteException;

	/** 11 */
	boolean verifyLogin(String username, String password, String host, String protocol,
			String userAgent) throws RemoteException;

	/** 12 */
	void sendInfo(int lineId, String subject, int toneCode) throws RemoteException;

	/** 13 */
	void setLineSpeaker(int lineId, boolean speaker) throws RemoteException;

	/** 14 */
	void setAutoAnswer(int lineId, boolean enabled) throws RemoteException;

	/** 15 */
	void releaseLine(int lineId) throws RemoteException;

	/** 16 */
	void resumeLine(int lineId) throws RemoteException;

	/** 17 */
	void setLineName(int lineId, String name) throws RemoteException;

	/** 18 */
	void setLineVolume(int lineId, int volume) throws RemoteException;

	/** 19 */
	float getGain(int lineId) throws RemoteException;

	/** 20 */
	void setLineEnabled(int lineId, boolean enabled) throws RemoteException;

	/** 21 */
	boolean isLineActive(int lineId) throws RemoteException;

	/** 22 */
	void setDebugLogging(boolean enabled) throws RemoteException;

	/** 23 */
	boolean isRunning() throws RemoteException;

	/** 24 */
	void setDoNotDisturb(boolean enabled) throws RemoteException;

	/** 25 */
	void setQuality(int quality) throws RemoteException;

	/** 26 */
	void setUserAgent(String userAgent) throws RemoteException;

	/** 27 */
	void setTransport(String transport, int sipPort, int tlsPort) throws RemoteException;

	/** 28 */
	int lookupLine(int lineId, String username) throws RemoteException;

	/** 29 */
	int addAccount(String account, boolean flag) throws RemoteException;

	/** 30 */
	int removeAccount(String account, boolean flag) throws RemoteException;

	/** 31 */
	int checkAccount(String account) throws RemoteException;

	/** 32 */
	int getAccountStatus(String account) throws RemoteException;
}
