package com.elvavik.service

import android.content.Context

import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.NimLiveUtils

/**
 * Opens the video room that a tapped notification names.
 */
class GotoLiveRoomAction(private val context: Context) {

    operator fun invoke(room: VideoRoom) {
        NimLiveUtils.startVideoLive(context, room, null)
    }
}
