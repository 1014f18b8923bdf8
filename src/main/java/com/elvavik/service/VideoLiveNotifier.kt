package com.elvavik.service

import android.content.Context
import android.content.Intent

import com.elvavik.model.PushMsg
import com.daltavia.activity.MainActivity
import com.daltavia.model.live.VideoRoom

import me.daltavia.R

/**
 * Shows the notification of a video-room push (id notifyId) once the room is known; a tap opens
 * the room (extra "video_room", see PushNotifyService.continueIntent).
 */
class VideoLiveNotifier(private val service: PushNotifyService, private val pushMsg: PushMsg, private val context: Context, private val notifyId: Int) {

    operator fun invoke(room: VideoRoom) {
        val title = service.resources.getString(R.string.mi_app_name)
        val ticker = "${title}:${pushMsg.desc}"
        val i = Intent(context, MainActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.action = "action.com.from.notify"
        i.putExtra("video_room", room)
        i.putExtra("notify_from", "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[notifyId])
        service.makeSystemNotification(context, notifyId, i, title, pushMsg.desc, ticker)
    }
}
