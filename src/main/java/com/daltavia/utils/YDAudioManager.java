/*
 * Wraps the system AudioManager to route playback between speaker, headset and earpiece, and to
 * step or maximise the music stream volume. init must run first: it fetches the AudioManager, sets
 * normal mode and turns the speaker on unless a headset is detected. Every other method uses that
 * stored AudioManager. currentMode records the last change call made through this class, not the
 * route the system is actually using.
 */
package com.daltavia.utils;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.elvavik.utils.Logger;

public class YDAudioManager {
    private static final String TAG = YDAudioManager.class.getSimpleName();
    /**
     * Values returned by getCurrentMode; MODE_SPEAKER is the value before any change call.
     */
    public static final int MODE_SPEAKER = 0;
    public static final int MODE_HEADSET = 1;
    public static final int MODE_EARPIECE = 2;

    private static YDAudioManager playerManager;
    private AudioManager audioManager;
    private Context context;
    private int currentMode = MODE_SPEAKER;

    /**
     * Creates the shared instance when none is stored and returns the stored one; it has no
     * AudioManager until init is called.
     */
    public static YDAudioManager getManager() {
        if (playerManager == null) {
            synchronized (YDAudioManager.class) {
                playerManager = new YDAudioManager();
            }
        }
        return playerManager;
    }

    public void init(Context context) {
        this.context = context;
        initAudioManager();
    }

    /**
     * Repeated init calls reuse the existing AudioManager but still reset the mode to MODE_NORMAL
     * and re-check for a headset. currentMode is not updated here.
     */
    private void initAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (!isHeadsetOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Reads devices from the AudioManager, so init must have run. On API 23 and above, an output
     * device of any of the four listed types makes the result true. Older versions rely on the
     * wired-headset and A2DP flags.
     */
    public boolean isHeadsetOn() {
        boolean isOn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < devices.length; ++i) {
                AudioDeviceInfo device = devices[i];
                // The cases fall through, so all four headset types reach the one assignment;
                // other types leave isOn unchanged, and the loop checks every device.
                switch (device.getType()) {
                    case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                        // 3.5mm 耳机
                    case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                        // 耳麦
                    case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                        // 蓝牙耳机
                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                        // 蓝牙耳机
                        isOn = true;
                }
            }
        } else {
            if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn()) {
                isOn = true;
            }
        }
        return isOn;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * Turns the speaker off and sets music to a maximum with no volume UI (flags 0). Below
     * Honeycomb, the ring stream's maximum is used as the target level.
     */
    public void changeToEarpieceMode() {
        currentMode = MODE_EARPIECE;
        audioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        }
    }

    public void changeToHeadsetMode() {
        currentMode = MODE_HEADSET;
        audioManager.setSpeakerphoneOn(false);
    }

    public void changeToSpeakerMode() {
        currentMode = MODE_SPEAKER;
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Unlike changeToHeadsetMode, this also switches to MODE_IN_COMMUNICATION; changeToSpeakerMode
     * does not switch the mode back.
     */
    public void changeToHeadMode() {
        currentMode = MODE_HEADSET;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Raises by one system step and shows the volume UI; nothing happens at the maximum.
     */
    public void raiseVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Lowers by one system step and shows the volume UI; nothing happens at 0.
     */
    public void lowerVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume > 0) {
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    public void raiseVolume(Context context) {
        setVolume(context, true);
    }

    public void lowerVolume(Context context) {
        setVolume(context, false);
    }

    /**
     * Computes the target level itself, applies it with setStreamVolume and logs it. Out-of-range
     * targets return without logging: with volume 15 and max 15, raising gives 16, which exceeds
     * 15, so nothing changes; lowering from 0 gives -1 and likewise returns.
     */
    private void setVolume(Context context, boolean upVolume) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (upVolume) {
            volume++;
        } else {
            volume--;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume < 0 || volume > maxVolume) {
            return;
        }
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                volume,
                AudioManager.FLAG_SHOW_UI);
        Logger.e(TAG, String.format("%s->volume:%d,maxVolume:%d", upVolume ? "upVolume" : "downVolume", volume, maxVolume));
    }

    /**
     * Sets music to its maximum, shows the UI and plays the feedback sound.
     */
    public void setMaxMusicVolume(Context context) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                maxVolume,
                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

}
