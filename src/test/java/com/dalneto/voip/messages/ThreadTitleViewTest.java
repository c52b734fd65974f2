/*
 * Inflates the thread layout and wraps its title in ThreadTitleView. It checks that the typing
 * indicator starts hidden, is shown by showTyping and hidden by hideTyping, and that the presence
 * view hides when its text is empty.
 */
package com.dalneto.voip.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalneto.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThreadTitleViewTest {

	@Test
	public void typingIndicatorMovesOnlyWhileShownAndPresenceHidesWhenEmpty() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.message_thread);
		View root = activity.findViewById(R.id.thread_title);
		ThreadTitleView title = new ThreadTitleView(root, activity);
		View typing = root.findViewById(R.id.activity_title_typing);
		ShadowView indicator = shadowOf(typing);
		assertEquals(View.GONE, typing.getVisibility());

		title.showTyping();
		assertEquals(View.VISIBLE, typing.getVisibility());
		// Clearing the invalidation flag and then advancing the main looper one second shows the
		// indicator keeps redrawing while visible. After hideTyping the same second brings no
		// redraw, so the animation stops with the view.
		indicator.clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(indicator.wasInvalidated());

		title.hideTyping();
		assertEquals(View.GONE, typing.getVisibility());
		indicator.clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(indicator.wasInvalidated());

		View presence = root.findViewById(R.id.activity_title_presence);
		title.setPresence("Online");
		assertEquals(View.VISIBLE, presence.getVisibility());
		title.setPresence("");
		assertEquals(View.GONE, presence.getVisibility());
	}
}
