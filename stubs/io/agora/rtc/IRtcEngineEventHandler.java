// Stand-in for the Agora RTC SDK's event handler (see RtcEngine.java): the local user's channel events.
package io.agora.rtc;

/** Overridden by the app; each callback is empty until then. */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    /** What a finished call added up to. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
    }
}
