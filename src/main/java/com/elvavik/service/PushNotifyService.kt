/*
 * Turns incoming push payloads and APK download requests into Android system notifications.
 * onStartCommand dispatches on the intent action: "show_getui_push" hands a serialized PushMsg to
 * arrangePushMsg, which branches on the message type into arrange* methods. Each of those builds a
 * title, content, ticker and target Intent, and "com.daltavia.download_apk" starts a
 * download-progress notification instead. Every notification is posted through
 * makeSystemNotification under one of the fixed ids in the companion object, so a new one of the
 * same kind replaces the previous one. Several branches post only from a callback, after an
 * unread-message load or a network call finishes. The companion also gives activities helpers to
 * count notification clicks by the "notify_from" extra and to continue into a live room or
 * conversation.
 */
package com.elvavik.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.app.NotificationCompat
import android.widget.Toast

import com.elvavik.MiApplication
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.model.PushMsg
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.AdvUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.ConversationActivity
import com.daltavia.activity.MainActivity
import com.daltavia.activity.MsgCenterActivity
import com.daltavia.model.Conversation
import com.daltavia.model.ConversationStatus
import com.daltavia.model.Msg
import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushNotifyService : Service() {
    /**
     * Set to the service itself in onCreate, which Android runs before onStartCommand, and passed
     * on to the arrange methods.
     */
    private var context: Context? = null
    /**
     * Main-looper handler, used here only to delay the start of the download runnable by one
     * second.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Returns null, so the service cannot be bound and is driven only by start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        Logger.i(TAG, "onBind ::")
        return null
    }

    override fun onCreate() {
        Logger.i(TAG, "onCreate ::")
        super.onCreate()
        context = this
    }

    /**
     * Intents that are null, have an empty action or have an unknown action are ignored, and the
     * result always comes from the superclass.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.i(TAG, "onStartCommand :: intent = $intent flags = $flags startId = $startId")
        val action = intent?.action
        if (intent != null && !TextUtils.isEmpty(action)) {
            when (action) {
                "show_getui_push" -> {
                    // Callers must put a PushMsg under "push_msg", because the hard cast admits no
                    // other value.
                    val pushmsg = intent.getSerializableExtra("push_msg") as PushMsg
                    arrangePushMsg(context, pushmsg)
                }
                "com.daltavia.download_apk" -> {
                    // Callers must supply "apk_url", because the non-null assertion admits no
                    // missing value.
                    val url = intent.getStringExtra("apk_url")!!
                    arrangeDownloadApk(context, url)
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun arrangePushMsg(context: Context?, pushmsg: PushMsg) {
        Logger.i(TAG, "arrangePushMsg ::$pushmsg")
        val notificationAction = "notification" == pushmsg.action
        // While MiApplication reports the app visible, only messages whose action is
        // "notification" get past here; all others are dropped.
        if (!notificationAction && (application as MiApplication).appVisible) { //前台
            Logger.e(TAG, "应用内不弹出")
            return
        }

        // A "notification" message posts a message-centre notification and still falls through to
        // the type switch below.
        if (notificationAction) {
            //消息中心查看新消息
            Logger.i(TAG, "notificationAction")
            val msgCenterIntent = getMsgCenterIntent(context, pushmsg)
            makeSystemNotification(context,
                    NOTIFY_SECRET,
                    msgCenterIntent,
                    pushmsg.title,
                    pushmsg.content,
                    pushmsg.title + ":" + pushmsg.content)
            StatUtil.stat(context, "receive_notify", null)
        }
        Logger.i(TAG, "arrangePushMsg :: when " + pushmsg.type)
        when (pushmsg.type) {
            "msg" -> {
                // The Msg is parsed from the JSON in content, and the unread load finishes before
                // the checks, so the counts read later are current.
                val msg = CommonUtils.gson().fromJson(pushmsg.content, Msg::class.java)
                AppUtils.loadUnReadMsg(context, object : AppUtils.LoadUnReadMsgListener {
                    override fun onLoadFinish() {
                        val status = ConversationStatus.find(ConversationStatus::class.java, "CONVERSATIONID = ?", msg.conversation_id.toString())
                        // A notification is shown only if a local ConversationStatus row exists
                        // for the conversation, and a non-null hint selects the hint variant.
                        if (status == null || status.size == 0) {
                            return
                        }
                        if (msg.hint == null) {
                            arrangeConversationPushMsg(this@PushNotifyService, msg)
                        } else {
                            arrangeConversationHintMsg(this@PushNotifyService, msg)
                        }
                    }
                })
            }
            "friend_online" -> {
                arrangeFreeChatOnLine(this, pushmsg)
            }
            "room" -> {
                val room = CommonUtils.gson().fromJson(pushmsg.content, Room::class.java)
                // If content parses to null (for example the JSON literal null), nothing is shown.
                room?.run { arrangeLiveRoom(this@PushNotifyService, this) }
            }
            "follow" -> {
                //每5个关注的倍数进行推送
                val followCount = PrefUtils.getInt(this, DateUtils.today() + ".follower_count", 0)
                // The count comes from a preference keyed by today's date and notifies on
                // multiples of 5, so 10 notifies and 7 does not. A missing preference reads as 0,
                // which also notifies.
                if (followCount.rem(5) == 0) {

                    arrangeFollowerPushMsg(context, followCount)
                }
            }
            "local_video_room" -> {
                // The four video types share one path and differ only by notify id, which picks
                // the stat name and the notification slot that is replaced.
                arrangeVideoLive(this, pushmsg, NOTIFY_LOCAL_LIVE_ROOM)
            }
            "team_live" -> {
                arrangeVideoLive(this, pushmsg, NOTIFY_TEAM_LIVE_ROOM)
            }
            "follower_on_stage" -> {
                arrangeVideoLive(this, pushmsg, NOTIFY_FOLLOWER_ON_STAGE)
            }
            "matched_member_on_stage" -> {
                arrangeVideoLive(this, pushmsg, NOTIFY_MATCHED_MEMBER_ON_STAGE)
            }
            else -> {
                // Unknown types are only logged.
                Logger.e(TAG, "pusMsg,Type:" + pushmsg.type)
            }
        }
    }


    /**
     *
     * 缘分通知
     */
    private fun arrangeConversationPushMsg(context: Context, msg: Msg) {
        val m = msg.member
        val msgCount = Conversation.allUnreadMsgCount(context)
        val convCount = Conversation.unreadCount()
        val title = resources.getString(R.string.mi_app_name)
        var content = ""
        // Later checks overwrite earlier ones, so the precedence runs video call, blind-date
        // request, gift, answer, location, image, audio, and text is used only when none of these
        // matched.
        if (msg.audio != null) {
            content = "【语音】"
        }
        if (msg.image != null) {
            content = "【图片】"
        }
        if (msg.distance != null) {
            content = "【位置】"
        }

        if (msg.answer != null) {
            content = "【回答了您的问题】"
        }
        if (msg.consume_record != null) {
            content = "送您【" + msg.consume_record!!.gift.name + "】x" + msg.consume_record!!.count
        }
        if (msg.videoBlindDateRequest != null) {
            content = "【邀请您视频相亲】"
        }
        if (msg.videoCall != null) {
            content = "【视频邀请】"
        }
        if (TextUtils.isEmpty(content) && msg.text != null) {
            content = msg.text!!.content
        }

        // With one conversation, 3 messages and an image from nickname A, content becomes "【图片】",
        // then "[3条]【图片】", then "A:[3条]【图片】".
        if (convCount == 1 && msgCount > 1) {
            content = "[" + msgCount + "条]" + content
        }
        content = m.nickname + ":" + content

        // With two or more conversations, a summary replaces everything, including the nickname;
        // for example, 2 conversations and 5 messages give "有2个异性给你发过来5条新消息".
        if (convCount >= 2) {
            content = "有" + convCount + "个异性给你发过来" + msgCount + "条新消息"
        }

        val ticker = content

        val i = getMsgIntent(context)
        i.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_MSG])
        // Chat messages are the only caller here that raises priority to high; the other callers
        // use the default.
        makeSystemNotification(context, NOTIFY_MSG, i, title, content, ticker, Notification.PRIORITY_HIGH)
    }

    /**
     * @param context
     * @param msg
     */
    private fun arrangeConversationHintMsg(context: Context, msg: Msg) {
        val title = resources.getString(R.string.mi_app_name)

        val content = msg.hint.getContent(context)

        // An empty hint text, or one containing "彻底关闭", produces no notification.
        if (TextUtils.isEmpty(content) || (content != null && content.contains("彻底关闭"))) {
            return
        }

        val ticker = title + ":" + content

        val i = getMsgIntent(context)
        i.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_MSG_HINT])
        makeSystemNotification(context, NOTIFY_MSG_HINT, i, title, content, ticker)
    }

    /**
     * @param context
     * @param pushMsg 　在线的好友
     */
    private fun arrangeFreeChatOnLine(context: Context, pushMsg: PushMsg) {

        // Posts only when the server returned a conversation. The conversation goes on the intent
        // so that continueIntent can open it after the tap.
        val showNotify = {
            conversation: Conversation? ->

            conversation?.run {
                val title = resources.getString(R.string.mi_app_name)
                val ticker = "${title}:${pushMsg.desc}"
                val i = Intent(context, MainActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                i.action = "action.com.from.notify"
                i.putExtra("conversation", this)
                i.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_FRIEND_ONLINE])
                makeSystemNotification(context, NOTIFY_FRIEND_ONLINE, i, title, pushMsg.desc, ticker)

            }
        }

        // The pushed content is used as the search key together with the current member id.
        MiApi.getInstance()
                .searchConversation(CurrentMember.mine(this).id, pushMsg.content)
                .enqueue(object : Callback<Conversation> {

                    // A failed request is silently dropped.
                    override fun onFailure(call: Call<Conversation>?, t: Throwable?) {

                    }

                    override fun onResponse(call: Call<Conversation>?, response: Response<Conversation>?) {
                        response?.run {
                            // An unsuccessful response is also dropped, and a null body ends in
                            // showNotify doing nothing.
                            if (isSuccessful) {
                                showNotify.invoke(body())
                            }
                        }
                    }
                })
    }

    /**
     * 开启相亲直播
     *
     * @param context
     * @param room
     */
    private fun arrangeLiveRoom(context: Context, room: Room) {
        // The title is built from the presenter's nickname, and the tap intent reloads tab 0 of
        // MainActivity.
        val title = room.presenter.nickname + "开启了相亲直播"
        val content = "快进直播间找对象！"
        val ticker = title + ":" + content

        val i = Intent(context, MainActivity::class.java)
        i.action = "reload_tab"
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.putExtra("tab_index", 0)
        i.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_LIVE_ROOM])
        makeSystemNotification(context, NOTIFY_LIVE_ROOM, i, title, content, ticker)
    }


    private fun arrangeVideoLive(context: Context, pushmsg: PushMsg, notifyId: Int) {
        Logger.i(TAG, "arrangeVideoLive::$pushmsg")
        // The room-info request uses pushmsg.content as the room key, the current member id and 1.
        // Its result goes to VideoLiveCallback, which wraps a VideoLiveNotifier built with this
        // notify id.
        val showNotify = VideoLiveNotifier(this, pushmsg, context, notifyId)
        MiApi.getInstance()
                .getVideoRoomInfo(pushmsg.content, CurrentMember.mine(context).id, 1)
                .enqueue(VideoLiveCallback(showNotify))
    }

    /**
     * 关注通知
     *
     * @param context
     * @param followCount
     */
    private fun arrangeFollowerPushMsg(context: Context?, followCount: Int) {
        val title = resources.getString(R.string.mi_app_name)
        // The daily follower count read by arrangePushMsg is embedded in the text.
        val content = "女王大人，您今天新增追求者" + followCount + "位，快去看看吧！"
        val ticker = title + ":" + content

        val i = Intent(context, MainActivity::class.java)
        i.action = "reload_tab"
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.putExtra("tab_index", 0)
        i.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_FOLLOWER])
        makeSystemNotification(context, NOTIFY_FOLLOWER, i, title, content, ticker)
    }

    private fun arrangeDownloadApk(context: Context?, url: String) {
        val title = resources.getString(R.string.mi_app_name)

        // The toast appears before the file is checked. If AdvUtils.getFile returns null, any
        // existing update notification is cancelled and no download is scheduled.
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show()
        val notifyId = NOTIFY_APP_UPDATE
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val file = AdvUtils.getFile(this, url)
        if (file == null) {
            nm.cancel(notifyId)
        } else {
            val i = Intent(this@PushNotifyService, MainActivity::class.java)
            // Unlike the other tap intents, which only clear the task, this one adds NEW_TASK and
            // CLEAR_TOP.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // A 0% notification is posted first. Its builder, the manager and the same id are
            // handed to DownloadApkRunnable, which starts one second later on the main thread.
            val builder = makeSystemNotification(context, notifyId, i, title + "下载中", "当前进度0%", title + "下载中")
            handler.postDelayed(DownloadApkRunnable(this, url, file, builder, nm, notifyId), 1000)
        }
    }

    /**
     * 开始新建通知
     *
     * @param context
     * @param notifyId
     * @param intent
     * @param title
     * @param content
     */
    internal fun makeSystemNotification(context: Context?, notifyId: Int, intent: Intent, title: String, content: String?, ticker: String, priority: Int = Notification.PRIORITY_DEFAULT): NotificationCompat.Builder {
        //统计
        val notifyIdName = NOTIFY_ID_NAME_MAP[notifyId]
        // The event name is built from the id's map entry, for example NOTIFY_MSG gives
        // "receive_notify_msg". It is sent both to StatUtil.count and to StatUtil.stat.
        val eventId = "receive_notify_$notifyIdName"
        StatUtil.count(context, eventId, null)
        //自定义统计
        StatUtil.stat(context, eventId, null)
        Logger.i(TAG, "makeNotification :: $eventId")
        // The request code is the millisecond clock truncated to Int, then taken % 1000, so it
        // lies in -999..999; for example, 1234567 gives 567. Differing codes keep earlier
        // PendingIntents, and their extras, from being overwritten by FLAG_UPDATE_CURRENT unless
        // two codes collide.
        val pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt() % 1000,
                intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(this@PushNotifyService)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.mi_ic_launcher))
                .setSmallIcon(applicationInfo.icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setPriority(priority)
        val notification = builder.build()
        // Default sound, vibration and lights are applied to the built notification, not to the
        // builder.
        notification.defaults = Notification.DEFAULT_ALL
        // The context must be non-null here, while the builder itself always uses the service.
        val nm = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(notifyId, notification)
        // The builder is returned so callers such as the download path can re-post under the same
        // id.
        return builder
    }

    /**
     * @param context
     * @param pushmsg
     */
    private fun getMsgCenterIntent(context: Context?, pushmsg: PushMsg): Intent {
        // Explicit intent to MsgCenterActivity, carrying the original PushMsg under "push_msg".
        val i = Intent("getui_push_msg")
        i.putExtra("push_msg", pushmsg)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_SECRET])
        i.setClass(context!!, MsgCenterActivity::class.java)
        return i
    }

    private fun getMsgIntent(context: Context): Intent {
        val i = Intent(context, MainActivity::class.java)
        i.action = "reload_tab"
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The tab is read from the "tab_index_msg" preference and defaults to 0.
        i.putExtra("tab_index", PrefUtils.getInt(context, "tab_index_msg", 0))
        return i
    }

    companion object {
        val TAG = PushNotifyService::class.java.simpleName

        /**
         * Each id is both the NotificationManager id, so one slot exists per kind, and a key of
         * NOTIFY_ID_NAME_MAP.
         */
        const val NOTIFY_SECRET = 0xff01
        const val NOTIFY_MSG = 0xff02//聊天
        const val NOTIFY_MSG_HINT = 0xff03//通知
        const val NOTIFY_FOLLOWER = 0xff04
        const val NOTIFY_LIVE_ROOM = 0xff07
        const val NOTIFY_LOCAL_LIVE_ROOM = 0xff09
        const val NOTIFY_APP_UPDATE = 0xff05
        const val NOTIFY_FRIEND_ONLINE = 0xff11
        const val NOTIFY_TEAM_LIVE_ROOM = 0xff10
        const val NOTIFY_FOLLOWER_ON_STAGE = 0xff12//关注你的上镜
        const val NOTIFY_MATCHED_MEMBER_ON_STAGE = 0xff13//我配对的上镜

        /**
         * Covers every id above. The names feed "receive_notify_" events here and the "notify_"
         * extras that statClickNotify turns into click events.
         */
        val NOTIFY_ID_NAME_MAP = mapOf(
                NOTIFY_MSG to "msg",
                NOTIFY_SECRET to "secret",
                NOTIFY_MSG_HINT to "msg_hint",
                NOTIFY_FOLLOWER to "follower",
                NOTIFY_APP_UPDATE to "app_update",
                NOTIFY_LIVE_ROOM to "live_room",
                NOTIFY_LOCAL_LIVE_ROOM to "local_video_room",
                NOTIFY_FRIEND_ONLINE to "friend_online",
                NOTIFY_TEAM_LIVE_ROOM to "team_live",
                NOTIFY_FOLLOWER_ON_STAGE to "follower_on_stage",
                NOTIFY_MATCHED_MEMBER_ON_STAGE to "matched_member_on_stage")

        fun statClickNotify(intent: Intent?, context: Context) {
            val notifyFrom = intent?.getStringExtra("notify_from")
            // Only extras set by this service's intents carry the "notify_" prefix; for example,
            // "notify_msg" becomes "click_notify_msg".
            if (notifyFrom != null && notifyFrom.startsWith("notify_")) {
                // replaceFirst strips only the leading prefix, so a name that itself contains
                // "notify_" keeps it.
                val event = "click_notify_" + notifyFrom.replaceFirst("notify_".toRegex(), "")
                StatUtil.stat(context, event, null)
                Logger.i(TAG, "stat notify click :: $event")
            }
        }


        /**
         * 处理继续访问的IIntent
         */
        fun continueIntent(intent: Intent?, context: Context) {
            //视频相亲
            val room = intent?.getSerializableExtra("video_room") as? VideoRoom
            // Reads back the "conversation" extra set by arrangeFreeChatOnLine, and the safe casts
            // leave null for a missing or wrong-typed extra.
            val conversation = intent?.getSerializableExtra("conversation") as? Conversation

            val gotoLiveRoom = GotoLiveRoomAction(context)
            // A video room is opened through GotoLiveRoomAction only when present, while
            // ConversationActivity.show is called even when the conversation is null.
            if (room != null) {
                gotoLiveRoom.invoke(room)
            }
            ConversationActivity.show(conversation, context)
        }
    }


}
