/*
 * Plays the ring for an incoming video call and closes the call screen later. startMusic plays
 * only when the local hour is 6 to 22. Type 1 loops the phone ringtone on the ring stream, and
 * type 2 plays playend. The sound goes to a headset when one is connected. endActivity arms a
 * 30-second task on the module's single Timer. That task finds the running LiveVideoCallActivity
 * through MiApplication, then finishes it, stops the music and cancels the timer. Once
 * releaseTimer has run, endActivity does nothing, so a fresh instance is needed to schedule again.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.elvavik.MiApplication;
import com.elvavik.notification.utils.DateUtils;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.YDAudioManager;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.daltavia.R;

public class VideoCallInModule {
    private String TAG = VideoCallInModule.class.getSimpleName();
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Delay in milliseconds: 30 * 1000 = 30000, which is 30 seconds.
     */
    private static long END_ACTIVITY = 30 * 1000;
    /**
     * Made in the constructor; after releaseTimer cancels and nulls it, endActivity has nothing to
     * schedule on.
     */
    private Timer timer;
    private LiveVideoCallActivity liveVideoCallActivity;

    public VideoCallInModule(Context context) {
        this.context = context;
        timer = new Timer();
    }

    public void startMusic(int type_ring) {
        String hourDate = DateUtils.formatDate(new Date(), "HH");
        // "HH" gives 0–23. For example, 22 plays and 23 or 5 stays silent. Outside that window the
        // call is silent, but any player already playing is not stopped.
        if (Integer.parseInt(hourDate) >= 6 && Integer.parseInt(hourDate) < 23) {
            if (!AppUtils.contextExist(context)) {
                return;
            }
            // Releases any previous player first, so two rings never overlap.
            stopMusic();
            try {
                // Any type other than 1 or 2 creates no player, so no sound plays.
                if (type_ring == 1) {
                    mediaPlayer = new MediaPlayer();
                    Uri uri = Uri.parse("android.resource://" + AppUtils.getAppPackageName(context) + "/" + R.raw.phone);//得到铃声的URI
                    mediaPlayer.setDataSource(context, uri);
                    // The ring stream makes this follow the ringtone volume, and it is set before
                    // prepare.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    mediaPlayer.setLooping(true);
                } else if (type_ring == 2) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.playend);
                }
                YDAudioManager.getManager().init(context);
                if (YDAudioManager.getManager().isHeadsetOn()) {
                    YDAudioManager.getManager().changeToHeadMode();
                }
                // MediaPlayer.create 返回的播放器已准备好
                if (type_ring == 1) {
                    // Type 1 is built with setDataSource, which needs this explicit prepare before
                    // start.
                    mediaPlayer.prepare();
                }
                mediaPlayer.start();
            } catch (Exception e) {
                // Errors are only printed; the call goes on without a ring.
                e.printStackTrace();
            }
        }
    }

    //关闭音乐
    public void stopMusic() {
        // Safe to call repeatedly; it does nothing when no player exists.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 30秒后关闭通话页面，停止音乐并释放计时器
     */
    public void endActivity() {
        if (timer != null) {
            // The task runs on the Timer's background thread, which is why finishing the activity
            // is posted with runOnUiThread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    liveVideoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoCallActivity.class);
                    // If the call screen is already gone, nothing happens: the music keeps playing
                    // and the timer is kept.
                    if (liveVideoCallActivity != null) {
                        liveVideoCallActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveVideoCallActivity.finish();
                                stopMusic();
                                releaseTimer();
                            }
                        });
                    }
                }
            }, END_ACTIVITY);
        }
    }

    //timer置空
    public void releaseTimer() {
        // Cancelling also drops a pending close task, so calling this before 30 seconds pass keeps
        // the call screen open.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
