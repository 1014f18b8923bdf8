package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A member's manager role in a room: NORMAL while it holds, CANCEL once withdrawn.
 */
public class RoomRole extends BaseLiveModel {

    public enum Status {
        @SerializedName("normal") NORMAL,
        @SerializedName("cancel") CANCEL,
    }

    public Status status;
}
