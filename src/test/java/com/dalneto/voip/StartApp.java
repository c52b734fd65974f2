/*
 * Seeds the message store, resolves the launcher activity from the package manager's launch intent
 * and drives it through setup. It then lets pending work settle before walking the view tree and
 * drawing the window to a bitmap. The print helper recurses only into visible views, so hidden
 * branches and their text are skipped.
 */
package com.dalneto.voip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneto.voip.messages.DbMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

/**
 * Starts the app as Android would, through its launcher intent, with two stored messages; prints
 * what the first screen shows and writes it to target/screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Groups 0 and 1 each get one message, so the first screen has something from both. Id 0
		// lets the store assign the real id.
		VippieApplication.getMessageStore().getRepository(0).insertMessage(
				new DbMessage(0, 0, "42", "42", "See you at eight", new Date(), 0, null, 0, "1"));
		VippieApplication.getMessageStore().getRepository(1).insertMessage(
				new DbMessage(0, 1, "bob@example.org", "bob", "Call me", new Date(), 0, null, 0, "2"));
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Class.forName on the launch intent's component means the test starts whichever activity
		// the manifest marks as launcher. asSubclass throws ClassCastException if that class is
		// not an Activity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		// The real sleep gives background threads time to post their results, and the looper idle
		// then runs what they posted on the main thread.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View screen = activity.getWindow().getDecorView();
		print(screen);
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
		// is 0. NATIVE graphics mode is what makes draw produce real pixels under Robolectric.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist,
		// as it does under a Maven run.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static void print(View view) {
		// Returning on INVISIBLE or GONE skips the whole subtree, not just this view.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are skipped so the dump holds only visible text. Buttons and EditTexts
		// print too, being TextView subclasses.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
