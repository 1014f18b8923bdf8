package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;

import java.util.HashMap;

/**
 * An invite into a video room, sent to the members in ids who are of sex inviteSex.
 */
public class VideoInviteMsg extends BaseLiveModel {
    public int inviteSex;
    public HashMap<String, String> ids;
    /**
     * When the invite was sent, in seconds.
     */
    public long timestamp;

    /**
     * Like VideoInviteCall, an invite holds for 180 seconds.
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() / 1000 - timestamp > 180;
    }
}
