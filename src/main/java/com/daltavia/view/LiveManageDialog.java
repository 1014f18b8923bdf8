package com.daltavia.view;

import android.content.Context;
import android.widget.Button;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.elvavik.model.CurrentMember;

import me.daltavia.R;

/**
 * A member of the love room as the presenter or a room admin see them: beside the audience's
 * buttons, mic on or off and stage off for a stage member, stage on for the others, the 4-hour
 * mute and report, and for the presenter the member's admin role and the room sync. The admin
 * action hands the role the member is to get (NORMAL sets, CANCEL takes it back).
 */
public class LiveManageDialog extends LiveDetailDialog {
    private Button adminButton;

    public LiveManageDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context, room, callBack);
    }

    public void setData(String memberId) {
        this.memberId = memberId;
        boolean isPresenter = room.presenter != null && room.presenter.member_id.equals(CurrentMember.mine(getContext()).id);
        boolean isStagePresenter = room.presenter != null && room.presenter.member_id.equals(memberId);
        if (!isStagePresenter) {
            if (room.getStageAllMemberIds().contains(memberId)) {
                addButton(room.memberCanSpeak(memberId) ? R.string.live_btn_mic_off : R.string.live_btn_mic_on,
                        room.memberCanSpeak(memberId) ? ActionType.CLOSE_MICROPHONE : ActionType.OPEN_MICROPHONE);
                addButton(R.string.live_btn_stage_off, ActionType.END);
            } else {
                addButton(R.string.live_btn_stage_on, ActionType.PRESENT);
            }
            addButton(R.string.live_btn_banned, ActionType.BANNED);
            addButton(R.string.live_btn_report, ActionType.REPORT);
            if (isPresenter) adminButton = addButton(R.string.live_btn_admin, ActionType.ADMIN_SETTING);
        }
        if (isPresenter) addButton(R.string.live_btn_room_sync, ActionType.ROOM_SYNC);
        addButton(R.string.live_btn_chat, ActionType.CHAT);
        addButton(R.string.live_btn_gift, ActionType.GIVE_GIFT);
        addButton(R.string.live_btn_at, ActionType.AT);
        addButton(R.string.live_btn_guard, ActionType.GUARD);
        load(getContext(), "live");
    }

    @Override
    protected void onMemberLoaded() {
        if (adminButton != null && member.isAdmin()) adminButton.setText(R.string.live_btn_admin_cancel);
    }

    @Override
    protected Object firstObject(ActionType type) {
        if (type != ActionType.ADMIN_SETTING || member == null) return null;
        RoomRole role = new RoomRole();
        role.status = member.isAdmin() ? RoomRole.Status.CANCEL : RoomRole.Status.NORMAL;
        return role;
    }
}
