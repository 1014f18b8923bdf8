/*
 * Gift panel that loads a scene's gift list, lets the user pick one in a grid and posts it to the
 * server. setViewType gives the scene id used when sending. initData or open gives the target and
 * fetches the gift list for the scene type, skipping the fetch when that type is already loaded or
 * loading. The selected index is shared by grid taps, the adapter's highlight and send. A
 * successful send hides the panel and tells the listener; a refused one goes to MiApi's buy-roses
 * prompt.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.live.Gift;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The gift panel: the gifts of a scene, one of them selected, and the send button. A gift is sent
 * in the scene given by setViewType (the room) to the target given by open; the listener hears the
 * gift once the server took it. A refused payment shows the buy-roses prompt.
 */
public class SendGiftsView extends LinearLayout {

    public enum GiftSceneType {
        AUDIO, VIDEO
    }

    public enum ViewType {
        LIVE_ROOM
    }

    public interface SendGiftListener {
        void onViewOpened();

        void onSuccess(String targetMemberId, Gift gift);
    }

    /**
     * Filled only by a successful gift-list response, which replaces the whole list.
     */
    private final List<Gift> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    /**
     * The scene type whose list is loaded or being loaded; it is null after a failed load, so the
     * next initData fetches again.
     */
    private GiftSceneType loadedScene;
    private ViewType viewType;
    private String sceneId;
    private String targetMemberId;
    /**
     * Index into gifts; -1 means nothing is selected.
     */
    private int selected = -1;
    /**
     * Read again when the list arrives, so the value from the latest initData call decides the
     * first selection.
     */
    private boolean selectFirst;
    private SendGiftListener sendGiftListener;

    public SendGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        setBackgroundResource(R.color.live_panel);
        LayoutInflater.from(context).inflate(R.layout.daltavia_view_send_gifts, this, true);
        GridView grid = findViewById(R.id.send_gifts_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter redraws every cell, so the old highlight goes and the tapped cell
                // shows as selected.
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.send_gifts_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void setViewType(ViewType viewType, String sceneId) {
        this.viewType = viewType;
        this.sceneId = sceneId;
    }

    /**
     * Takes the target and loads the scene's gifts (once per scene); show opens the panel.
     */
    public void initData(String targetMemberId, final GiftSceneType sceneType, boolean defaultSelectFirst, boolean show) {
        this.targetMemberId = targetMemberId;
        selectFirst = defaultSelectFirst;
        // When a list is already loaded, the first gift is selected at once; with
        // defaultSelectFirst false, the earlier selection stays.
        if (selectFirst && !gifts.isEmpty()) selected = 0;
        if (show) setVisibility(VISIBLE);
        // With the same scene type as loaded, no new request is made: opening for VIDEO twice
        // fetches once.
        if (sceneType == loadedScene) return;
        loadedScene = sceneType;
        // The scene type goes to the server in lower case, so VIDEO is sent as "video".
        MiApi.getInstance().getGifts(CurrentMember.mine(getContext()).id, sceneType.name().toLowerCase()).enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().gifts != null) {
                    gifts.clear();
                    gifts.addAll(response.body().gifts);
                    // A fresh list drops any earlier selection unless the first gift is to be
                    // selected.
                    selected = selectFirst && !gifts.isEmpty() ? 0 : -1;
                    adapter.notifyDataSetChanged();
                } else {
                    loadedScene = null;
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
                loadedScene = null;
            }
        });
    }

    /** Opens the panel for the target; the listener set next hears that it opened. */
    public void open(String targetMemberId, GiftSceneType sceneType, boolean defaultSelectFirst) {
        initData(targetMemberId, sceneType, defaultSelectFirst, true);
        // Posting lets a listener that is set right after open, in the same pass, still hear
        // onViewOpened.
        post(new Runnable() {
            @Override
            public void run() {
                if (sendGiftListener != null) sendGiftListener.onViewOpened();
            }
        });
    }

    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void send() {
        // This check also catches a selection left over from a longer list.
        if (selected < 0 || selected >= gifts.size()) {
            Toast.makeText(getContext(), R.string.live_gifts_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        final Gift gift = gifts.get(selected);
        // Target and listener are taken now, so a later open for another member does not change
        // whom this answer is reported for.
        final String target = targetMemberId;
        final SendGiftListener listener = sendGiftListener;
        // The gift's id and count go with the scene id, the current member as sender and the
        // target.
        MiApi.getInstance().postGifts(sceneId, CurrentMember.mine(getContext()).id, target, gift.gift_id, gift.count).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful()) {
                    hide();
                    if (listener != null) listener.onSuccess(target, gift);
                } else {
                    MiApi.makeTextWithBuyRosesDialog(getContext(), getContext().getString(R.string.buy_roses_dialog_content), null, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "赠送失败", t);
            }
        });
    }

    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Gift getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when the grid passes one.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            text.setPadding(8, 16, 8, 16);
            text.setGravity(Gravity.CENTER);
            Gift gift = getItem(position);
            text.setText(getContext().getString(R.string.live_gift_price, gift.name, gift.price));
            // Every cell sets its background, so a reused view never keeps an old highlight.
            text.setBackgroundResource(position == selected ? R.color.live_gift_selected : R.color.transparent);
            return text;
        }
    }
}
