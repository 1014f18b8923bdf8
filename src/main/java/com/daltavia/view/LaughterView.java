/*
 * A text button that mixes a sound file into the room's audio through the Agora engine. It starts
 * hidden and only setSource can show it, once it is given the engine and the file. Each click
 * counts a statistic and then starts the mix.
 */
package com.daltavia.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvavik.common.CommonDefine;
import com.elvavik.utils.StatUtil;

import io.agora.rtc.RtcEngine;
import me.daltavia.R;

/**
 * The presenter's laughter button: plays the laughter sound file into the room's audio. It shows
 * only for the presenter and only when there is a file.
 */
public class LaughterView extends TextView implements View.OnClickListener {
    private RtcEngine rtcEngine;
    private String filePath;

    public LaughterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.live_laughter);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setBackgroundResource(R.color.live_effect);
        setPadding(16, 8, 16, 8);
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public void setSource(boolean isPresenter, RtcEngine rtcEngine, String filePath) {
        this.rtcEngine = rtcEngine;
        this.filePath = filePath;
        // Shown only when all three hold: the viewer is the presenter, an engine is given and the
        // path is not empty; otherwise hidden.
        setVisibility(isPresenter && rtcEngine != null && !TextUtils.isEmpty(filePath) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        StatUtil.count(getContext(), CommonDefine.DaltaviaStatAction.CLICK_LAUGHTER, "page_live_love_room");
        // Agora arguments: loopback false sends the sound to the other members too, replace false
        // keeps the microphone in the mix, and cycle 1 plays it once.
        rtcEngine.startAudioMixing(filePath, false, false, 1);
    }
}
