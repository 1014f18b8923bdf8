package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.VideoRoom;

/**
 * A video room carried by a custom message, with its invite when there is one.
 */
public class VideoRoomMsg extends BaseLiveModel {
    public VideoRoom videoRoom;
    public VideoInviteMsg videoInviteMsg;
    /**
     * When the message was made, in seconds.
     */
    public long uniq_id;
}
