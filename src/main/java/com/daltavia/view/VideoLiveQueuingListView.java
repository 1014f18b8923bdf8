/*
 * Rebuilds its children from a VideoRoom's queue on every notifyData call, stacking one plain
 * TextView per VideoRoomQueue vertically.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.VideoRoomQueue;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;

/**
 * A video room's queue: one line per waiting pair, hidden while nobody waits.
 */
public class VideoLiveQueuingListView extends LinearLayout {

    public VideoLiveQueuingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void notifyData(VideoRoom videoRoom, boolean isMePresenter) {
        // Starting from empty keeps repeated calls from piling old lines under the new ones.
        removeAllViews();
        if (videoRoom.queues != null) {
            for (VideoRoomQueue queue : videoRoom.queues) {
                TextView line = new TextView(getContext());
                line.setTextColor(getResources().getColor(R.color.video_text));
                line.setText(getContext().getString(R.string.video_queue_pair,
                        queue.male != null ? queue.male.nickname : "", queue.female != null ? queue.female.nickname : ""));
                addView(line);
            }
        }
        // A null or empty queue leaves no children, so the view becomes GONE and takes no space.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
