// Stand-in for the Agora RTC engine (a native media engine for devices): keeps channel, role and mute state and calls the handler back for the local user; no media.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

/**
 * One engine per process, as with the real SDK. The handler hears the local user's join, leave and
 * role change; callbacks arrive on the main looper after the call that caused them returns.
 * Methods answer 0 on success and a negative error code otherwise.
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine instance;

    private final Handler callbacks = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private IRtcEngineEventHandler handler;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channelName;
    private long joinedAt;
    private boolean localAudioMuted;
    private String audioMixingFile;

    private RtcEngine() {
    }

    /** Gives the one engine, whose callbacks go to the handler given last. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) instance = new RtcEngine();
        instance.handler = handler;
        return instance;
    }

    /** Drops the engine; pending callbacks are not delivered. */
    public static synchronized void destroy() {
        if (instance == null) return;
        instance.callbacks.removeCallbacksAndMessages(null);
        instance = null;
    }

    public synchronized int setChannelProfile(int profile) {
        if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            return ERR_INVALID_ARGUMENT;
        }
        channelProfile = profile;
        return 0;
    }

    public synchronized int setClientRole(final int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channelName != null && oldRole != role && channelProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            final IRtcEngineEventHandler h = handler;
            callbacks.post(new Runnable() {
                @Override
                public void run() {
                    if (h != null) h.onClientRoleChanged(oldRole, role);
                }
            });
        }
        return 0;
    }

    /** Joins as optionalUid, or as a uid the engine picks when it is 0. */
    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return ERR_INVALID_ARGUMENT;
        if (this.channelName != null) return ERR_JOIN_CHANNEL_REJECTED;
        this.channelName = channelName;
        final long start = SystemClock.elapsedRealtime();
        joinedAt = start;
        final int uid = optionalUid != 0 ? optionalUid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
        final IRtcEngineEventHandler h = handler;
        callbacks.post(new Runnable() {
            @Override
            public void run() {
                if (h != null) h.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - start));
            }
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channelName == null) return 0;
        channelName = null;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        final IRtcEngineEventHandler h = handler;
        callbacks.post(new Runnable() {
            @Override
            public void run() {
                if (h != null) h.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /** Mixes the file into the local audio stream; the stand-in keeps which file it is. */
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || filePath.isEmpty()) return ERR_INVALID_ARGUMENT;
        audioMixingFile = filePath;
        return 0;
    }

    /** Stand-in only: the file being mixed in, or null. */
    public synchronized String getAudioMixingFile() {
        return audioMixingFile;
    }

    /** Stand-in only: the channel joined, or null. */
    public synchronized String getChannelName() {
        return channelName;
    }

    /** Stand-in only: the local user's role. */
    public synchronized int getClientRole() {
        return clientRole;
    }

    /** Stand-in only: whether the local audio stream is muted. */
    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }
}
