package com.elvavik.service

import com.elvavik.utils.Logger
import com.daltavia.model.live.VideoRoom

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the video room that the lookup answers to the notifier; no room, no notification.
 */
class VideoLiveCallback(private val notifier: VideoLiveNotifier) : Callback<VideoRoom> {

    override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>) {
        val room = response.body()
        if (response.isSuccessful && room != null) {
            notifier.invoke(room)
        }
    }

    override fun onFailure(call: Call<VideoRoom>, t: Throwable) {
        Logger.e("VideoLiveCallback", "video room lookup failed :: " + t.message)
    }
}
