/*
 * Shows one member's card in a dialog and turns each button tap into a callback. setData stores
 * the member id, adds the four audience buttons and starts load. load fills the avatar, nickname
 * and description from the server's answer, then calls onMemberLoaded. Each button closes the
 * dialog and passes its action, firstObject's value for that action and the loaded member to the
 * callback, so subclasses shape the buttons and the first object through addButton, onMemberLoaded
 * and firstObject.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppUtils;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A member of the love room as the audience see them: avatar, nickname and age, with chat, gift,
 * mention and guard list. A button closes the dialog and hands its action to the callback with the
 * loaded member (a V2Member) as the second object.
 */
public class LiveDetailDialog extends Dialog {
    protected final Room room;
    private final ButtonCallBack callBack;
    private final GridLayout buttons;
    /**
     * Set before load runs, which sends it to the server.
     */
    protected String memberId;
    /**
     * Stays null until a successful response, so a button tapped before that hands null as the
     * member.
     */
    protected V2Member member;

    public LiveDetailDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context);
        this.room = room;
        this.callBack = callBack;
        // The title feature has to be requested before setContentView, which the next line calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_member);
        buttons = findViewById(R.id.member_buttons);
    }

    /**
     * Loads the member for the scene and counts statTag ("event%page") for the page.
     */
    public void setData(String memberId, Context activity, String scene, String statTag) {
        this.memberId = memberId;
        addButton(R.string.live_btn_chat, ActionType.CHAT);
        addButton(R.string.live_btn_gift, ActionType.GIVE_GIFT);
        addButton(R.string.live_btn_at, ActionType.AT);
        addButton(R.string.live_btn_guard, ActionType.GUARD);
        load(activity, scene);
        // The split happens at the first "%" only: "open%room" counts event "open" on page "room",
        // and a tag without "%" counts its whole text with a null page.
        String[] eventAndPage = statTag.split("%", 2);
        StatUtil.count(activity, eventAndPage[0], eventAndPage.length > 1 ? eventAndPage[1] : null);
    }

    protected void load(final Context activity, String scene) {
        MiApi.getInstance().getMemberInfo(memberId, scene, room.room_id).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                // An answer that comes after the activity is gone, has an error status or has an
                // empty body leaves the card and member unchanged.
                if (!AppUtils.contextExist(activity) || !response.isSuccessful() || response.body() == null) return;
                member = response.body();
                ImageDownloader.getInstance().loadCirCle(getContext(), findViewById(R.id.member_avatar), member.avatar_url, R.drawable.mi_user_default_avatar);
                ((TextView) findViewById(R.id.member_nickname)).setText(member.nickname);
                ((TextView) findViewById(R.id.member_desc)).setText(getContext().getString(R.string.live_member_desc, member.age, member.location != null ? member.location : ""));
                // Runs after the views are filled, so subclasses can read member there.
                onMemberLoaded();
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
            }
        });
    }

    protected void onMemberLoaded() {
    }

    protected Button addButton(int label, final ActionType type) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; firstObject and member are read at
                // tap time, not when the button was added.
                dismiss();
                callBack.onButton(type, firstObject(type), member, 0);
            }
        });
        buttons.addView(button);
        return button;
    }

    /** The first object that goes with an action; none here. */
    protected Object firstObject(ActionType type) {
        return null;
    }
}
