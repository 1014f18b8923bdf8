package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The room's SOS entry, which reports a member put out of the room with the room as it then is.
 * It holds the room screen's listener and shows nothing.
 */
public class LiveSOSView extends View {

    public interface RoomBlockUserListener<T> {
        void onKickout(T room);
    }

    private RoomBlockUserListener<?> listener;

    public LiveSOSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setListener(RoomBlockUserListener<?> listener) {
        this.listener = listener;
    }
}
