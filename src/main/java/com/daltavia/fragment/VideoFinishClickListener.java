/*
 * Click handler that finishes the host fragment's activity whichever view was clicked.
 */
package com.daltavia.fragment;

import android.view.View;

import com.daltavia.interfaces.OnVideoViewClickListener;

/**
 * 退出房间事件
 */
class VideoFinishClickListener implements OnVideoViewClickListener {
    final VideoBaseFragment fragment;

    VideoFinishClickListener(VideoBaseFragment videoBaseFragment) {
        fragment = videoBaseFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finishActivity();
    }
}
