package com.daltavia.presenter;

import android.content.Context;

import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.utils.AgoraManager;
import com.daltavia.view.ILiveVideoUI;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.Logger;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The presenter of a live-video room: its screen (mView), its state (mModel), the signed-in member,
 * the room's Agora engine and the room's requests. Each kind of room's manager sets them up.
 */
public class LiveVideoManager {
    protected final String TAG = getClass().getSimpleName();
    protected ILiveVideoUI mView;
    protected LiveVideoModelImpl mModel;
    protected Context context;
    protected CurrentMember currentMember;
    protected AgoraManager agoraManager;
    protected VideoLiveRequestModule videoLiveRequestModule;

    /** The room's Agora events, which the managers' engines are created with. */
    protected IRtcEngineEventHandler rtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.i(TAG, "onJoinChannelSuccess :: channel = " + channel + ", uid = " + uid);
        }
    };

    public LiveVideoModelImpl getModel() {
        return mModel;
    }

    public AgoraManager getAgoraManager() {
        return agoraManager;
    }
}
