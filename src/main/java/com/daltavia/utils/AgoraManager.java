package com.daltavia.utils;

import android.content.Context;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import me.daltavia.R;

/**
 * Holds the Agora engine of a live room: created for the room's mode with the room's event handler.
 */
public class AgoraManager {

    public enum LiveMode {
        VIDEO_LIVE, AUDIO_LIVE
    }

    /** A live room's stream state, kept by the room's model. */
    public enum LiveStatus {
    }

    private final RtcEngine rtcEngine;

    public AgoraManager(Context context, LiveMode liveMode, IRtcEngineEventHandler eventHandler) {
        rtcEngine = RtcEngine.create(context.getApplicationContext(), context.getString(R.string.agora_app_id), eventHandler);
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void muteLocalAudioStream(boolean muted) {
        rtcEngine.muteLocalAudioStream(muted);
    }
}
