package com.daltavia.model.live;

/**
 * A member's place in a room's ranking of roses given (the header row shows the members).
 */
public class RoomContribution extends BaseLiveModel {
    public LiveMember member;
}
