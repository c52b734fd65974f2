/*
 * Draws three dots. Once started, it posts itself every 300 ms to brighten the next dot in turn
 * until stopped.
 */
package com.dalneto.voip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots; while started, the bright one moves on every step.
 */
public class SendingIndicator extends View implements Runnable {

	private static final int STEP_MILLIS = 300;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean running;
	private int step;

	public SendingIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
	}

	public void start() {
		// Prevents a second pending post, which would make the dots move twice as fast.
		if (!running) {
			running = true;
			postDelayed(this, STEP_MILLIS);
		}
	}

	public void stop() {
		running = false;
		// Removing the pending step is what stops the cycle, because run always schedules itself
		// again.
		removeCallbacks(this);
	}

	@Override
	public void run() {
		step = (step + 1) % 3;
		invalidate();
		postDelayed(this, STEP_MILLIS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a quarter of the height, and centers sit at 1, 4 and 7 radii, leaving a
		// gap of one radius between dots. For example, a height of 40 gives radius 10 and centers
		// at x 10, 40 and 70.
		float radius = getHeight() / 4f;
		for (int i = 0; i < 3; i++) {
			paint.setAlpha(i == step ? 255 : 70);
			canvas.drawCircle(radius * (1 + 3 * i), getHeight() / 2f, radius, paint);
		}
	}
}
