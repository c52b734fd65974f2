/*
 * Exercises the message repositories of both thread groups against the app database: insert,
 * lookup by delivery id and by address, update, thread listing and the three kinds of delete. It
 * also checks how dates are stored and how address prefixes and logins shape lookups. The insert
 * helper builds every message from one fixed base date offset by whole minutes, so message order
 * and each thread's latest message follow the minute argument.
 */
package com.dalneto.voip.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dalneto.voip.DatabaseProvider;
import com.dalneto.voip.VippieApplication;
import com.voipswitch.messages.Message2;
import com.voipswitch.messages.MessageThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class MessageStorageTest {

	/**
	 * The value is a whole number of seconds (1700000000 s). A date stored to the second therefore
	 * reads back equal.
	 */
	static final Date DATE = new Date(1700000000000L);

	/**
	 * Status 1, attachment type 2 and delivery id body + "-id" are fixed, so a message can be
	 * found again by its body. For example, minute 2 gives DATE plus 120000 ms.
	 */
	static Message2 insert(int group, String address, String login, String body, long minute) {
		return VippieApplication.getMessageStore().getRepository(group).insertMessage(new DbMessage(0,
				group, address, login, body, new Date(DATE.getTime() + minute * 60000), 1, null, 2,
				body + "-id"));
	}

	/**
	 * Joins the bodies with spaces in the order the repository returned them, so the assertions
	 * check ordering as well.
	 */
	static String bodies(Vector messages) {
		StringBuilder text = new StringBuilder();
		for (Object message : messages) {
			text.append(((Message2) message).getBody()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void bothGroupsStoreUpdateFindAndDelete() {
		MessageStore store = VippieApplication.getMessageStore();
		for (int group : MsgThreadsActivity.getThreadGroups()) {
			BaseDbMessageRepository repository = store.getRepository(group);
			Message2 hello = insert(group, "42", "42", "hello", 0);
			insert(group, "42", "42", "again", 1);
			Message2 other = insert(group, "7", "7", "other", 2);
			assertTrue(hello.getId() > 0);

			// The reader returns DbMessage, not plain Message2, and the date, status and
			// attachment type survive the round trip. An unknown delivery id gives null.
			Message2 read = repository.findByDeliveryId("hello-id");
			assertEquals(DbMessage.class, read.getClass());
			assertEquals(hello.getId(), read.getId());
			assertEquals(DATE, read.getDate());
			assertEquals(1, read.getStatus());
			assertEquals(2, read.getAttachmentType());
			assertNull(repository.findByDeliveryId("none"));

			// The update passes a null date, yet the stored date stays DATE afterwards. The
			// asserted 1 is the number of rows changed.
			assertEquals(1, repository.updateMessage(new DbMessage(hello.getId(), group, "42", "42",
					"edited", null, 3, null, 0, "hello-id")));
			read = repository.findByDeliveryId("hello-id");
			assertEquals("edited", read.getBody());
			assertEquals(3, read.getStatus());
			assertEquals(DATE, read.getDate());
			// findByAddress returns oldest first: "edited" at minute 0, then "again" at minute 1.
			assertEquals("edited again", bodies(repository.findByAddress("42")));

			// Addresses 42 and 7 make two threads. Deleting the only message at 7 removes its
			// thread, leaving 42's thread, whose latest message is "again".
			assertEquals(2, store.getThreads(group).size());
			repository.deleteById(other.getId());
			Vector<MessageThread> threads = store.getThreads(group);
			assertEquals(1, threads.size());
			assertEquals("again", threads.get(0).getMessage().getBody());
			// deleteThread removes every message of that thread, so the group is left with no
			// threads.
			repository.deleteThread(threads.get(0));
			assertEquals(0, store.getThreads(group).size());

			insert(group, "9", "9", "kept", 2);
			// deleteMessage is given the Message2 that insertMessage returned, and so relies on
			// the id the insert assigned.
			repository.deleteMessage(insert(group, "9", "9", "last", 3));
			assertEquals("kept", bodies(repository.findByAddress("9")));
		}
		insert(0, "5", "5", "dated", 0);
		// Reads the raw column to check that dates are stored as text in yyyy-MM-dd HH:mm:ss form.
		Cursor cursor = DatabaseProvider.getDatabase().rawQuery("SELECT date FROM messages", null);
		assertTrue(cursor.moveToFirst());
		assertTrue(cursor.getString(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		cursor.close();
	}

	@Test
	public void prefixesAreCutBeforeStoringAndLookingUp() {
		// The message stored as 100int42 is found both by 42 and by its full form. int1007 is
		// found by its full form.
		insert(0, "100int42", "100int42", "hello", 0);
		insert(0, "int1007", "int1007", "kept", 1);
		BaseDbMessageRepository repository = VippieApplication.getMessageStore().getRepository(0);
		assertEquals("hello", bodies(repository.findByAddress("42")));
		assertEquals("hello", bodies(repository.findByAddress("100int42")));
		assertEquals("kept", bodies(repository.findByAddress("int1007")));
	}

	@Test
	public void threadsAreKeyedByLogin() {
		// Group 1 threads are keyed by login: alice's two addresses make one thread, whose address
		// is that of her latest message, a@phone.
		insert(1, "a@host", "alice", "one", 0);
		insert(1, "a@phone", "alice", "two", 1);
		insert(1, "b@host", "bob", "three", 2);
		BaseDbMessageRepository repository = VippieApplication.getMessageStore().getRepository(1);
		Vector<MessageThread> threads = VippieApplication.getMessageStore().getThreads(1);
		assertEquals(2, threads.size());
		for (MessageThread thread : threads) {
			if (thread.getMessage().getLogin().equals("alice")) {
				assertEquals("a@phone", thread.getAddress());
				repository.deleteThread(thread);
			}
		}
		// findByAddress is queried with logins here. Nothing remains under alice after her thread
		// is deleted, and bob's message is untouched.
		assertEquals(0, repository.findByAddress("alice").size());
		assertEquals("three", bodies(repository.findByAddress("bob")));
	}
}
