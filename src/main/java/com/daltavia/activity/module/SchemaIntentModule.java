/*
 * Turns a deep link with the "daltavia" scheme into a screen: a live room, a video room or a
 * payment result page. check reads the launching Activity's intent and passes its data URI to
 * parseUri, which picks an action from the exact URI path. For the two room paths, it loads the
 * room from MiApi in the background. When the room arrives, it stops any running video live and
 * then starts the room. Both public methods return this, so callers can chain them. Network
 * failures and error responses are dropped without any message.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.elvavik.PayResultActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes "daltavia" scheme deep links to a live room, a video room or a payment result page.
 */
public class SchemaIntentModule {
    private static final String TAG = SchemaIntentModule.class.getSimpleName();
    /**
     * Compared with String.equals, so the scheme must match exactly and in the same case.
     */
    private static final String SCHEMA = "daltavia";
    private static final String PATH_ROOM = "/rooms";
    private static final String PATH_VIDEO_ROOM = "/video_rooms";
    private static final String PATH_PAY_RESULTS = "/pay_results";

    /**
     * Used both to find the launching intent and to start the target screens. If it is not an
     * Activity, check does nothing, but parseUri still works when called directly.
     */
    private Context context;

    public SchemaIntentModule(Context context) {
        this.context = context;
    }

    public SchemaIntentModule check() {
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            // Calling equals on the constant means a null scheme, as on an intent with no data,
            // gives false instead of throwing.
            if (SCHEMA.equals(intent.getScheme())) {
                parseUri(intent.getData());
            }
        }
        return this;
    }

    public SchemaIntentModule parseUri(Uri uri) {
        if (uri != null) {
            Log.e(TAG, uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort()
                    + uri.getPath() + "?" + uri.getQuery());
            if (PATH_ROOM.equals(uri.getPath())) { // 直播间
                String roomId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(roomId)) {
                    fetchRoomInfo(roomId);
                }
            }
            if (PATH_VIDEO_ROOM.equals(uri.getPath())) { // 视频房
                String roomId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(roomId)) {
                    fetchVideoRoomInfo(roomId);
                }
            }
            if (PATH_PAY_RESULTS.equals(uri.getPath())) { // 支付结果
                String outTradeNo = uri.getQueryParameter("out_trade_no");
                if (!TextUtils.isEmpty(outTradeNo)) {
                    PayResultActivity.showDetail(context, outTradeNo, null);
                }
            }
        }
        return this;
    }

    private void fetchRoomInfo(String roomId) {
        MiApi.getInstance().getRoom(roomId, false).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    Room room = response.body();
                    if (room != null) {
                        // The stop result is only logged; startLive runs whether or not a video
                        // live was stopped.
                        boolean stopVideoResult = NimLiveUtils.stopVideoLive(context);
                        Logger.e(TAG, "stopVideoResult:" + stopVideoResult);
                        NimLiveUtils.startLive(context, room, null);
                    }
                }
            }

            // Failures are ignored, so a network error leaves the user on the current screen with
            // no feedback.
            @Override
            public void onFailure(Call<Room> call, Throwable t) {

            }
        });
    }

    private void fetchVideoRoomInfo(String roomId) {
        // The member id is read fresh from CurrentMember on each call, not cached in this module.
        MiApi.getInstance().getVideoRoomInfo(roomId, CurrentMember.mine(context).id, 1).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (response.isSuccessful()) {
                    VideoRoom room = response.body();
                    if (room != null) {
                        // Same as for live rooms: stop whatever video live is running, log the
                        // result and start the new room regardless of it.
                        boolean stopVideoResult = NimLiveUtils.stopVideoLive(context);
                        Logger.e(TAG, "stopVideoResult:" + stopVideoResult);
                        NimLiveUtils.startVideoLive(context, room, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {

            }
        });
    }

}
