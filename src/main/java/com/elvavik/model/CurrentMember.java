package com.elvavik.model;

import android.content.Context;

import com.elvavik.common.CommonUtils;
import com.elvavik.utils.PrefUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in member, kept as JSON in the app's preferences. sex 0 is male, 1 female.
 */
public class CurrentMember implements Serializable {
    private static final String PREF_KEY = "current_member";

    public String id;
    public String token;
    public String nickname;
    public int sex;
    public Photo avatar;
    public boolean vip;
    public int rose_count;
    @SerializedName("is_matchmaker")
    public boolean isMatchmaker;
    public boolean is_room_admin;

    /**
     * The stored member; an empty one (id null) when nobody has logged in.
     */
    public static CurrentMember mine(Context context) {
        CurrentMember member = null;
        try {
            member = CommonUtils.gson().fromJson(PrefUtils.getString(context, PREF_KEY), CurrentMember.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return member != null ? member : new CurrentMember();
    }

    public static void saveMemberToPref(Context context, CurrentMember member) {
        PrefUtils.putString(context, PREF_KEY, CommonUtils.gson().toJson(member));
    }

    public boolean isFemale() {
        return sex == 1;
    }

    @Override
    public String toString() {
        return CommonUtils.gson().toJson(this);
    }
}
