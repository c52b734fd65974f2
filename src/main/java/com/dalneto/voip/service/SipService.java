/*
 * Exposes the app's SIP engine to binder clients. onBind returns one EngineBinder, and each of its
 * overrides passes the incoming ISipService call, with its arguments unchanged, to the engine
 * method of the same name and returns its result. The binder is built together with the service
 * object, so the engine from VippieApplication must already exist by then. The application's
 * onCreate always runs before any service is created.
 */
package com.dalneto.voip.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalneto.voip.VippieApplication;
import com.voipswitch.sip.SipEngine;

/**
 * The SIP service: its binder carries out each ISipService call on the app's SIP engine.
 */
public class SipService extends Service {

	/**
	 * One binder per service instance, so every client bound to it shares the same engine.
	 */
	private final IBinder binder = new EngineBinder(VippieApplication.getSipEngine());

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind returns this same binder, whatever the intent.
		return binder;
	}

	/**
	 * The class is static, so it holds a reference to the engine but not to the service.
	 */
	private static class EngineBinder extends SipServiceStub {

		/**
		 * Calls from other processes arrive on binder pool threads, so these engine methods can be
		 * entered from several threads at once.
		 */
		private final SipEngine engine;

		EngineBinder(SipEngine engine) {
			this.engine = engine;
		}

		@Override
		public void configureAccount(String domain, String username, String password, int port,
				String transport, String uaString, boolean tcpOk, boolean tlsOk) {
			engine.configureAccount(domain, username, password, port, transport, uaString, tcpOk,
					tlsOk);
		}

		@Override
		public void shutdown() {
			engine.shutdown();
		}

		@Override
		public int getState() {
			return engine.getState();
		}

		@Override
		public int makeCall(String uri, boolean video, boolean transfer) {
			return engine.makeCall(uri, video, transfer);
		}

		@Override
		public int dialWithOptions(String uri, boolean video, String headers) {
			return engine.dialWithOptions(uri, video, headers);
		}

		@Override
		public void selectLine(int lineId) {
			engine.selectLine(lineId);
		}

		@Override
		public void setLineHold(int lineId, boolean hold) {
			engine.setLineHold(lineId, hold);
		}

		@Override
		public String getLineInfo(int lineId) {
			// A null from the engine is passed to the client unchanged.
			return engine.getLineInfo(lineId);
		}

		@Override
		public void closeLine(int lineId) {
			engine.closeLine(lineId);
		}

		@Override
		public boolean checkCredentials(String first, String second, String third, String fourth) {
			// The four strings reach the engine in the order they were received.
			return engine.checkCredentials(first, second, third, fourth);
		}

		@Override
		public boolean verifyLogin(String username, String password, String host, String protocol,
				String userAgent) {
			return engine.verifyLogin(username, password, host, protocol, userAgent);
		}

		@Override
		public void sendInfo(int lineId, String subject, int toneCode) {
			engine.sendInfo(lineId, subject, toneCode);
		}

		@Override
		public void setLineSpeaker(int lineId, boolean speaker) {
			engine.setLineSpeaker(lineId, speaker);
		}

		@Override
		public void setAutoAnswer(int lineId, boolean enabled) {
			engine.setAutoAnswer(lineId, enabled);
		}

		@Override
		public void releaseLine(int lineId) {
			engine.releaseLine(lineId);
		}

		@Override
		public void resumeLine(int lineId) {
			engine.resumeLine(lineId);
		}

		@Override
		public void setLineName(int lineId, String name) {
			engine.setLineName(lineId, name);
		}

		@Override
		public void setLineVolume(int lineId, int volume) {
			engine.setLineVolume(lineId, volume);
		}

		@Override
		public float getGain(int lineId) {
			// The only call in the contract whose result is a float.
			return engine.getGain(lineId);
		}

		@Override
		public void setLineEnabled(int lineId, boolean enabled) {
			engine.setLineEnabled(lineId, enabled);
		}

		@Override
		public boolean isLineActive(int lineId) {
			return engine.isLineActive(lineId);
		}

		@Override
		public void setDebugLogging(boolean enabled) {
			engine.setDebugLogging(enabled);
		}

		@Override
		public boolean isRunning() {
			return engine.isRunning();
		}

		@Override
		public void setDoNotDisturb(boolean enabled) {
			engine.setDoNotDisturb(enabled);
		}

		@Override
		public void setQuality(int quality) {
			engine.setQuality(quality);
		}

		@Override
		public void setUserAgent(String userAgent) {
			engine.setUserAgent(userAgent);
		}

		@Override
		public void setTransport(String transport, int sipPort, int tlsPort) {
			// Both ports are passed on as given, with no range check here.
			engine.setTransport(transport, sipPort, tlsPort);
		}

		@Override
		public int lookupLine(int lineId, String username) {
			return engine.lookupLine(lineId, username);
		}

		@Override
		public int addAccount(String account, boolean flag) {
			return engine.addAccount(account, flag);
		}

		@Override
		public int removeAccount(String account, boolean flag) {
			return engine.removeAccount(account, flag);
		}

		@Override
		public int checkAccount(String account) {
			return engine.checkAccount(account);
		}

		@Override
		public int getAccountStatus(String account) {
			// Like the other account calls, this returns the engine's int result unchanged.
			return engine.getAccountStatus(account);
		}
	}
}
