package com.elvavik.service

import android.content.Context

import com.daltavia.model.live.VideoRoom

/**
 * Opens the video room that a tapped notification names.
 */
class GotoLiveRoomAction(private val context: Context) {

    operator fun invoke(room: VideoRoom) {
        // NimLiveUtils.startVideoLive(context, room, null) once the team video room is in
    }
}
