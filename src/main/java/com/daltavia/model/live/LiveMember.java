/*
 * Member profile carried inside live-room payloads and filled by Gson from server JSON. The wire
 * key "id" becomes member_id, the encrypted id string that Room and VideoRoom compare against and
 * decrypt into integer uids.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveMember extends BaseLiveModel {
    @SerializedName("id")
    public String member_id;
    public String nickname;
    public String avatar_url;
    public String live_name;
    public boolean is_vip;
    public int conversation_id;

    public boolean is_matchmaker;
    public boolean vip;
    public int sex;
    public int online;
    public boolean is_follow;
    public boolean is_baby_cupid;
    public boolean is_free_chat;


    public String content;
    public String grade;

    public boolean photo_auth;
    public boolean relation;
    public List<String> tags;
    public int height;
    public String location;
    public String marriage;
    public String salary;
    public int age;
    public String profession;
    public int rose_count;
}
