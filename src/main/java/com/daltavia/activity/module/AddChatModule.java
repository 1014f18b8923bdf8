/*
 * Drives one button that lets the current member join either a live room's chat or its team. The
 * constructor captures the button and the member id. One of the two setUp overloads then sets the
 * label, background and click handler from the room's current state. A chat click posts the join
 * request and, on success, switches the button to its joined look. A team click opens a dialog
 * whose success callback does the same. State lives in the button and the added flag, so each
 * instance is meant for a single button.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.model.Conversation;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.JoinTeamVideoDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加好友或加群操作
 */
public class AddChatModule {
    /**
     * Log tag, used only when the join-chat request fails at network level.
     */
    private final String TAG = AddChatModule.class.getSimpleName();
    private Button button;
    /**
     * Whether the member has already joined the chat. It is read on each click and set true by a
     * successful request, so later clicks only show a toast instead of posting again.
     */
    private boolean added;
    /**
     * Read once at construction from the button's context, so a later member change is not seen.
     * apiAddChat drops the request when this is empty.
     */
    private String memberId;

    public AddChatModule(Button button) {
        this.button = button;
        this.memberId = CurrentMember.mine(button.getContext()).id;
    }

    // 视频直播室-加好友
    public void setUp(Context context, String room_id, String hasAdded) {
        // Only the exact string "true" counts as joined; null, "TRUE" or "1" all leave the button
        // in its unjoined state.
        this.added = "true".equals(hasAdded);
        button.setText(added ? R.string.live_video_add_chat_after : R.string.live_video_add_chat);
        button.setBackgroundResource(added ? R.drawable.daltavia_selector_dark_btn : R.drawable.daltavia_selector_large_btn);
        button.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (added) {
                    Toast.makeText(context, R.string.live_video_add_chat_after, Toast.LENGTH_SHORT).show();
                    return;
                }

                StatUtil.count(context, "click_join_conversation", "page_live_video_room");
                apiAddChat(context, room_id);
            }
        });
    }

    // 视频直播室-加群按钮
    public void setUp(final Context context, final VideoRoom videoRoom) {
        if (videoRoom == null || !AppUtils.contextExist(context))
            return;

        button.setVisibility(videoRoom.team != null ? View.VISIBLE : View.GONE);
        // Returning when the button already shows the joined label keeps a later setUp call from
        // overwriting the state left by a successful join dialog. The listener is cleared in both
        // return cases.
        if (videoRoom.team == null || "已加群".equals(button.getText().toString())) {
            button.setOnClickListener(null);
            return;
        }

        // Captured once as final, so the click handler sees the value from this setUp call; a
        // change in membership needs another setUp.
        final boolean hasAdded = videoRoom.team.is_team_member;
        button.setText(hasAdded ? "已加群" : "加群");
        button.setBackgroundResource(hasAdded ? R.drawable.daltavia_selector_dark_btn : R.drawable.daltavia_selector_large_btn);
        // Disabling the button already blocks clicks when joined; the check inside onClick is a
        // second guard.
        button.setEnabled(!hasAdded);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasAdded) return;

                StatUtil.count(context, "click_join_team", "page_live_video_room");
                showJoinTeamDialog(context, videoRoom);
            }
        });
    }

    // 加群dialog
    private void showJoinTeamDialog(Context context, final VideoRoom videoRoom) {
        if (videoRoom == null || !AppUtils.contextExist(context))
            return;

        JoinTeamVideoDialog dialog = new JoinTeamVideoDialog(context, new ApiRequestCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onSuccess(Object object) {
                // Only success changes the button. The start, end and error callbacks are empty,
                // so a failed join leaves the button clickable for another try.
                button.setBackgroundResource(R.drawable.daltavia_selector_dark_btn);
                button.setText("已加群");
                button.setOnClickListener(null);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
        dialog.show();
        dialog.setParams(videoRoom, videoRoom.team);
    }

    // 加好友
    private void apiAddChat(final Context context, String room_id) {
        // No request is sent when either the room id or the member id is empty, and the button
        // stays as it was.
        if (TextUtils.isEmpty(room_id) || TextUtils.isEmpty(memberId))
            return;

        MiApi.getInstance().postAddChat(room_id, memberId).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (response.isSuccessful()) {
                    // A 2xx response with an empty body leaves added false, so the button keeps
                    // its unjoined state and another click sends the request again.
                    if (response.body() != null) {
                        added = true;
                        button.setText(R.string.live_video_add_chat_after);
                        button.setBackgroundResource(R.drawable.daltavia_selector_dark_btn);
                    }
                } else {
                    // Non-2xx responses are passed to MiApi.makeText together with the context;
                    // added and the button are left unchanged.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                Logger.i(TAG, "apiAddChat :: onFailure :: t = " + t.getMessage());
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

}
