/*
 * Calls the SIP service through its binder proxy, so every argument and result is marshalled
 * through a Parcel. It covers the account and settings calls, the per-line calls, and the redraws
 * the threads screen makes on SIP events. The asserted states are 0 before configuring, 1 once
 * configured, and 2 with open lines. Account status is 2 for the configured user and 1 for an
 * account added without registering.
 */
package com.dalneto.voip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;

import com.dalneto.voip.R;
import com.dalneto.voip.messages.MsgThreadsActivity;
import com.dalneto.voip.messages.MsgThreadsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SipServiceTest {

	/** The service as Android binds it, each call crossing a Parcel both ways. */
	static ISipService bind() {
		// The binder from onBind is wrapped in the proxy instead of being cast, so each call goes
		// through its transaction code and parcel order on both sides.
		return new SipServiceProxy(
				Robolectric.buildService(SipService.class).create().get().onBind(new Intent()));
	}

	@Test
	public void accountsAndSettingsCrossTheBinder() throws RemoteException {
		ISipService sip = bind();
		assertFalse(sip.isRunning());
		assertEquals(0, sip.getState());
		// Configuring makes the service run and become ready. checkCredentials takes domain, user,
		// password and transport in that order, so swapping the first two fails.
		sip.configureAccount("example.org", "alice", "secret", 5070, "tcp", "ua/1", true, false);
		assertTrue(sip.isRunning());
		assertEquals(1, sip.getState());
		assertTrue(sip.checkCredentials("example.org", "alice", "secret", "tcp"));
		assertFalse(sip.checkCredentials("alice", "example.org", "secret", "tcp"));
		assertTrue(sip.verifyLogin("alice", "secret", "example.org", "tcp", "ua/1"));
		// After the user agent changes, verifyLogin fails for the old one, because it compares the
		// agent too.
		sip.setUserAgent("ua/2");
		assertFalse(sip.verifyLogin("alice", "secret", "example.org", "tcp", "ua/1"));

		// bob is added unregistered (status 1), and a second add gives -1. Removing it twice gives
		// 0 and then -1.
		assertEquals(2, sip.getAccountStatus("alice"));
		assertEquals(0, sip.addAccount("bob", false));
		assertEquals(-1, sip.addAccount("bob", true));
		assertEquals(1, sip.checkAccount("bob"));
		assertEquals(1, sip.getAccountStatus("bob"));
		assertEquals(0, sip.removeAccount("bob", true));
		assertEquals(0, sip.checkAccount("bob"));
		assertEquals(-1, sip.removeAccount("bob", true));

		int line = sip.makeCall("sip:42@example.org", false, false);
		sip.setTransport("tls", 5080, 5081);
		sip.setQuality(3);
		sip.setDebugLogging(true);
		sip.setDoNotDisturb(true);
		// Settings made after the call was opened still show in its line info.
		assertTrue(sip.getLineInfo(line).endsWith(
				"transport=tls sipPort=5080 tlsPort=5081 quality=3 ua=ua/2 debug=true dnd=true"));
		// Shutdown stops the service and drops the line, so its info becomes null.
		sip.shutdown();
		assertFalse(sip.isRunning());
		assertNull(sip.getLineInfo(line));
	}

	@Test
	public void callLinesCrossTheBinder() throws RemoteException {
		ISipService sip = bind();
		sip.configureAccount("example.org", "alice", "secret", 5060, "udp", "ua", false, false);
		int first = sip.makeCall("sip:42@example.org", false, false);
		int second = sip.dialWithOptions("sip:43@example.org", true, "X-Room: 7");
		// Two open lines put the state at 2. lookupLine searches from the given line onward for a
		// URI containing the text, and gives -1 when none matches.
		assertEquals(2, sip.getState());
		assertEquals(second, sip.lookupLine(first, "43@"));
		assertEquals(-1, sip.lookupLine(first, "99@"));

		sip.selectLine(first);
		sip.setLineHold(first, true);
		// Hold makes a line inactive and resume undoes it. Disabling the line makes it inactive as
		// well.
		assertFalse(sip.isLineActive(first));
		sip.resumeLine(first);
		assertTrue(sip.isLineActive(first));
		sip.setLineEnabled(first, false);
		assertFalse(sip.isLineActive(first));
		sip.setLineName(first, "Alice");
		sip.setLineSpeaker(first, true);
		sip.setAutoAnswer(first, true);
		sip.setLineVolume(first, 50);
		sip.sendInfo(first, "dtmf", 5);
		// Volume 50 reads back as gain 0.5.
		assertEquals(0.5f, sip.getGain(first), 0f);
		assertTrue(sip.getLineInfo(first).startsWith("sip:42@example.org name=Alice video=false "
				+ "headers=null hold=false speaker=true autoAnswer=true volume=50 enabled=false "
				+ "info=dtmf:5"));
		assertTrue(sip.getLineInfo(second).contains("video=true headers=X-Room: 7"));

		// A transfer call releases the selected line, here first, after opening the new one.
		// Closing and releasing the other two leaves no line, so the state drops back to 1.
		int third = sip.makeCall("sip:44@example.org", false, true);
		assertNull(sip.getLineInfo(first));
		sip.closeLine(second);
		sip.releaseLine(third);
		assertNull(sip.getLineInfo(third));
		assertEquals(1, sip.getState());
	}

	@Test
	public void sipEventsRedrawTheThreadsScreen() throws Exception {
		MsgThreadsActivity activity = Robolectric.setupActivity(MsgThreadsActivity.class);
		MsgThreadsActivityTest.await(
				() -> activity.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
		// Counts onChanged calls on the list adapter to observe redraws.
		int[] redraws = {0};
		((ListView) activity.findViewById(R.id.thread_list)).getAdapter()
				.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						redraws[0]++;
					}
				});
		ISipService sip = bind();
		// Dialing with no account configured returns -1, and the error event redraws the list.
		// Configuring later redraws it again.
		assertEquals(-1, sip.makeCall("sip:42@example.org", false, false));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(redraws[0] > 0);
		redraws[0] = 0;
		sip.configureAccount("example.org", "alice", "secret", 5060, "udp", "ua", false, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(redraws[0] > 0);
	}
}
