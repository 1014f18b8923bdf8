package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * The big effect of a dear gift: its icon in the middle of the room for three seconds.
 */
public class SuperGiftView extends ImageView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public SuperGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startEffect(int price, String iconUrl) {
        ImageDownloader.getInstance().load(getContext(), this, iconUrl, R.drawable.icon_rose);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    public void stopAllEffect() {
        removeCallbacks(hide);
        setVisibility(GONE);
    }
}
