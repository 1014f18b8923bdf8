/*
 * Receives callbacks from the Getui push SDK: it acknowledges and logs each pass-through message,
 * stores the client id and turns JSON payloads into PushMsg objects. Payload handling and
 * client-id follow-up are both posted to the main looper through one lazily created Handler, so
 * the SDK callback returns before dispatch runs. By message type, the payload content is parsed
 * with Gson into a model object, which may be saved or deleted and is then posted to AppBus. Some
 * types, and every unrecognised one, are forwarded to PushNotifyService through preToShowNotify.
 */
package com.elvavik.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.elvavik.common.CommonUtils
import com.elvavik.model.PushMsg
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.model.Conversation
import com.daltavia.model.FloatHint
import com.daltavia.model.Follow
import com.daltavia.model.Member
import com.daltavia.model.Msg
import com.daltavia.model.live.Room
import com.daltavia.utils.AppBus

import org.json.JSONObject

class GetuiIntentService : GTIntentService() {
    /**
     * Created on first use by runMainThread and reused after that, so every posted runnable runs
     * on the main looper.
     */
    private var mainHandler: Handler? = null
    override fun onReceiveServicePid(context: Context, pid: Int) {
        Logger.d(TAG, "onReceiveServicePid -> $pid")
    }

    /**
     * Builds the Handler only when mainHandler is still null, then posts the runnable to it.
     */
    private fun runMainThread(runnable: Runnable) {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mainHandler!!.post(runnable)
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // Acknowledges the message to the SDK with its task id, message id and the fixed code
        // 90001. The result is only logged, and payload processing goes ahead either way.
        val sendFeedbackMessage = PushManager.getInstance().sendFeedbackMessage(context, msg.taskId, msg.messageId, 90001)
        Logger.d(TAG, "call sendFeedbackMessage = "
                + (if (sendFeedbackMessage) "success" else "failed"))
        Logger.d(TAG, "onReceiveMessageData -> appid = " + msg.appid
                + "\ntaskid = " + msg.taskId + "\nmessageid = " + msg.messageId
                + "\npkg = " + msg.pkgName + "\ncid = " + msg.clientId)
        // A null payload is only logged, and nothing is dispatched.
        if (msg.payload == null) {
            Logger.e(TAG, "receiver payload = null")
        } else {
            // The bytes are decoded as UTF-8. onReceivePayload only queues the work, so this
            // method returns before the message is handled.
            val data = String(msg.payload, Charsets.UTF_8)
            Logger.d(TAG, "receiver payload = $data")
            onReceivePayload(data)
        }
        Logger.d(TAG, "----------------------------------------------------------------------------------------------")
    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        // Empty client ids are ignored. The id is written to "getui_cid" before
        // OnReceiveClientIdRunnable is posted, so the stored value is already there when that
        // runnable runs.
        if (!TextUtils.isEmpty(clientid)) {
            Logger.e(TAG, "onReceiveClientId -> clientid = $clientid")
            PrefUtils.putString(this, "getui_cid", clientid)
            runMainThread(OnReceiveClientIdRunnable(context))
        }
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        Logger.d(TAG, "onReceiveOnlineState -> " + if (online) "online" else "offline")
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        Logger.d(TAG, "onReceiveCommandResult -> $cmdMessage")
    }

