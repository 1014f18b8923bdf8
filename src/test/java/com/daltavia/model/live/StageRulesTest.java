/*
 * Builds Room, BlindDate and VideoRoom objects in memory and checks who is on stage and who may
 * speak. Member ids are made by AESUtil.encrypt of an integer uid with the MEMBER key, so the
 * tests can compare both the id strings and the uids read back from them. Checks that depend on
 * the viewer read the CurrentMember that loggedInAs saves to preferences. That call must therefore
 * come before each such check, and each call replaces the previous one.
 */
package com.daltavia.model.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.daltavia.model.VideoRoomQueue;
import com.daltavia.utils.AESUtil;
import com.elvavik.model.CurrentMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Who is on stage and who may speak, in the audio love room (Room, BlindDate) and the video room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StageRulesTest {

    /**
     * member and id encrypt the same way, and the tests compare their results as equal for the
     * same uid.
     */
    private static LiveMember member(int uid, String nickname) {
        LiveMember m = new LiveMember();
        m.member_id = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
        m.nickname = nickname;
        return m;
    }

    private static String id(int uid) {
        return AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
    }

    /**
     * Saves a CurrentMember with this id and sex to preferences and returns the application
     * context the model checks read it from.
     */
    private static Context loggedInAs(int uid, int sex) {
        Context context = RuntimeEnvironment.getApplication();
        CurrentMember me = new CurrentMember();
        me.id = id(uid);
        me.sex = sex;
        CurrentMember.saveMemberToPref(context, me);
        return context;
    }

    /**
     * Presenter uid 1, blind-date guest 2, and VIPs 3 and 4, in that order.
     */
    private static Room loveRoom() {
        Room room = new Room();
        room.presenter = member(1, "host");
        room.current_blind_date = new BlindDate();
        room.current_blind_date.member = member(2, "guest");
        room.current_blind_date.vips = Arrays.asList(member(3, "vip1"), member(4, "vip2"));
        return room;
    }

    @Test
    public void loveRoomStageIsPresenterThenGuestThenVips() {
        Room room = loveRoom();
        // Stage order is presenter, then guest, then VIPs; getStageAllUids decrypts the same ids
        // back to 1 to 4. getStageMemberNick looks up a nickname by uid and gives null for 5, who
        // is not on stage.
        assertEquals(Arrays.asList(id(1), id(2), id(3), id(4)), room.getStageAllMemberIds());
        assertArrayEquals(new int[]{1, 2, 3, 4}, room.getStageAllUids());
        assertEquals("vip1", room.getStageMemberNick(3));
        assertNull(room.getStageMemberNick(5));
        assertTrue(room.isCurrentBlindGuest(id(2)));
        assertFalse(room.isCurrentBlindGuest(id(3)));

        // With no blind date running, only the presenter is on stage.
        room.current_blind_date = null;
        assertEquals(Arrays.asList(id(1)), room.getStageAllMemberIds());
    }

    @Test
    public void loveRoomSpeakersArePresenterAndListedMembersWhileADateRuns() {
        Room room = loveRoom();
        // can_speak lists only 2. The presenter (1) speaks without being listed, and VIP 3,
        // unlisted, cannot.
        room.can_speak = new String[]{id(2)};
        assertTrue(room.memberCanSpeak(id(1)));
        assertTrue(room.memberCanSpeak(id(2)));
        assertFalse(room.memberCanSpeak(id(3)));

        // Once the date ends, the listed guest 2 loses the right to speak while the presenter
        // keeps it.
        room.current_blind_date = null;
        assertFalse(room.memberCanSpeak(id(2)));
        assertTrue(room.memberCanSpeak(id(1)));
    }

    @Test
    public void blindDateRolesAndMembership() {
        BlindDate date = loveRoom().current_blind_date;
        // Roles come from the date alone: 2 is GUEST, 4 is VIP, and the presenter 1 has no role
        // (null).
        assertEquals(BlindDate.BlindDateRole.GUEST, date.getRole(id(2)));
        assertEquals(BlindDate.BlindDateRole.VIP, date.getRole(id(4)));
        assertNull(date.getRole(id(1)));
        assertEquals("vip", BlindDate.BlindDateRole.VIP.strValue);

        // isBlindMember judges the logged-in member: VIP 3 counts, presenter 1 does not.
        assertTrue(date.isBlindMember(loggedInAs(3, 0)));
        assertFalse(date.isBlindMember(loggedInAs(1, 0)));
    }

    @Test
    public void roomAdminIsTheFirstRoleWhileNormal() {
        // No roles gives false, and a CANCEL role gives false. The same role object switched to
        // NORMAL gives true, because the list holds that object.
        Room room = new Room();
        assertFalse(room.isAdmin());
        RoomRole role = new RoomRole();
        role.status = RoomRole.Status.CANCEL;
        room.room_role = Arrays.asList(role);
        assertFalse(room.isAdmin());
        role.status = RoomRole.Status.NORMAL;
        assertTrue(room.isAdmin());
    }

    /**
     * Room member uid 10; male invite uid 11, with pay_fee left at its default.
     */
    private static VideoRoom videoRoom() {
        VideoRoom room = new VideoRoom();
        room.member = member(10, "cupid");
        room.invite_male = new VideoInvite();
        room.invite_male.member = member(11, "male");
        return room;
    }

    @Test
    public void videoRoomSpeakersMustBeOnStageAndListed() {
        VideoRoom room = videoRoom();
        // Speaking needs both a can_speak listing and a stage seat. 11 has both; 12 is listed but
        // not seated; 10 is seated but not listed.
        room.can_speak = new String[]{id(11), id(12)};
        assertTrue(room.memberCanSpeak(id(11)));
        assertFalse(room.memberCanSpeak(id(12)));
        assertFalse(room.memberCanSpeak(id(10)));

        // Stage order is room member then male invite; getNickName looks up a nickname by uid and
        // gives null for 13.
        assertEquals(Arrays.asList(id(10), id(11)), room.getStageAllMemberIds());
        assertArrayEquals(new int[]{10, 11}, room.getStageAllUids());
        assertEquals("male", room.getNickName(11));
        assertNull(room.getNickName(13));
    }

    @Test
    public void videoRoomPaidInviteAndOppositeSexGuest() {
        VideoRoom room = videoRoom();
        // With the default pay_fee the invite itself is returned; switching it to FREE makes
        // getPayInviteMale return null.
        assertSame(room.invite_male, room.getPayInviteMale());
        room.invite_male.pay_fee = VideoInvite.PayFee.FREE;
        assertNull(room.getPayInviteMale());

        // Only the male seat is filled, so a viewer with sex 0 finds no opposite-sex guest and one
        // with sex 1 does.
        assertFalse(room.hasOppositeSexGuest(loggedInAs(20, 0)));
        assertTrue(room.hasOppositeSexGuest(loggedInAs(21, 1)));
    }

    @Test
    public void videoRoomQueueFindsMyPairForMySex() {
        VideoRoom room = videoRoom();
        // One queue pair: male 30, female 31.
        VideoRoomQueue pair = new VideoRoomQueue();
        pair.male = member(30, "him");
        pair.female = member(31, "her");
        room.queues = Arrays.asList(pair);

        // Logged in as 31 with sex 1, the member is found on the female side, and isInQueue stores
        // the partner's name, "him", in inQueueOtherName as a side effect. The same id with sex 0
        // is not found.
        assertTrue(room.isInQueue(loggedInAs(31, 1)));
        assertEquals("him", room.inQueueOtherName);
        assertFalse(room.isInQueue(loggedInAs(31, 0)));
    }
}
