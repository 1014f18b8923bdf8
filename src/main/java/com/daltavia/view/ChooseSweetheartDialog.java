/*
 * Shows a non-cancelable dialog listing the vips of the room's current blind date and sends the
 * first checked entry to MiApi.setSweetheart for that room. onCreate inflates the layout and calls
 * init. init either places a RecyclerView backed by ChooseSweetheartAdapter in the list container
 * or, without data, shows a no-data message. Confirm runs setSweetheart, which allows one request
 * at a time through requestEnd and dismisses the dialog on success.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.ChooseSweetheartAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置交友关系
 */
public class ChooseSweetheartDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Binding created in onCreate; null before the dialog is first shown.
     */
    private ViewVideoInviteDialogBinding self;
    private Context context;
    /**
     * True while no setSweetheart request is in flight; cleared when a request starts and set
     * again in its callbacks.
     */
    private boolean requestEnd = true;
    /**
     * Stays null when the room has no vips, which leaves the checked list empty in setSweetheart
     * so nothing is sent.
     */
    private ChooseSweetheartAdapter adapter;
    private Room room;

    public ChooseSweetheartDialog(Context context,Room room) {
        super(context);
        this.context = context;
        this.room = room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_invite_dialog, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this,0.8,0.65);
        // Back presses and outside touches do not close the dialog. In this class, only the cancel
        // button and a successful request call dismiss.
        setCancelable(false);
        init();
    }

    private void init(){
        self.header.addItem(0,"设置情侣关系");
        // The container's first child is removed, and when there is data it is replaced at index 0
        // by the RecyclerView built below.
        self.recyclerViewLayout.removeViewAt(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A null room, current_blind_date or vips, or an empty list, shows the no-data text
        // instead of a list.
        if(room == null || room.current_blind_date == null || room.current_blind_date.vips == null || room.current_blind_date.vips.size() <= 0){
            setEmptyDataView("暂无数据");
        }else {
            adapter = new ChooseSweetheartAdapter(getContext(),room.current_blind_date.vips);
            recyclerView.setAdapter(adapter);
            self.recyclerViewLayout.addView(recyclerView, 0);
        }
        self.viewInviteDialogCancel.setOnClickListener(this);
        self.viewInviteDialogConfirm.setOnClickListener(this);
    }

    /**
     * Hides whatever child now sits at index 0 of the container, if any, and shows the message in
     * the no-data text view.
     */
    private void setEmptyDataView(String error){
        if (self.recyclerViewLayout.getChildCount() > 0) {
            self.recyclerViewLayout.getChildAt(0).setVisibility(View.GONE);
        }
        self.tvViewInviteNoData.setText(error);
        self.tvViewInviteNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_invite_dialog_cancel:
                dismiss();
                break;

            case R.id.view_invite_dialog_confirm:
                setSweetheart();
                break;
        }
    }

    /**
     * Only the first checked id is sent, and a tap while a request is in flight is ignored without
     * feedback. room is non-null here, because a non-empty list needs the adapter, and init
     * creates the adapter only for a room with vips.
     */
    private void setSweetheart() {
        List<String> checkList = new ArrayList<>();
        if(adapter != null) {
            checkList.addAll(adapter.getCheckList());
        }
        if (checkList.size() == 0) {
            Toast.makeText(getContext(), "请选择一位嘉宾", Toast.LENGTH_SHORT).show();
        } else if (requestEnd) {
            requestEnd = false;
            self.loading.show();
            MiApi.getInstance().setSweetheart(room.room_id,checkList.get(0)).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    // Returns before touching views or requestEnd when AppUtils.contextExist
                    // reports the context gone.
                    if (!AppUtils.contextExist(context)) return;

                    requestEnd = true; self.loading.hide();
                    // Any other status shows the server's message through MiApi.makeText and
                    // leaves the dialog open for another try.
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    if (!AppUtils.contextExist(context)) return;

                    // Passes the throwable to MiApi.makeExceptionText with the request-failed
                    // text, then re-enables confirm.
                    MiApi.makeExceptionText(getContext(),"请求失败",t);
                    requestEnd = true; self.loading.hide();
                }
            });
        }
    }
}
