/*
 * setApplyMembers must be called after construction: it wires the list and the button, then loads
 * the applicants from the server. showList stores how many applicants there are, and both button
 * actions later report that number. The button's label is read once when the list is set up, from
 * the dialog type and the "apply_mic" pref. Both server actions close the dialog only on success
 * and otherwise show the server's error text.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.Member;
import com.daltavia.model.live.BlindDate;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;

import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The love room's mic requests. LIST_APPLY (the audience): the applicants and a button that applies
 * for the mic or takes the request back; the "apply_mic" pref keeps whether this member applied.
 * LIST_RADIO (the presenter): one applicant is picked and put on the stage. Either way the callback
 * hears the action (APPLY_MIC with the member, PRESENT with the request), the room and the number of
 * applicants left.
 */
public class LiveApplyListDialog extends Dialog {

    public enum DialogType {
        LIST_APPLY, LIST_RADIO
    }

    private final DialogType type;
    private final ButtonCallBack<Room, Object> callBack;
    private final Room room;
    private DialogRecyclerAdapter adapter;
    /**
     * Number of applicants last shown; it stays 0 until a list arrives.
     */
    private int count;

    public LiveApplyListDialog(Context context, DialogType type, ButtonCallBack<Room, Object> callBack, Room room) {
        super(context);
        this.type = type;
        this.callBack = callBack;
        this.room = room;
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_list);
    }

    public void setApplyMembers(final Context activity, String title, DialogRecyclerAdapter.OperateAction action) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        RecyclerView list = findViewById(R.id.dialog_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DialogRecyclerAdapter(action);
        list.setAdapter(adapter);
        Button button = findViewById(R.id.dialog_button);
        button.setVisibility(View.VISIBLE);
        // LIST_RADIO always reads "stage on"; LIST_APPLY reads "cancel" when the pref says this
        // member applied, and "apply" otherwise.
        button.setText(type == DialogType.LIST_RADIO ? R.string.live_btn_stage_on
                : PrefUtils.getBoolean(getContext(), "apply_mic", false) ? R.string.live_apply_cancel : R.string.live_apply);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == DialogType.LIST_RADIO) {
                    present();
                } else {
                    applyOrCancel();
                }
            }
        });
        // When the load fails, the list stays empty and count stays 0.
        MiApi.getInstance().getApplyList(room.room_id).enqueue(new Callback<List<MicRequests>>() {
            @Override
            public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                // The response can arrive after the screen has closed, so the list is filled only
                // while the activity still exists.
                if (AppUtils.contextExist(activity) && response.isSuccessful()) showList(response.body());
            }

            @Override
            public void onFailure(Call<List<MicRequests>> call, Throwable t) {
            }
        });
    }

    private void showList(List<MicRequests> requests) {
        // A null body counts as zero applicants and shows the empty text.
        count = requests == null ? 0 : requests.size();
        adapter.setItems(requests);
        findViewById(R.id.dialog_empty).setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /** Puts the picked applicant on the stage (as the guest, or a VIP when there is one). */
    private void present() {
        final MicRequests request = (MicRequests) adapter.getSelected();
        if (request == null) {
            Toast.makeText(getContext(), R.string.live_pick_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        // The picked member comes on as GUEST when the room has no current blind-date guest, and
        // as VIP otherwise.
        BlindDate.BlindDateRole role = room.getCurrentBlindGuest() == null ? BlindDate.BlindDateRole.GUEST : BlindDate.BlindDateRole.VIP;
        MiApi.getInstance().roomOnLine(room.room_id, CurrentMember.mine(getContext()).id, request.member.member_id, role.strValue).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful() && response.body() != null) {
                    dismiss();
                    // The applicant who went on stage leaves the list, so 3 applicants are
                    // reported as 2.
                    callBack.onButton(ActionType.PRESENT, response.body(), request, count - 1);
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    /** Applies for the mic, or takes this member's request back when it applied. */
    private void applyOrCancel() {
        // The pref is read at click time, so it decides between cancelApplyMic and applyMic.
        final boolean applied = PrefUtils.getBoolean(getContext(), "apply_mic", false);
        final Member me = new Member();
        me.member_id = CurrentMember.mine(getContext()).id;
        Call<List<MicRequests>> call = applied ? MiApi.getInstance().cancelApplyMic(room.room_id, me.member_id)
                : MiApi.getInstance().applyMic(room.room_id, me.member_id);
        call.enqueue(new Callback<List<MicRequests>>() {
            @Override
            public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                if (response.isSuccessful()) {
                    // The pref flips only on success, so after a failed request the next click
                    // sends the same request again.
                    PrefUtils.putBoolean(getContext(), "apply_mic", !applied);
                    // showList updates count from the returned list before the callback reports
                    // it.
                    showList(response.body());
                    dismiss();
                    // The member passed to the callback carries only its id.
                    callBack.onButton(ActionType.APPLY_MIC, room, me, count);
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<List<MicRequests>> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }
}
