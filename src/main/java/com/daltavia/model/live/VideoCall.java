package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A one-to-one video call between caller and receiver.
 */
public class VideoCall extends BaseLiveModel {

    public enum Status {
        @SerializedName("waiting") WAITING,
        @SerializedName("accept") ACCEPT,
        @SerializedName("refuse") REFUSE,
        @SerializedName("cancel") CANCEL,
        @SerializedName("hang_up") HANG_UP,
        @SerializedName("busy") BUSY,
    }

    public String call_id;
    public Status status;
    /**
     * When the status was set, in seconds.
     */
    public long timestamp;
    public LiveMember caller;
    public LiveMember receiver;
    public String relation;
    public boolean free;

    /**
     * The side of the call that memberId is, or null when it is neither.
     */
    public LiveMember inVideoCall(String memberId) {
        if (memberId == null) {
            return null;
        }
        if (caller != null && memberId.equals(caller.member_id)) {
            return caller;
        }
        if (receiver != null && memberId.equals(receiver.member_id)) {
            return receiver;
        }
        return null;
    }
}
