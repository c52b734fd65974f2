/*
 * Checks that SubmitButtonEnabler enables its button only while every watched field holds
 * non-blank text, and that unwatching a field drops it from the check at once. Also checks that
 * SingleTildeChecker accepts a lone tilde but not a doubled one or none.
 */
package com.dalneto.voip.messages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitButtonEnablerTest {

	@Test
	public void buttonIsEnabledOnlyWhileEveryFieldHoldsText() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		Button button = new Button(activity);
		EditText name = new EditText(activity);
		EditText body = new EditText(activity);
		SubmitButtonEnabler enabler = new SubmitButtonEnabler(button);
		enabler.watch(name);
		enabler.watch(body);
		assertFalse(button.isEnabled());

		name.setText("Alice");
		// Whitespace-only text counts as empty, while " hi " counts as filled.
		body.setText("   ");
		assertFalse(button.isEnabled());
		body.setText(" hi ");
		assertTrue(button.isEnabled());
		name.setText("");
		assertFalse(button.isEnabled());

		enabler.unwatch(name);
		// Unwatching re-evaluates at once: with name dropped, body alone enables the button, and
		// later edits to name no longer matter.
		assertTrue(button.isEnabled());
		name.setText("");
		assertTrue(button.isEnabled());
	}

	@Test
	public void onlyALoneTildeCounts() {
		assertTrue(SingleTildeChecker.containsSingleTilde("a~b"));
		assertFalse(SingleTildeChecker.containsSingleTilde("a~~b"));
		assertFalse(SingleTildeChecker.containsSingleTilde("ab"));
	}
}
