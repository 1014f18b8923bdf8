package com.daltavia.model.live;

/**
 * A member's request for the mic in a live room.
 */
public class MicRequests {
    public LiveMember member;
}
