package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.LiveMember;

/**
 * One waiting pair in a video room's queue.
 */
public class VideoRoomQueue extends BaseLiveModel {
    public LiveMember male;
    public LiveMember female;
}
