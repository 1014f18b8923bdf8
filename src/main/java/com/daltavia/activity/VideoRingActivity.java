/*
 * Reads the call and its mode from the intent, shows the caller on the screen and hands the call
 * to the answer view, which reports taps back to onClick. An accept tap sends "accept" and keeps
 * the screen open. Any other tap sends "refuse" and closes the screen at once. The answer request
 * only reports failures, and a success changes nothing here. onDestroy stops the answer view's
 * effect.
 */
package com.daltavia.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoRingBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rings for a one-to-one video call (extras "videoCallMode" and "videoCall"): the caller, and the
 * answer buttons of VideoCallInView. An answer goes to the backend; the call's next status comes
 * back through the IM to DaltaviaService, which opens the call or closes this screen.
 */
public class VideoRingActivity extends AppCompatActivity implements OnVideoViewClickListener {
    private ActivityVideoRingBinding binding;
    private VideoCall videoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_ring);
        // The call is used straight away without a null check, so the intent must carry it; only
        // its caller may be missing.
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");
        VideoCallMode videoCallMode = (VideoCallMode) getIntent().getSerializableExtra("videoCallMode");
        LiveMember caller = videoCall.caller;
        if (caller != null) {
            binding.nickname.setText(caller.nickname);
            ImageDownloader.getInstance().loadWithBlur(this, binding.avatarBg, caller.avatar_url, R.color.service_ring_bg);
            ImageDownloader.getInstance().loadCirCle(this, binding.avatar, caller.avatar_url, R.drawable.mi_user_default_avatar);
            if (caller.is_matchmaker) {
                // A sex of 1 picks the female cupid badge, and any other value picks the male one.
                binding.cupidIcon.setImageResource(caller.sex == 1 ? R.drawable.daltavia_img_auth_female_cupid : R.drawable.daltavia_img_auth_male_cupid);
                binding.cupidIcon.setVisibility(View.VISIBLE);
            }
        }
        binding.inviteDesc.setText(R.string.service_video_call_invite);
        // This activity is the click listener, so both answer buttons end up in onClick.
        binding.callInView.setUp(videoCallMode, this, videoCall, videoCallMode);
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    @Override
    public void onClick(View view) {
        // Only the accept button accepts; a tap on any other view counts as a refusal.
        if (view == binding.callInView.layout.daltaviaVideoAccept) {
            answer("accept");
        } else {
            answer("refuse");
            // The screen closes without waiting for the refuse answer.
            finish();
        }
    }

    private void answer(final String type) {
        MiApi.getInstance().answerVideoCall(videoCall.call_id, CurrentMember.mine(this).id, type).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                // A failed refuse stays silent; only a failed accept shows the buy-roses prompt
                // with the no-roses text.
                if (!response.isSuccessful() && "accept".equals(type)) {
                    MiApi.makeTextWithBuyRosesDialog(VideoRingActivity.this, getString(R.string.video_call_accept_invite_no_roses), null, response);
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                MiApi.makeExceptionText(VideoRingActivity.this, "请求失败", t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        binding.callInView.stopEffect();
        super.onDestroy();
    }
}
