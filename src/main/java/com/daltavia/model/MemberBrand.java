package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;
import com.google.gson.annotations.SerializedName;

public class MemberBrand extends BaseLiveModel {

    public enum Source {
        @SerializedName("guardian") GUARDIAN,
        @SerializedName("sweetheart") SWEETHEART,
    }

    public Source source;
}
