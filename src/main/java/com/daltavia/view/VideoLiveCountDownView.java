/*
 * Shows a seconds countdown, plus an optional button that spends roses to add video time in a
 * room. startTimer makes the view visible and starts a once-per-second Handler chain. Each tick
 * lowers the count, updates the text, reports to the TimerCallBack, and hides the view when the
 * count reaches zero. stopTimer cancels the pending tick and drops the handler. The rose button
 * uses the room id given to setAddTimeUsingRoses, and a successful consume stops and hides the
 * countdown.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.TimerCallBack;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoLiveCountDownBinding;

public class VideoLiveCountDownView extends LinearLayout {
    private DaltaviaViewVideoLiveCountDownBinding binding;
    /**
     * Until setAddTimeUsingRoses supplies a non-empty id, clicking the rose button does nothing.
     */
    private String room_id;

    public VideoLiveCountDownView(Context context) {
        super(context);
        init();
    }

    public VideoLiveCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * @param useRosesBtnVisibility 使用视频时间按钮是否可见
     */
    public void setAddTimeUsingRoses(String room_id, int useRosesBtnVisibility){
        this.room_id = room_id;
        binding.useRoses.setVisibility(useRosesBtnVisibility);
    }

    /**
     * Example: startTimer(3, cb) shows "3s". One second later it shows "2s" and calls progress(2),
     * then "1s" with progress(1). Finally it shows "0s", calls progress(0) and hides the view.
     */
    public void startTimer(int duration, TimerCallBack callBack) {
        time = duration;
        this.callBack = callBack;
        binding.timerText.setText(duration + "s");
        setVisibility(VISIBLE);
        // The previous countdown's pending tick is removed from the old handler before a new one
        // is created; without this, two chains would both decrement the shared time.
        stopTimer();
        handler = new Handler();
        handler.postDelayed(timerRunnable, 1000);
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_live_count_down, this, true);
        setVisibility(GONE);
        binding.useRoses.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if(!TextUtils.isEmpty(room_id)){
                    StatUtil.count(getContext(), "click_use_roses_button", "page_live_video_room");
                    // The start, end and error callbacks are ignored; only a successful consume
                    // has a visible effect, ending the countdown and hiding the view.
                    new VideoLiveRequestModule(getContext()).consumeRoseVideo(room_id, 1, false, new ApiRequestCallBack<VideoRoom>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {

                        }

                        @Override
                        public void onSuccess(VideoRoom videoRoom) {
                            stopTimerWithVisibility(GONE);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });

                }
            }
        });
    }

    /**
     * Replaced by startTimer and set to null by stopTimer, so a null handler means no countdown is
     * pending.
     */
    private Handler handler = new Handler();
    private int time = 60;
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The decrement runs before the display update, so the first tick after
            // startTimer(duration) shows duration minus one.
            time = time - 1;
            binding.timerText.setText(time + "s");
            if (callBack != null) {
                callBack.progress(time);
            }
            // The chain ends at zero or below; otherwise the runnable posts itself again one
            // second later.
            if (time <= 0) {
                stopTimerWithVisibility(GONE);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };


    private TimerCallBack callBack;

    /**
     * After the first call the handler is null, so further calls do nothing until startTimer
     * creates a new handler.
     */
    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
            handler = null;
        }
    }

    /**
     * Callers pass the visibility to leave behind, such as GONE when the countdown ends or the
     * rose time is bought.
     */
    public void stopTimerWithVisibility(int visibility) {
        stopTimer();
        setVisibility(visibility);
    }

}
