package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A guest invited onto a video room's stage.
 */
public class VideoInvite extends BaseLiveModel {

    public enum PayFee {
        @SerializedName("free") FREE,
    }

    public int video_invite_id;
    public LiveMember member;
    public PayFee pay_fee;
}
