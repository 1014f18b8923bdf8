/*
 * Member profile as parsed by Gson and stored through SugarRecord, with helpers that query the
 * Follow table by this member's id and classify the avatar URL.
 */
package com.daltavia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Member extends BaseModel {
    /**
     * Filled from the JSON key "id"; the Follow queries match on it.
     */
    @SerializedName("id")
    public String member_id;

    /**
     * 关系
     */
    public boolean relation;

    public String nickname;

    public int sex;

    public String avatar_url;

    //是否VIP: 开通过VIP的用户
    public boolean vip;

    public int age;

    public int height;

    public String location;

    public String marriage;

    public String profession;

    public String salary;

    public String status;

    public String[] tags;

    public String video_url;

    public String content;

    public boolean is_vip;

    public boolean has_purchase;

    public int blind_date_duration;

    // 是否在线
    public int online;

    // 连麦 已邀请人数
    public int invite_count;

    public boolean male_like;
    public boolean female_like;
    public boolean match;
    public boolean pay_fee;

    /**
     * photo_auth 是否头像认证
     */
    public boolean photo_auth;
    /**
     * auth_success 是否真实认证
     */
    public boolean auth_success;

    public String grade;

    public int conversation_id;

    public boolean has_rose;

    @SerializedName("request")
    public boolean requests;

    public boolean is_follow;

    public boolean is_free_chat;

    /**
     * is_matchmaker 是否是牵线专员
     */
    public boolean is_matchmaker;
    /**
     * is_baby_cupid 是否是宝宝丘比特
     */
    public boolean is_baby_cupid;

    /**
     * Deletes Follow rows whose FOLLOWERID is this member's id and returns how many were removed.
     */
    public int deleteFromDb() {
        return Follow.deleteAll(Follow.class, "FOLLOWERID = ? ", member_id);
    }

    /**
     * Matches on MEMBERID, whereas deleteFromDb and Follow.hasFollow use FOLLOWERID.
     */
    public boolean isFollow() {
        List<Follow> follows = Follow.find(Follow.class, "MEMBERID = ? ", member_id);
        return follows.size() > 0;
    }

    /**
     * Codes: -2 for a null or empty URL, 2 if it contains "/default/", 1 if it contains
     * "@!checking", else 0; "/default/" is tested first, so a URL holding both gives 2.
     */
    public int avatarStatus() {
        int status = 0;
        if (TextUtils.isEmpty(avatar_url)) {
            status = -2;
        } else {
            if (avatar_url.contains("/default/")) {
                status = 2;
            } else if (avatar_url.contains("@!checking")) {
                status = 1;
            } else {
                status = 0;
            }
        }
        return status;
    }
}
