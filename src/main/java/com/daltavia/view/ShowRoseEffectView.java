/*
 * Shows a text line naming the sent gift and its count, then hides it three seconds after the
 * latest call.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.live.custom.CustomMsg;

import me.daltavia.R;

/**
 * The line that tells a gift was sent ("送出玫瑰 ×1"), shown for three seconds.
 */
public class ShowRoseEffectView extends TextView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowRoseEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showGiftEffect(Context context, CustomMsg customMsg) {
        setText(context.getString(R.string.live_gift_effect, customMsg.gift.name, customMsg.gift.count));
        setVisibility(VISIBLE);
        // Dropping the pending hide restarts the timer: a gift at 0 s and another at 2 s keep the
        // line until 5 s.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }
}
