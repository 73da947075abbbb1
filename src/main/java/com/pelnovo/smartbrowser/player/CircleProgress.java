/*
 * Draws a grey full circle and, over it, a blue arc whose sweep is mainProgress as a share of
 * maxProgress; setMainProgress caps the value and asks for a redraw. The inner ProgressTimer
 * drives it: start posts TickRunnable, which sends message 16 and reposts itself every interval ms
 * until finish clears running and removes the pending post.
 */
package com.pelnovo.smartbrowser.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as mainProgress goes from 0 to maxProgress.
 * ProgressTimer can advance it one step per tick until it is full. Public: layouts name it.
 */
public class CircleProgress extends View {

	int maxProgress = 100;
	private int mainProgress;
	private Paint backPaint;
	private Paint frontPaint;
	private RectF oval = new RectF();

	public CircleProgress(Context context) {
		this(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setStyle(Paint.Style.STROKE);
		backPaint.setStrokeWidth(4);
		backPaint.setColor(Color.parseColor("#cccccc"));
		frontPaint = new Paint(backPaint);
		frontPaint.setColor(Color.parseColor("#2b8ee8"));
	}

	public void setMainProgress(int progress) {
		mainProgress = progress;
		// Only values above maxProgress are capped; 130 becomes 100.
		if (mainProgress > maxProgress) {
			mainProgress = maxProgress;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Inset by 2 px, half the 4 px stroke, so the outer edge of the ring is not clipped at the
		// view bounds.
		oval.set(2, 2, getWidth() - 2, getHeight() - 2);
		canvas.drawArc(oval, 0, 360, false, backPaint);
		// The arc starts at -90°, the top; 25 of 100 sweeps 360f * 25 / 100 = 90°, ending at the 3
		// o'clock point.
		canvas.drawArc(oval, -90, 360f * mainProgress / maxProgress, false, frontPaint);
	}

	/**
	 * Sends itself a tick (message 16) every interval ms while running; ProgressMessageHandler
	 * advances the ring one step per tick and calls finish() at maxProgress.
	 */
	class ProgressTimer {
		boolean running;
		float progress;
		long lastTime;
		CircleProgress circleProgress = CircleProgress.this;
		private long interval;
		private ProgressMessageHandler handler = new ProgressMessageHandler(this);
		private TickRunnable tick = new TickRunnable();

		ProgressTimer(long interval) {
			this.interval = interval;
		}

		void start() {
			running = true;
			progress = 0;
			lastTime = System.currentTimeMillis();
			// The first tick comes one interval after start, not at once.
			handler.postDelayed(tick, interval);
		}

		void finish() {
			running = false;
			handler.removeCallbacks(tick);
		}

		class TickRunnable implements Runnable {
			@Override
			public void run() {
				if (running) {
					handler.sendEmptyMessage(16);
					handler.postDelayed(this, interval);
				}
			}
		}
	}
}
