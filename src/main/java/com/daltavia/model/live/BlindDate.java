package com.daltavia.model.live;

import android.content.Context;

import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The current one-to-one date of a live room: the guest who came on stage first (member) and the
 * VIPs who joined after.
 */
public class BlindDate extends BaseLiveModel {

    public enum BlindDateRole {
        GUEST("guest"), VIP("vip");

        public final String strValue;

        BlindDateRole(String strValue) {
            this.strValue = strValue;
        }
    }

    public String blind_date_id;
    public LiveMember member;
    public List<LiveMember> vips;
    public boolean record_upload;

    /**
     * The guest first, then the VIPs; absent ones are left out.
     */
    public List<LiveMember> getAllMembers() {
        List<LiveMember> members = new ArrayList<>();
        if (member != null) {
            members.add(member);
        }
        if (vips != null) {
            for (LiveMember vip : vips) {
                if (vip != null) {
                    members.add(vip);
                }
            }
        }
        return members;
    }

    /**
     * GUEST for the guest, VIP for a VIP, null for anyone else.
     */
    public BlindDateRole getRole(String memberId) {
        if (memberId == null) {
            return null;
        }
        if (member != null && memberId.equals(member.member_id)) {
            return BlindDateRole.GUEST;
        }
        if (vips != null) {
            for (LiveMember vip : vips) {
                if (vip != null && memberId.equals(vip.member_id)) {
                    return BlindDateRole.VIP;
                }
            }
        }
        return null;
    }

    /**
     * Whether the logged-in member takes part in this date.
     */
    public boolean isBlindMember(Context context) {
        return getRole(CurrentMember.mine(context).id) != null;
    }
}
