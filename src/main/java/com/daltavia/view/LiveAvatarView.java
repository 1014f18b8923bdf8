package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.Room;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLiveAvatarBinding;

/**
 * One seat of the love room's stage: the member's avatar and nickname (or an empty seat), a mark
 * while the member is away from the room, the speaking mark, and for the presenter a mic button on
 * the other members' seats that switches their mic (the listener hears the action and the member).
 */
public class LiveAvatarView extends LinearLayout {
    public DaltaviaViewLiveAvatarBinding layout;
    private ButtonCallBack<Void, String> onClickButtonListener;
    private String memberId;
    private boolean micOn;
    private final Runnable hideSpeaking = new Runnable() {
        @Override
        public void run() {
            layout.iconSpeaking.setVisibility(GONE);
        }
    };

    public LiveAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_live_avatar, this, true);
        layout.btnMic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickButtonListener != null && memberId != null) {
                    onClickButtonListener.onButton(micOn ? ActionType.CLOSE_MICROPHONE : ActionType.OPEN_MICROPHONE, null, memberId, 0);
                }
            }
        });
    }

    public void setOnClickButtonListener(ButtonCallBack<Void, String> onClickButtonListener) {
        this.onClickButtonListener = onClickButtonListener;
    }

    public void refreshView(Room room, LiveMember member) {
        memberId = member != null ? member.member_id : null;
        ImageDownloader.getInstance().loadCirCle(getContext(), layout.avatar, member != null ? member.avatar_url : null, R.drawable.mi_user_default_avatar);
        layout.nickname.setText(member != null ? member.nickname : getContext().getString(R.string.live_seat_empty));
        String myId = CurrentMember.mine(getContext()).id;
        boolean presenterSees = member != null && myId != null && room.presenter != null
                && myId.equals(room.presenter.member_id) && !myId.equals(member.member_id);
        micOn = member != null && room.memberCanSpeak(member.member_id);
        layout.btnMic.setImageResource(micOn ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        layout.btnMic.setVisibility(presenterSees ? VISIBLE : GONE);
    }

    /** Marks a member who is not in the room at the moment. */
    public void refreshVideoLayout(Room room, LiveMember member) {
        layout.txtOffline.setVisibility(member != null && room.isMemberOffLine(member.member_id) ? VISIBLE : GONE);
    }

    /** Shows the speaking mark for a second. */
    public void showSpeakingEffect() {
        layout.iconSpeaking.setVisibility(VISIBLE);
        removeCallbacks(hideSpeaking);
        postDelayed(hideSpeaking, 1000);
    }
}
