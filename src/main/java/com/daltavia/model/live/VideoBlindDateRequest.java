package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A private-chat invite to a video date, from initiator to receiver.
 */
public class VideoBlindDateRequest extends BaseLiveModel {

    public enum Status {
        @SerializedName("waiting") WAITING,
        @SerializedName("accept") ACCEPT,
        @SerializedName("refuse") REFUSE,
        @SerializedName("cancel") CANCEL,
        @SerializedName("cupid_rest") CUPID_REST,
        @SerializedName("rose_no_enough") ROSE_NO_ENOUGH,
    }

    public String id;
    public Status status;
    /**
     * When the invite was sent, in seconds.
     */
    public long timestamp;
    public LiveMember initiator;
    public LiveMember receiver;
    public VideoRoom video_room;

    /**
     * The side of the invite that memberId is, or null when it is neither.
     */
    public LiveMember inVideoBlindData(String memberId) {
        if (memberId == null) {
            return null;
        }
        if (initiator != null && memberId.equals(initiator.member_id)) {
            return initiator;
        }
        if (receiver != null && memberId.equals(receiver.member_id)) {
            return receiver;
        }
        return null;
    }

    public boolean isInitiator(String memberId) {
        return initiator != null && memberId != null && memberId.equals(initiator.member_id);
    }

    /**
     * An invite is answered within 60 seconds of being sent.
     */
    public boolean isTimeout() {
        return System.currentTimeMillis() / 1000 - timestamp > 60;
    }
}
