/*
 * Local follow relation between a member and a follower.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.common.CommonUtils;

public class Follow extends BaseModel {

    @SerializedName("id")
    public int follow_id;
    public String member_id;
    public String follower_id;

    @Override
    public String toString() {
        return CommonUtils.gson().toJson(this);
    }

    public Member follower;

    /**
     * Saves the follower member first, then this row; follower must be non-null.
     */
    public void doSave() {
        follower.save();
        save();
    }

    /**
     * Returns a row count, not a boolean.
     */
    public static int hasFollow(String member_id) {
        return find(Follow.class, "FOLLOWERID = ? ", member_id).size();
    }
}
