/*
 * Shows a text line with a couple's rose count and hides it three seconds after the latest
 * showEffect; stopEffect hides it at once.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.live.SweetheartMessage;

import me.daltavia.R;

/**
 * The effect of a new sweetheart couple with the roses it took, shown for three seconds.
 */
public class SweetheartsEffectView extends TextView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public SweetheartsEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEffect(SweetheartMessage sweetheartMessage) {
        setText(getContext().getString(R.string.live_sweetheart_effect, sweetheartMessage.rose_count));
        setVisibility(VISIBLE);
        // Cancelling the earlier hide first means a second effect 1 s into the first stays up
        // until 4 s.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    public void stopEffect() {
        // This keeps a hide queued by showEffect from running later.
        removeCallbacks(hide);
        setVisibility(GONE);
    }
}
