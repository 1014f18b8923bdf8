/*
 * Inflates the video-bottom layout as its own child and exposes the binding, so the owning room
 * can reach includeLayout and the other views directly.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoBottomBinding;

/**
 * The bottom of a live-video room; the room puts its panel in binding.includeLayout.
 */
public class VideoBottomView extends RelativeLayout {
    public DaltaviaViewVideoBottomBinding binding;

    public VideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the binding exists before any caller reads it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_bottom, this, true);
    }
}
