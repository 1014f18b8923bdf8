/*
 * Draws one expanding, fading circle per frame from the time elapsed since start(), and keeps
 * redrawing itself until stop() clears startedAt.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple behind a call button: while started, a ring grows from the centre to the edge and
 * fades, once every speed milliseconds.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int speed = 1000;
    /**
     * A negative value means stopped, and onDraw then draws nothing.
     */
    private long startedAt = -1;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        startedAt = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startedAt < 0) return;
        // part is the fraction of the current cycle, from 0 to 1. With speed 1000, 1500 ms after
        // start gives 500/1000 = 0.5: a ring at half the radius with alpha 160 * 0.5 = 80.
        float part = (SystemClock.uptimeMillis() - startedAt) % speed / (float) speed;
        paint.setAlpha((int) (160 * (1 - part)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * part, paint);
        // Asks for the next frame, so the animation runs for as long as it is drawn and ends once
        // startedAt is negative.
        postInvalidateOnAnimation();
    }
}
