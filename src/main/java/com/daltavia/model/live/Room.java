/*
 * Holds audio live-room state received in messages: the presenter, an optional current blind date,
 * the speaking and offline lists, and room roles. The stage helpers collect the presenter plus the
 * blind date's members. They convert between encrypted member id strings and integer uids through
 * AESUtil with the MEMBER key. The speaking, offline and admin checks read the arrays and lists
 * exactly as Gson filled them.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;
import com.daltavia.utils.AESUtil;

import java.util.ArrayList;
import java.util.List;

public class Room extends BaseLiveModel {
    @SerializedName("id")
    public String room_id;
    public String access_token;
    public String name;
    public String status;
    public String desc;
    public LiveMember presenter;
    public int active_num;
    public int online_num;
    public String created_at;
    public String[] notice;
    public String bg;
    public String pull_url;
    public String push_url;
    public String chat_room_id;
    public String channel_id;
    public List<RoomRole> room_role;
    public String[] can_speak;
    public boolean is_processing = false;
    public List<String> stage_offline_members = new ArrayList<>();

    // 当前一对一相亲信息
    public BlindDate current_blind_date;

    /**
     * Order is presenter first, then every member the blind date reports. presenter must be set,
     * because its member_id is read without a null check.
     */
    public List<String> getStageAllMemberIds() {
        List<LiveMember> liveMemberList = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        liveMemberList.add(presenter);
        if (current_blind_date != null) {
            liveMemberList.addAll(current_blind_date.getAllMembers());
        }
        for (LiveMember m : liveMemberList) {
            ids.add(m.member_id);
        }
        return ids;
    }

    /**
     * Decrypts each stage id into an int uid in the same order as getStageAllMemberIds, so uids[0]
     * is always the presenter.
     */
    public int[] getStageAllUids() {
        List<String> ids = getStageAllMemberIds();
        int[] uids = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            uids[i] = AESUtil.decryptInt(ids.get(i), AESUtil.KeyIv.MEMBER);
        }
        return uids;
    }

    /**
     * Searches the same stage list as getStageAllMemberIds and returns the first exact id match. A
     * null id or no match gives null.
     */
    public LiveMember getStageMember(String id) {
        if (id == null) {
            return null;
        }
        List<LiveMember> liveMemberList = new ArrayList<>();
        liveMemberList.add(presenter);
        if (current_blind_date != null) {
            liveMemberList.addAll(current_blind_date.getAllMembers());
        }
        for (LiveMember m : liveMemberList) {
            if (id.equals(m.member_id)) {
                return m;
            }
        }

        return null;
    }

    /**
     * Reverse of getStageAllUids: encrypts the uid into its member id string, then looks that id
     * up among the stage members.
     */
    public String getStageMemberNick(int uid) {
        String id = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
        LiveMember stageMember = getStageMember(id);
        return stageMember != null ? stageMember.nickname : null;
    }

    /**
     * The presenter may always speak. Anyone else may speak only while a blind date exists and
     * their id is listed in can_speak. member_id must be non-null, since equals is called on it.
     */
    public boolean memberCanSpeak(String member_id) {
        if (member_id.equals(presenter.member_id)) {
            return true; // 主播可以发言
        }

        if (current_blind_date != null && can_speak != null) {
            for (String mid : can_speak) {
                if (mid != null && mid.equals(member_id)) {
                    return true; // 这家伙可以发言
                }
            }
        }

        return false;
    }

    /**
     * Joins notices with a separator of twelve tabs (four, plus two more rounds of four). For
     * example, {"a","b"} gives "a", twelve tabs, then "b". A single notice is returned unchanged,
     * and a null array gives an empty string.
     */
    public String getNoticeText() {
        String noticeStr = "";
        if (notice != null) {
            String tmp = "\t\t\t\t";
            for (int i = 0; i < 2; i++) {
                tmp = tmp + "\t\t\t\t";
            }
            for (int i = 0; i < notice.length; i++) {
                if (i == 0) {
                    noticeStr = notice[i];
                } else {
                    noticeStr = noticeStr + tmp + notice[i];
                }
            }
        }
        return noticeStr;
    }

    /**
     * Linear scan that skips null entries. The list starts empty, so a room whose JSON has no
     * offline list reports nobody offline.
     */
    public boolean isMemberOffLine(String member_id) {
        for (String mid : stage_offline_members) {
            if (mid != null && mid.equals(member_id)) {
                return true;
            }
        }
        return false;
    }

    public List<LiveMember> getCurrentVips() {
        return current_blind_date != null ? current_blind_date.vips : null;
    }

    public LiveMember getCurrentBlindGuest() {
        return current_blind_date != null ? current_blind_date.member : null;
    }

    /**
     * When a guest exists, that guest's member_id must be non-null, because equals is called on
     * it.
     */
    public boolean isCurrentBlindGuest(String memberId) {
        LiveMember current = getCurrentBlindGuest();
        return current != null && current.member_id.equals(memberId) ? true : false;
    }

    /**
     * The first role entry is taken as the manager. A null or empty list gives null.
     */
    public RoomRole getManager() {
        return room_role != null && room_role.size() > 0 ? room_role.get(0) : null;
    }

    /**
     * True only when that first role has NORMAL status.
     */
    public boolean isAdmin() {
        RoomRole roomRole = getManager();
        return (roomRole != null && roomRole.status == RoomRole.Status.NORMAL) ? true : false;
    }
}
