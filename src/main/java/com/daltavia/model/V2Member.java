/*
 * Member profile parsed by Gson on top of BaseLiveModel. Besides data fields it derives room
 * roles, brand flags and a birthday check, decrypts its id with AESUtil and looks up Follow rows.
 * Profile completeness is checked by basicFinished, rspProposalFinished and tagsFinished, which
 * rely on isFilled and the getTags pair that filters tag_list by type.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.Detail;
import com.elvavik.model.Photo;
import com.elvavik.model.Privilige;
import com.elvavik.model.ReceivedGift;
import com.elvavik.model.RelationshipProposal;
import com.elvavik.model.Tag;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.BlindDate;
import com.daltavia.model.live.RoomRole;
import com.daltavia.utils.AESUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class V2Member extends BaseLiveModel {
    private String TAG = V2Member.class.getSimpleName();

    public String id;
    public int sex;
    public int age;
    public boolean photo_auth;
    public int avatar_status;

    public Date birthday;

    public String avatar_url;
    public String token;
    public String nickname;

    //是否VIP: 开通过VIP的用户
    public boolean vip;


    public boolean is_matchmaker;
    public boolean is_baby_cupid;

    public int rose_count;// 红玫瑰数量
    public int money; //米连余额

    public int height;
    public int weight;
    public String location;
    public String hometown;
    public String phone;//手机号
    public boolean phone_validate;
    public String wechat;
    public boolean is_vip;
    public int consume_rose_count;  // 已消费红玫瑰个数
    public List<BlindDate> blind_date; //约会类型记录
    public List<ReceivedGift> gifts;  // 用户获得米粒礼物
    public List<MemberGiftList> member_gift_list; // 用户礼物信息
    public List<Tag> tag_list; // 用户标签
    public Permission permission;
    public Detail detail;
    public boolean is_free_chat;
    public String active_desc;
    public Privilige privilige;

    public boolean relation;

    public int online;

    public boolean is_live;

    public boolean is_video_room_manager;


    //用户女心动次数
    public int blind_date_count;

    public List<NewTeam> teams;

    public TeamMembers team_member;

    public boolean invited = false;
    public int monologue_status;
    public String monologue; //个人独白

    public String grade;
    public String register_at;
    public String first_paid_at;

    public int audio_live_duration;
    //是否检查了userinfo
    public int check_userinfo;
    //是否是米连VIP
    public boolean is_milian_vip;

    public RelationshipProposal relationship_proposal;

    public List<BlindDateRecord> blind_date_record;
    public String guardian_tag;
    public String invited_member_blind_date_duration_reward_desc;
    public List<Photo> photos;
    public String bucket_action_id;
    public CharSequence rightDesc;
    public int video_live_duration;
    public int blind_date_duration;
    public MemberBrand brand;
    public MemberBrand sweetheart_brand;
    public int female_connected_duration;
    public VideoAuth video_auth;

    /**
     * Returns the first entry of room_role, or null when the list is null or empty; later entries
     * are ignored.
     */
    public RoomRole getManager() {
        return (room_role != null && room_role.size() > 0) ? room_role.get(0) : null;
    }

    /**
     * Admin only when that first role exists and its status is NORMAL.
     */
    public boolean isAdmin() {
        RoomRole role = getManager();
        return role != null && role.status == RoomRole.Status.NORMAL;
    }

    public List<RoomRole> room_role;

    /**
     * isGuardian and isSweetheart read brand, while hasSweetheart reads the separate
     * sweetheart_brand field; each returns false when its field is null.
     */
    public boolean isGuardian() {
        return brand != null && MemberBrand.Source.GUARDIAN == brand.source;
    }

    public boolean isSweetheart() {
        return brand != null && MemberBrand.Source.SWEETHEART == brand.source;
    }

    public boolean hasSweetheart() {
        return sweetheart_brand != null && MemberBrand.Source.SWEETHEART == sweetheart_brand.source;
    }

    /**
     * Compares month and day only, so the year is ignored: a birthday of 1990-03-05 matches any
     * March 5. Both strings are logged under a fixed tag before the comparison.
     */
    public boolean isTodayBirthday() {
        String memberBirthday = DateUtils.formatDate(birthday, "MM-dd");
        String today = DateUtils.formatDate(new Date(), "MM-dd");
        Logger.i("SingleGroupListAdapter", "isTodayBirthday :: memberBirthday = " + memberBirthday + ", today = " + today);
        if (today != null && today.equals(memberBirthday)) {
            return true;
        }
        return false;
    }

    /**
     * Gson maps the JSON values rank_a to rank_d onto these constants.
     */
    public enum Grade {
        @SerializedName("rank_a") RANK_A,
        @SerializedName("rank_b") RANK_B,
        @SerializedName("rank_c") RANK_C,
        @SerializedName("rank_d") RANK_D,
    }

    /**
     * yiduiid是通过AES解密id获得的id
     */
    public String getDaltaviaID() {
        return AESUtil.decrypt(id, AESUtil.KeyIv.MEMBER);
    }

    /**
     * Matches MEMBERID against the raw id field, not the value from getDaltaviaID.
     */
    public boolean isFollow() {
        List<Follow> follows = Follow.find(Follow.class, "MEMBERID = ? ", id);
        return follows.size() > 0;
    }

    /**
     * Complete only when monologue, nickname and location are filled, detail is non-null with its
     * eight fields filled, and at least one tag of type "魅力部位" exists. sex, age and height become
     * strings such as "0", which isFilled accepts, so they never fail the check.
     */
    public boolean basicFinished() {
        return (monologue != null && isFilled(monologue)
                && isFilled(nickname)
                && isFilled("" + sex)
                && isFilled("" + age)
                && isFilled("" + height)
                && isFilled(location))
                && detail != null
                && isFilled(detail.getEducation())
                && isFilled(detail.getProfession())
                && isFilled(detail.getMarriage())
                && isFilled(detail.getSalary())
                && isFilled(detail.getBloodType())
                && isFilled(detail.getLivingCondition())
                && getTags("魅力部位", "、").length() != 0
                && isFilled(detail.getIsLivewithparent());
    }

    /**
     * Treats null, the empty string, the text "null" and the literal "保密" as unfilled.
     */
    private boolean isFilled(String val) {
        return !(val == null || "保密".equals(val) || "".equals(val) || "null".equals(val));
    }

    /**
     * Joins the values of tags of the given type with the separator only between items: values A,
     * B, C with "、" give "A、B、C"; no matching tags give "".
     */
    public String getTags(String type, String separation) {
        List<Tag> tagsByType = getTags(type);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tagsByType.size(); i++) {
            Tag tag = tagsByType.get(i);
            sb.append(tag.getValue());
            if (i != tagsByType.size() - 1)
                sb.append(separation);
        }
        return sb.toString();
    }

    /**
     * Keeps tags whose type equals the argument, in tag_list order; returns an empty list when
     * tag_list is null. type must be non-null.
     */
    public List<Tag> getTags(String type) {
        List<Tag> result = new ArrayList<>();
        if (tag_list != null) {
            for (Tag t : tag_list) {
                if (type.equals(t.getType())) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /**
     * True only when relationship_proposal exists and its education, salary, age, height and
     * location are all filled.
     */
    public boolean rspProposalFinished() {
        return (relationship_proposal != null
                && isFilled(relationship_proposal.getEducation())
                && isFilled(relationship_proposal.getSalary())
                && isFilled(relationship_proposal.getAge())
                && isFilled(relationship_proposal.getHeight())
                && isFilled(relationship_proposal.getLocation()));
    }

    /**
     * Needs at least one tag of each of the types "个人爱好" and "性格特点".
     */
    public boolean tagsFinished() {
        return tag_list != null &&
                getTags("个人爱好", "、").length() != 0
                && getTags("性格特点", "、").length() != 0;
    }
}
