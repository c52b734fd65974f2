package com.voipswitch.sip;

import com.voipswitch.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the maker's native SIP engine, which is not available: it keeps the account, the
 * settings and the call lines it is told of and answers from them, but sends no SIP and plays no
 * sound.
 */
public class SipEngine {

	public static final int STATE_STOPPED = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_IN_CALL = 2;

	public static final int ACCOUNT_UNKNOWN = 0;
	public static final int ACCOUNT_ADDED = 1;
	public static final int ACCOUNT_REGISTERED = 2;

	private static class Line {
		String uri;
		boolean video;
		String headers;
		String name;
		String info;
		boolean hold;
		boolean speaker;
		boolean autoAnswer;
		boolean enabled = true;
		int volume = 100;
	}

	private final List<SipEventListener> listeners = new CopyOnWriteArrayList<SipEventListener>();
	private final Map<String, Integer> accounts = new HashMap<String, Integer>();
	private final TreeMap<Integer, Line> lines = new TreeMap<Integer, Line>();
	private int nextLineId = 1;
	private int selectedLine = -1;
	private boolean running;
	private String domain;
	private String username;
	private String password;
	private String transport = "udp";
	private int sipPort = 5060;
	private int tlsPort = 5061;
	private String userAgent;
	private int quality;
	private boolean debugLogging;
	private boolean doNotDisturb;

	public void addListener(SipEventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SipEventListener listener) {
		listeners.remove(listener);
	}

	public synchronized void configureAccount(String domain, String username, String password,
			int port, String transport, String userAgent, boolean tcpOk, boolean tlsOk) {
		this.domain = domain;
		this.username = username;
		this.password = password;
		this.transport = transport;
		this.userAgent = userAgent;
		sipPort = port;
		accounts.put(username, ACCOUNT_REGISTERED);
		running = true;
		log("configured " + username + "@" + domain + (tcpOk ? " tcp" : "") + (tlsOk ? " tls" : ""));
		for (SipEventListener listener : listeners) {
			listener.onSipReady();
		}
	}

	public synchronized void shutdown() {
		running = false;
		lines.clear();
		selectedLine = -1;
	}

