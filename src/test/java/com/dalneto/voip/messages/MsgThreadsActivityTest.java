/*
 * Drives the message threads screen under Robolectric. It covers the empty-list text, rows built
 * from both groups with names and photos from a fake address book, opening a thread, reloading
 * after a restart, XMPP listener registration and picture callbacks arriving after destroy.
 * Loading runs off the main thread, so tests poll with await, which alternates real sleeps with
 * main-looper idles until a condition holds. Some tests reach into the activity's handler and
 * bitmap callback directly and feed them the messages that loading would send.
 */
package com.dalneto.voip.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneto.voip.R;
import com.dalneto.voip.VippieApplication;
import com.voipswitch.messages.MessageThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Vector;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MsgThreadsActivityTest {

	/** The device's address book: it knows "42" as Alice, with a photo. */
	public static class AddressBook extends ContentProvider {
		/**
		 * Answers two kinds of query. The photo of contact 5 gets a one-byte blob, and any lookup
		 * whose last path segment is 42 gets id 5 and name Alice. Anything else gets an empty
		 * cursor. addRow throws if the requested projection does not have one column for the photo
		 * or two for the lookup.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getPath().equals("/contacts/5/photo")) {
				cursor.addRow(new Object[] {new byte[] {1}});
			} else if (uri.getLastPathSegment().equals("42")) {
				cursor.addRow(new Object[] {5L, "Alice"});
			}
			return cursor;
		}

		/**
		 * Returning true marks the provider as loaded; the write methods change nothing.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Runs the main looper until the loader threads have delivered what the test waits for. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// A five-second wall-clock limit: the assertion fails the test instead of letting it loop
		// forever.
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			// Sleeping lets background threads post, and idling runs what they posted on the main
			// looper. The condition is checked before each round, so a condition that already
			// holds costs no wait.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String row(ListView list, int position) {
		// Builds a fresh row through the adapter instead of reading a child view, so it works
		// before layout and reflects the adapter's current data.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.contact_name)).getText() + ": "
				+ ((TextView) row.findViewById(R.id.message_body)).getText();
	}

	@Test
	public void emptyTextShowsWithNoThreadsAndGoesWithThem() throws InterruptedException {
		MsgThreadsActivity activity = Robolectric.setupActivity(MsgThreadsActivity.class);
		TextView empty = activity.findViewById(R.id.empty_text);
		// The empty text becomes visible only once the first, empty load has been delivered.
		await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.messages_empty_list), empty.getText().toString());

		MessageStorageTest.insert(0, "42", "42", "hi", 0);
		Vector<MessageThread> threads = VippieApplication.getMessageStore().getThreads(0);
		// A what-0 message carries a thread vector. Feeding it directly hides the empty text, and
		// a null payload shows it again.
		activity.handler.handleMessage(activity.handler.obtainMessage(0, 0, 0, threads));
		assertEquals(View.GONE, empty.getVisibility());
		activity.handler.handleMessage(activity.handler.obtainMessage(0, 0, 0, null));
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void listsThreadsOpensOneAndReloadsItsGroup() throws InterruptedException {
		// Registers the fake address book under the contacts authority so that address 42 resolves
		// to Alice.
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		MessageStorageTest.insert(0, "42", "42", "hi", 0);
		MessageStorageTest.insert(0, "42", "42", "bye", 1);
		MessageStorageTest.insert(1, "bob@host", "bob", "yo", 2);
		ActivityController<MsgThreadsActivity> controller =
				Robolectric.buildActivity(MsgThreadsActivity.class).setup();
		MsgThreadsActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.thread_list);
		// Two threads, one per group. Group 0's 42 shows as Alice with its latest message "bye".
		// Group 1's bob@host has no contact, so it shows its address.
		await(() -> list.getCount() == 2);
		assertEquals("Alice: bye", row(list, 0));
		assertEquals("bob@host: yo", row(list, 1));
		assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());

		// Clicking row 0 must start MsgThreadActivity. The intent is then replayed into a real
		// activity to check that it opens Alice's thread with her messages oldest first.
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MsgThreadActivity.class.getName(), intent.getComponent().getClassName());
		MsgThreadActivity thread = Robolectric.buildActivity(MsgThreadActivity.class, intent)
				.setup().get();
		assertEquals("Alice",
				((TextView) thread.findViewById(R.id.contact_name)).getText().toString());
		ListView messages = thread.findViewById(R.id.message_list);
		assertEquals("hi", messages.getItemAtPosition(0));
		assertEquals("bye", messages.getItemAtPosition(1));

		// The stop and restart cycle makes the screen load again, so row 0 moves to the new latest
		// message.
		MessageStorageTest.insert(0, "42", "42", "later", 3);
		controller.pause().stop().restart().start().resume();
		await(() -> row(list, 0).equals("Alice: later"));
	}

	@Test
	public void xmppListenersAreRegisteredWhileTheScreenLives() {
		// Index 0 holds the app's registrar listener, present before any screen. The screen adds
		// its holder after it and removes it on destroy, leaving one listener.
		assertTrue(VippieApplication.getXmppManager().getListeners().get(0)
				instanceof RegistrarXmppListener);
		ActivityController<MsgThreadsActivity> controller =
				Robolectric.buildActivity(MsgThreadsActivity.class).setup();
		assertTrue(VippieApplication.getXmppManager().getListeners().get(1)
				instanceof XmppListenerHolder);
		controller.pause().stop().destroy();
		assertEquals(1, VippieApplication.getXmppManager().getListeners().size());
	}

	@Test
	public void contactPicturesShowOnceLoadedUntilCancelled() throws InterruptedException {
		Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
		MessageStorageTest.insert(0, "42", "42", "hi", 0);
		ActivityController<MsgThreadsActivity> controller =
				Robolectric.buildActivity(MsgThreadsActivity.class).setup();
		MsgThreadsActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.thread_list);
		// Waits until the first laid-out row shows its contact picture, which needs the photo
		// query to have finished.
		await(() -> list.getChildCount() == 1 && list.getChildAt(0)
				.findViewById(R.id.contact_picture).getVisibility() == View.VISIBLE);

		controller.pause().stop().destroy();
		// A bitmap delivered after destroy must not queue a what-2 message, so a late picture load
		// posts nothing to the destroyed screen.
		activity.bitmapCallback.onBitmapLoaded(null, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		assertFalse(activity.handler.hasMessages(2));
	}
}
