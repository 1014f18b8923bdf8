/*
 * Holds video blind-date room state: a host member, at most one male and one female invitee, a
 * queue of waiting pairs and speaking permissions. The stage is the host plus both invitees.
 * inVideoRoom checks the host before delegating to inVideoInvide for the invitees. Member ids are
 * encrypted strings, converted to and from int uids via AESUtil with the MEMBER key. isInQueue
 * also writes inQueueOtherName, so that field is meaningful only after a true result.
 */
package com.daltavia.model.live;

import android.content.Context;

import com.google.gson.Gson;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.Team;
import com.daltavia.model.VideoRoomQueue;
import com.daltavia.utils.AESUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoRoom extends BaseLiveModel {
    public String room_id;
    public String access_token;
    public String name;
    public String status;
    public LiveMember member;
    public VideoInvite invite_male;
    public VideoInvite invite_female;
    public String channel_id;
    public String pull_url;
    public String push_url;
    public String chat_room_id;
    public String video_url;
    public boolean is_manager;

    public String against_desc;
    public VideoInvitedInfo invited_info;

    public boolean isFreeInvite;


    public List<VideoRoomQueue> queues;

    public boolean requested;
    public Team team;

    public boolean unvisible;
    public boolean is_free_chat;

    public String[] can_speak;


    /**
     * Returns the male invitation only when its member's id matches memberId; otherwise null. The
     * invitee's member_id must be non-null.
     */
    public VideoInvite getInviteMale(String memberId) {
        if (invite_male != null
                && invite_male.member != null
                && invite_male.member.member_id.equals(memberId)) {
            return invite_male;
        }
        return null;
    }

    /**
     * Returns the male invitation only when its pay_fee is not FREE.
     */
    public VideoInvite getPayInviteMale() {
        if (invite_male != null && invite_male.pay_fee != VideoInvite.PayFee.FREE) {
            return invite_male;
        }
        return null;
    }

    /**
     * A member must be on stage (host or invitee) and also be listed in can_speak. A null
     * can_speak leaves everyone silent.
     */
    public boolean memberCanSpeak(String member_id) {
        if (inVideoRoom(member_id) == null) {
            return false; // 不在房间就不要说话
        }

        if (can_speak != null) {
            for (String mid : can_speak) {
                if (mid != null && mid.equals(member_id)) {
                    return true; // 这家伙可以发言
                }
            }
        }

        return false;
    }

    //这个是刚进入房间还没有真正变成是连麦状态的成员
    public LiveMember inVideoInvide(String member_id) {
        // Checks the male invite before the female one. Each non-null invite must carry a member,
        // since its member_id is read directly. An empty or null id gives null.
        LiveMember tmpMember = null;
        if (!TextUtils.isEmpty(member_id)) {
            if (invite_male == null && invite_female == null) {
                //都没有人在
            } else {
                if (invite_male != null && member_id.equals(invite_male.member.member_id)) {
                    tmpMember = invite_male.member;
                } else if (invite_female != null && member_id.equals(invite_female.member.member_id)) {
                    tmpMember = invite_female.member;
                }

            }
        }

        return tmpMember;
    }

    /**
     * 这个是真正在连麦中的人员
     */
    public LiveMember inVideoRoom(String member_id) {
        // The host wins when ids match. Otherwise the lookup falls through to the two invitees.
        LiveMember tmpMember = null;
        if (TextUtils.isEmpty(member_id)) {
            tmpMember = null;
        } else {
            if (member != null && member_id.equals(member.member_id)) {
                tmpMember = member;
            } else {
                tmpMember = inVideoInvide(member_id);
            }
        }

        return tmpMember;
    }

    /**
     * Encrypts the uid into member id form and returns that stage member's nickname, or null if
     * the member is not on stage.
     */
    public String getNickName(int uid) {
        String id = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
        LiveMember stageMember = inVideoRoom(id);
        return stageMember != null ? stageMember.nickname : null;
    }

    /**
     * Order is host, male invitee, female invitee, skipping absent ones; getStageAllUids keeps the
     * same order.
     */
    public List<String> getStageAllMemberIds() {
        List<String> ids = new ArrayList<>();
        if (member != null) {
            ids.add(member.member_id);
        }
        if (invite_male != null) {
            ids.add(invite_male.member.member_id);
        }
        if (invite_female != null) {
            ids.add(invite_female.member.member_id);
        }
        return ids;
    }

    public int[] getStageAllUids() {
        List<String> ids = getStageAllMemberIds();
        int[] uids = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            uids[i] = AESUtil.decryptInt(ids.get(i), AESUtil.KeyIv.MEMBER);
        }
        return uids;
    }


    /**
     * Any status other than the literal "free", including null, counts as live.
     */
    public boolean beLive() {
        return !"free".equals(status);
    }

    public LiveMember getFemale() {
        return invite_female == null ? null : invite_female.member;
    }

    public LiveMember getMale() {
        return invite_male == null ? null : invite_male.member;
    }

    /**
     * Set by isInQueue to the partner's nickname on a match. Otherwise it keeps its previous
     * value.
     */
    public String inQueueOtherName = "";

    /**
     * With sex 0 the current member is matched on the male side of each pair; with any other
     * value, on the female side. The scan stops at the first match. A null context, missing member
     * or empty queue returns false.
     */
    public boolean isInQueue(Context context) {
        if (context == null) {
            return false;
        }
        boolean flag = false;

        CurrentMember mCurrentMember = CurrentMember.mine(context);
        if (mCurrentMember != null && queues != null && queues.size() != 0) {
            for (int i = 0; i < queues.size(); i++) {
                if (mCurrentMember.sex == 0) {
                    //如果自己是男的
                    if (mCurrentMember.id.equals(queues.get(i).male.member_id)) {
                        flag = true;
                        inQueueOtherName = queues.get(i).female.nickname;
                        return flag;
                    }
                } else {
                    if (mCurrentMember.id.equals(queues.get(i).female.member_id)) {
                        flag = true;
                        inQueueOtherName = queues.get(i).male.nickname;
                        return flag;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * True only when exactly one side is on stage and the queue entry's member on that side has
     * the same id. For example, with only a male on stage and the entry's male matching, the
     * result is true. Both sides or neither side on stage gives false.
     */
    public boolean theOtherInStage(VideoRoomQueue videoRoomQueue) {
        return (getFemale() == null && getMale() != null && videoRoomQueue.male.member_id.equals(getMale().member_id))
                || (getFemale() != null && getMale() == null && videoRoomQueue.female.member_id.equals(getFemale().member_id));

    }

    @Override
    public String toString() {
        // Serializes with a new Gson instance rather than the shared one used by toJson.
        return new Gson().toJson(this);
    }

    /**
     * Sex 0 looks for a female invitee and sex 1 for a male invitee; any other value gives false.
     * CurrentMember.mine must return non-null for this context.
     */
    public boolean hasOppositeSexGuest(Context context) {
        int sex = CurrentMember.mine(context).sex;
        return (sex == 0 && invite_female != null) || (sex == 1 && invite_male != null);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on room_id, matching hashCode. The argument's room_id must be
        // non-null, because equals is called on it.
        return obj != null && (obj instanceof VideoRoom) && ((VideoRoom) obj).room_id.equals(room_id);
    }

    @Override
    public int hashCode() {
        return room_id == null ? 0 : room_id.hashCode();
    }
}