    /**
     * Parses the payload and dispatches it on the main thread. A type that the when block
     * recognises ends with its own return. Only room, follow and msg also show a notification,
     * while off_line, conversation and hint never do.
     */
    private fun onReceivePayload(data: String) {
        runMainThread(object : Runnable {
            override fun run() {
                try {
                    Logger.i(TAG, "onReceivePayload :: pushmsg = $data")
                    val pushmsg = PushMsg(JSONObject(data))
                    val obj: Any?
                    if (!"notification".equals(pushmsg.type)) {
                        StatUtil.count(baseContext, "on_receive_push_" + pushmsg.type, null)
                    }
                    if (pushmsg.type != null) {
                        when (pushmsg.type) {
                            "off_line" -> {
                                // If Gson yields null for the content, the branch does nothing and
                                // still returns, so no notification is shown.
                                obj = CommonUtils.gson().fromJson(pushmsg.content, Member::class.java)
                                if (obj != null) {
                                    Logger.i(TAG, "onReceivePayload :: off_line member = " + CommonUtils.gson().toJson(obj))
                                    (obj as Member).deleteFromDb()
                                    AppBus.getInstance().post(obj)
                                }
                                return
                            }
                            "room" -> {
                                obj = CommonUtils.gson().fromJson(pushmsg.content, Room::class.java)
                                if (obj != null) {
                                    Logger.i(TAG, "room = $obj")
                                    AppBus.getInstance().post(obj)
                                    preToShowNotify(pushmsg)
                                }
                                return
                            }
                            "follow" -> {
                                obj = CommonUtils.gson().fromJson(pushmsg.content, Follow::class.java)
                                if (obj != null) {
                                    Logger.i(TAG, "onReceivePayload :: follow = $obj")
                                    (obj as Follow).doSave()
                                    AppBus.getInstance().post(obj)
                                    val today = DateUtils.today()
                                    // Keeps a per-day counter keyed by DateUtils.today() plus
                                    // ".follower_count". It reads the count with a default of 0
                                    // and adds 1, so the first follow of a day stores 1.
                                    PrefUtils.putInt(this@GetuiIntentService, "$today.follower_count", PrefUtils.getInt(this@GetuiIntentService, "$today.follower_count", 0) + 1)
                                    preToShowNotify(pushmsg)
                                }
                                return
                            }
                            "conversation" -> {
                                obj = CommonUtils.gson().fromJson(pushmsg.content, Conversation::class.java)
                                if (obj != null) {
                                    Logger.i(TAG, "conversation = $obj")
                                    AppBus.getInstance().post(obj)
                                }
                                return
                            }
                            "hint" -> {
                                // Stale hints are dropped before parsing when outDate(300000) is
                                // true. They are counted under a separate "_timeout" key, for
                                // example "on_receive_push_hint_timeout".
                                if (pushmsg.outDate(300000)) {
                                    StatUtil.count(baseContext, "on_receive_push_" + pushmsg.type + "_timeout", null)
                                    return
                                }
                                obj = CommonUtils.gson().fromJson(pushmsg.content, FloatHint::class.java)
                                if (obj != null) {
                                    Logger.i(TAG, "onReceivePayload :: FloatHint = $obj")
                                    AppBus.getInstance().post(obj)
                                }
                                return
                            }
                            "msg" -> {
                                obj = CommonUtils.gson().fromJson(pushmsg.content, Msg::class.java)
                                if (obj != null) {
                                    Logger.i(TAG, "onReceivePayload :: msg = $obj,${(obj as Msg).meta_type}")
                                    // The message is saved before it is posted and before the
                                    // notification is requested.
                                    obj.doSave(baseContext)
                                    AppBus.getInstance().post(obj)
                                    preToShowNotify(pushmsg)
                                }
                                return
                            }
                            else -> {
                            }
                        }
                    }
                    // Reached only for a null type or a type the when block does not recognise,
                    // such as "notification".
                    preToShowNotify(pushmsg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.writeLog(TAG, "透传异常：" + e.message + "," + data)
                }
            }
        })
    }

    private fun preToShowNotify(pushMsg: PushMsg) {
        // Sends an explicit intent with action "show_getui_push" to PushNotifyService. The whole
        // PushMsg is carried as the "push_msg" extra, so PushMsg has to be storable in an Intent.
        val intent = Intent("show_getui_push")
        intent.setClass(this, PushNotifyService::class.java)
        intent.putExtra("push_msg", pushMsg)
        startService(intent)
    }

    companion object {
        /**
         * The class's simple name, used as the log tag for every message this service logs.
         */
        private val TAG = GetuiIntentService::class.java.simpleName
    }
}