	public synchronized int getState() {
		return !running ? STATE_STOPPED : lines.isEmpty() ? STATE_READY : STATE_IN_CALL;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	/** With transfer, the selected line is released once the new one is open. */
	public int makeCall(String uri, boolean video, boolean transfer) {
		int released = transfer ? selectedLine : -1;
		int id = dialWithOptions(uri, video, null);
		if (id > 0) {
			releaseLine(released);
		}
		return id;
	}

	/** The new line's id, or -1 and an error to the listeners when no account runs. */
	public int dialWithOptions(String uri, boolean video, String headers) {
		synchronized (this) {
			if (running) {
				Line line = new Line();
				line.uri = uri;
				line.video = video;
				line.headers = headers;
				selectedLine = nextLineId++;
				lines.put(selectedLine, line);
				log("dial " + uri);
				return selectedLine;
			}
		}
		for (SipEventListener listener : listeners) {
			listener.onSipError(new SipUri(uri), 503, "No account is configured");
		}
		return -1;
	}

	public synchronized void selectLine(int lineId) {
		if (lines.containsKey(lineId)) {
			selectedLine = lineId;
		}
	}

	public void setLineHold(int lineId, boolean hold) {
		onLine(lineId, line -> line.hold = hold);
	}

	public void resumeLine(int lineId) {
		setLineHold(lineId, false);
	}

	/** A description of the line and the setup it runs on, or null for no such line. */
	public synchronized String getLineInfo(int lineId) {
		Line line = lines.get(lineId);
		if (line == null) {
			return null;
		}
		return String.format("%s name=%s video=%b headers=%s hold=%b speaker=%b autoAnswer=%b "
				+ "volume=%d enabled=%b info=%s transport=%s sipPort=%d tlsPort=%d quality=%d "
				+ "ua=%s debug=%b dnd=%b", line.uri, line.name, line.video, line.headers, line.hold,
				line.speaker, line.autoAnswer, line.volume, line.enabled, line.info, transport,
				sipPort, tlsPort, quality, userAgent, debugLogging, doNotDisturb);
	}

	public synchronized void closeLine(int lineId) {
		lines.remove(lineId);
		if (selectedLine == lineId) {
			selectedLine = lines.isEmpty() ? -1 : lines.firstKey();
		}
	}

	public void releaseLine(int lineId) {
		closeLine(lineId);
	}

	public synchronized boolean checkCredentials(String domain, String username, String password,
			String transport) {
		return running && domain.equals(this.domain) && username.equals(this.username)
				&& password.equals(this.password) && transport.equals(this.transport);
	}

	public synchronized boolean verifyLogin(String username, String password, String host,
			String protocol, String userAgent) {
		return checkCredentials(host, username, password, protocol)
				&& userAgent.equals(this.userAgent);
	}

	public void sendInfo(int lineId, String subject, int toneCode) {
		onLine(lineId, line -> line.info = subject + ":" + toneCode);
	}

	public void setLineSpeaker(int lineId, boolean speaker) {
		onLine(lineId, line -> line.speaker = speaker);
	}

	public void setAutoAnswer(int lineId, boolean autoAnswer) {
		onLine(lineId, line -> line.autoAnswer = autoAnswer);
	}

	public void setLineName(int lineId, String name) {
		onLine(lineId, line -> line.name = name);
	}

	public void setLineVolume(int lineId, int volume) {
		onLine(lineId, line -> line.volume = volume);
	}

	/** The line's volume as a gain, 1 at volume 100; 0 for no such line. */
	public synchronized float getGain(int lineId) {
		Line line = lines.get(lineId);
		return line == null ? 0f : line.volume / 100f;
	}

	public void setLineEnabled(int lineId, boolean enabled) {
		onLine(lineId, line -> line.enabled = enabled);
	}

	/** Open, enabled and not on hold. */
	public synchronized boolean isLineActive(int lineId) {
		Line line = lines.get(lineId);
		return line != null && line.enabled && !line.hold;
	}

	/** The first line, from lineId on, whose address holds username; -1 when none does. */
	public synchronized int lookupLine(int lineId, String username) {
		for (Map.Entry<Integer, Line> entry : lines.tailMap(lineId).entrySet()) {
			if (entry.getValue().uri.contains(username)) {
				return entry.getKey();
			}
		}
		return -1;
	}

	public synchronized void setDebugLogging(boolean enabled) {
		debugLogging = enabled;
	}

	public synchronized void setDoNotDisturb(boolean enabled) {
		doNotDisturb = enabled;
	}

	public synchronized void setQuality(int quality) {
		this.quality = quality;
	}

	public synchronized void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public synchronized void setTransport(String transport, int sipPort, int tlsPort) {
		this.transport = transport;
		this.sipPort = sipPort;
		this.tlsPort = tlsPort;
	}

	/** 0 when added, -1 when the account was there already; register marks it registered. */
	public synchronized int addAccount(String account, boolean register) {
		if (accounts.containsKey(account)) {
			return -1;
		}
		accounts.put(account, register ? ACCOUNT_REGISTERED : ACCOUNT_ADDED);
		return 0;
	}

	/** 0 when removed, -1 when there was no such account. */
	public synchronized int removeAccount(String account, boolean unregister) {
		log((unregister ? "unregister " : "remove ") + account);
		return accounts.remove(account) != null ? 0 : -1;
	}

	/** 1 when the account is known, 0 when not. */
	public synchronized int checkAccount(String account) {
		return accounts.containsKey(account) ? 1 : 0;
	}

	public synchronized int getAccountStatus(String account) {
		Integer status = accounts.get(account);
		return status != null ? status : ACCOUNT_UNKNOWN;
	}

	private synchronized void onLine(int lineId, Consumer<Line> change) {
		Line line = lines.get(lineId);
		if (line != null) {
			change.accept(line);
		}
	}

	private void log(String text) {
		if (debugLogging) {
			Logger.debug("SipEngine: " + text);
		}
	}
}
