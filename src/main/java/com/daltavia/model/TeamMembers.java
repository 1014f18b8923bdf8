package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;
import com.google.gson.annotations.SerializedName;

/**
 * An active member of a team, as the team's active-member list gives it.
 */
public class TeamMembers extends BaseLiveModel {
    @SerializedName("id")
    public String member_id;
    public String nickname;
    public String avatar_url;
}
