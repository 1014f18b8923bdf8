/*
 * Shows a chat-room member's profile inside a video room and offers actions on that member: chat,
 * gift, mention, inviting them into the live video, and role, mute and report options. Calling
 * show() runs onCreate, which loads the viewer's own profile and presenter flag; setData must come
 * after that, because it reads currentMember and the inflated views. setData first hides the
 * controls that make no sense for oneself, then fetches the target's info and fills the views
 * through setDetail. Most button taps are passed to the ButtonCallBack or to a module, and then
 * the dialog closes. Role changes go to the app server, while mutes go to the NIM chat-room
 * service; both show the shared progressBar while they run.
 */
package com.daltavia.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.PopupMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.MemberOption
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ActionType
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.ButtonCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.Team
import com.daltavia.model.V2Member
import com.daltavia.model.live.RoomRole
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 视频房间 - 成员管理 - Dialog
 */
class VideoMemberManageDialog(private val mContext: Context, private val videoRoom: VideoRoom?, private val isMeManager: Boolean, private val team: Team, private val callBack: ButtonCallBack<Any, Any>?) : AlertDialog(mContext), View.OnClickListener {

    private val TAG = VideoMemberManageDialog::class.java.simpleName
    /**
     * The viewer's own profile, set in onCreate; refreshView, setDetail, onClick and their
     * listeners read it with !!, so none of them may run before onCreate.
     */
    private var currentMember: CurrentMember? = null
    /**
     * True when the viewer owns the room. Together with isMeManager, it decides who sees
     * moreManage, and it alone decides who may toggle manager roles.
     */
    private var isMePresenter = false
    /**
     * Id of the member being shown, set by setData; it is the id used for muting and reporting.
     */
    private var targetId: String? = null
    /**
     * The fetched profile of the target, or null until the request succeeds; every action that
     * needs member fields checks it or skips.
     */
    private var member: V2Member? = null
    /**
     * Stat tag sent with each click count. The chat, gift, mention and invite counts are skipped
     * when it is empty.
     */
    private var pageFrom: String? = null

    /**
     * The content view must be set before init and refreshView look up views. The transparent
     * window background lets the layout's own shape show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_live_dialog_manage_view)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        currentMember = CurrentMember.mine(context)
        isMePresenter = isPresenter(currentMember!!.id)
        Logger.i(TAG, "onCreate :: isMePresenter = $isMePresenter, isMeManager = $isMeManager")
        init()
    }

    private fun init() {
        findViewById<Button>(R.id.daltavia_dialog_manage_chat).setOnClickListener(this)
        findViewById<Button>(R.id.daltavia_dialog_manage_live).setOnClickListener(this)
        findViewById<Button>(R.id.daltavia_dialog_manage_gift).setOnClickListener(this)
        findViewById<Button>(R.id.daltavia_dialog_manage_at).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.daltavia_dialog_manage_close).setOnClickListener(this)
        findViewById<TextView>(R.id.daltavia_dialog_manage_guard).setOnClickListener(this)
    }

    /**
     * Returns false when the id is empty or the room has no member; otherwise it compares the id
     * with the room owner's member_id. Example: with owner "42", isPresenter("42") is true and
     * isPresenter("7") is false.
     */
    private fun isPresenter(memberId: String?): Boolean {
        return !TextUtils.isEmpty(memberId)
                && videoRoom?.member != null
                && memberId == videoRoom.member.member_id
    }

    /**
     * Returns silently when there is no room or the target id is empty, so nothing is fetched and
     * the views stay in their layout state. pageFrom and actionFrom are passed on to setDetail
     * unchanged.
     */
    fun setData(targetId: String, pageFrom: String?, actionFrom: String?) {
        if (videoRoom == null || TextUtils.isEmpty(targetId)) return
        this.pageFrom = pageFrom
        this.targetId = targetId
        refreshView()

        findViewById<Loading>(R.id.progressBar).show()
        MiApi.getInstance().getMemberInfo(targetId, "video_room", videoRoom.room_id)
                .enqueue(object : Callback<V2Member> {
                    override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                        // The response may arrive after the host screen is gone, so views are
                        // touched only while mContext still exists.
                        if (AppUtils.contextExist(mContext)) {
                            findViewById<Loading>(R.id.progressBar).hide()
                            if (response.isSuccessful) {
                                // The profile is kept in member so that later clicks can read it;
                                // setDetail also gets the body directly and returns early when it
                                // is null.
                                member = response.body()
                                setDetail(response.body(), pageFrom, actionFrom)
                            } else MiApi.makeText(context, response)
                        }
                    }

                    override fun onFailure(call: Call<V2Member>, t: Throwable) {
                        if (AppUtils.contextExist(mContext)) {
                            findViewById<Loading>(R.id.progressBar).hide()
                            MiApi.makeExceptionText(context, "请求失败", t)
                        }
                    }
                })
    }

    /**
     * moreManage is shown only to the presenter or a manager. When the target is the viewer, the
     * chat, live, divider and bottom controls, plus moreManage, are hidden before the fetch
     * starts.
     */
    private fun refreshView() {
        findViewById<TextView>(R.id.moreManage).visibility = if (isMePresenter || isMeManager) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.moreManage).setOnClickListener(this)
        if (currentMember!!.id == targetId) {
            findViewById<TextView>(R.id.moreManage).visibility = View.GONE
            findViewById<Button>(R.id.daltavia_dialog_manage_chat).visibility = View.GONE
            findViewById<Button>(R.id.daltavia_dialog_manage_live).visibility = View.GONE
            findViewById<View>(R.id.daltavia_dialog_manage_divider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.daltavia_dialog_manage_bottom_layout).visibility = View.GONE
        }
    }

    /**
     * Fills every profile view from the fetched member. Views for missing height, location or
     * income are set to GONE and are never made visible again here.
     */
    private fun setDetail(member: V2Member?, pageFrom: String?, actionFrom: String?) {
        if (member == null) return
        // A free-chat member always gets the free-chat label; otherwise a matchmaker viewer sees
        // one chat label and everyone else sees the gift-chat label.
        val chatDesc = context.getString(if (currentMember!!.isMatchmaker) R.string.daltavia_dialog_manage_chat else R.string.daltavia_dialog_manage_gift_chat)
        findViewById<Button>(R.id.daltavia_dialog_manage_chat).text = if (member.is_free_chat)
            context.getString(R.string.daltavia_detail_free_chat) else chatDesc

        if (!TextUtils.isEmpty(member.avatar_url))
            ImageDownloader.getInstance().loadCirCle(context, findViewById<ImageView>(R.id.daltavia_dialog_manage_avatar), member.avatar_url, R.drawable.daltavia_img_avatar_bg)
        findViewById<ImageView>(R.id.daltavia_dialog_manage_avatar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Viewers of the same sex get a toast instead of opening the detail page;
                // otherwise the page opens with the team id and room id, and the dialog closes.
                if (currentMember!!.sex == member.sex)
                    Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show()
                else if (videoRoom != null) {
                    CommonUtils.gotoMemberDetailWithPageId(context, member.id, pageFrom, team.id.toString(), videoRoom.room_id)
                    StatUtil.count(context, "click_member_detail", pageFrom)
                    dismiss()
                }
            }
        })
        findViewById<TextView>(R.id.daltavia_dialog_manage_name).text = if (TextUtils.isEmpty(member.nickname)) "" else member.nickname
        findViewById<ImageView>(R.id.daltavia_dialog_manage_vip).visibility = if (member.vip) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.daltavia_dialog_manage_name).setTextColor(ContextCompat.getColor(context, if (member.vip) R.color.mi_text_red_color else R.color.mi_text_black_color))
        findViewById<RelativeLayout>(R.id.authLayout).visibility = if (member.is_matchmaker) View.VISIBLE else View.GONE
        // sex 0 selects one set of drawables and any other value selects the other. The sex icon
        // is hidden for matchmakers, whose auth badge takes its place.
        findViewById<ImageView>(R.id.authIcon).setImageResource(if (member.sex == 0) R.drawable.daltavia_img_auth_male_cupid else R.drawable.daltavia_img_auth_female_cupid)
        findViewById<LinearLayout>(R.id.daltavia_dialog_manage_sex_layout).setBackgroundResource(if (member.sex == 0) R.drawable.mi_shape_text_mark_age else R.drawable.mi_shape_text_pink_bg)
        findViewById<ImageView>(R.id.daltavia_dialog_manage_sex).setImageResource(if (member.sex == 0) R.drawable.daltavia_img_live_male_icon else R.drawable.daltavia_img_live_female_icon)
        findViewById<ImageView>(R.id.daltavia_dialog_manage_sex).visibility = if (member.is_matchmaker) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.daltavia_dialog_manage_age).text = "${member.age}"
        // A height of 0 counts as unknown and hides the field; 170 becomes "170cm".
        if (member.height == 0)
            findViewById<TextView>(R.id.daltavia_dialog_manage_height).visibility = View.GONE
        else findViewById<TextView>(R.id.daltavia_dialog_manage_height).text = member.height.toString() + "cm"
        if (TextUtils.isEmpty(member.location))
            findViewById<TextView>(R.id.daltavia_dialog_manage_province).visibility = View.GONE
        else findViewById<TextView>(R.id.daltavia_dialog_manage_province).text = member.location

        // Salary is shortened by replacing zero runs. "8000" has "000" but no "0000", so it
        // becomes "8K"; "10000" has "0000", so it becomes "1W". An empty salary hides the view,
        // and the empty text is still set.
        var income = ""
        if (member.detail != null)
            income = member.detail.salary
        if (TextUtils.isEmpty(income))
            findViewById<TextView>(R.id.daltavia_dialog_manage_income).visibility = View.GONE
        else if (income.contains("000") && !income.contains("0000"))
            income = income.replace("000", "K")
        else if (income.contains("0000"))
            income = income.replace("0000", "W")
        findViewById<TextView>(R.id.daltavia_dialog_manage_income).text = income

        // The monologue is shown only when it is non-empty and its status is 0; in every other
        // case both the title and the text are hidden.
        if (!TextUtils.isEmpty(member.monologue) && member.monologue_status == 0) {
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan).visibility = View.VISIBLE
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan).text = member.monologue
        } else {
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan_title).visibility = View.GONE
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan).visibility = View.GONE
        }
    }

    /**
     * Handles every button in the dialog. Each branch that finishes falls through to the dismiss
     * at the end. The toast branches return early, so the dialog stays open; moreManage is exempt
     * so its popup can act on the dialog.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.daltavia_dialog_manage_guard -> {
                if (member != null) {
                    CommonUtils.gotoGiftList(mContext, member!!.id)
                    StatUtil.count(context, "click_guard", pageFrom)
                }
            }
            R.id.moreManage -> openPopupMenu()
            R.id.daltavia_dialog_manage_chat -> {
                // Only applies when neither side is a matchmaker and both have the same sex; in
                // that case chat is refused with a toast. When member is still null the tap goes
                // through.
                if (!currentMember!!.isMatchmaker && member != null && !member!!.is_matchmaker && currentMember!!.sex == member!!.sex) {//非嘉宾
                    Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show()
                    return
                }
                if (!TextUtils.isEmpty(pageFrom)) StatUtil.count(mContext, "click_send_gift_chat", pageFrom)
                // A matchmaker viewer sends CHAT and everyone else sends GIVE_GIFT_CHAT. The
                // button's current text, which may be the free-chat label, goes along as the
                // second argument.
                callBack!!.onButton(if (currentMember!!.isMatchmaker) ActionType.CHAT else ActionType.GIVE_GIFT_CHAT, findViewById<Button>(R.id.daltavia_dialog_manage_chat).text, member, 0)
            }
            R.id.daltavia_dialog_manage_live -> {
                if (member != null) {
                    if (!member!!.is_matchmaker && currentMember!!.sex == member!!.sex) {//非嘉宾
                        Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (videoRoom != null) {
                        if (!TextUtils.isEmpty(pageFrom)) StatUtil.count(context, "click_team_invite_video", pageFrom)
                        // The invite runs through ConversationRequestModule, and
                        // InviteLiveListener handles the progress display and the close at the
                        // end.
                        ConversationRequestModule(context).inviteIntoVideoLive(member!!.id, member!!.is_matchmaker, "team", videoRoom.room_id, InviteLiveListener())
                    }
                }
            }
            R.id.daltavia_dialog_manage_gift -> {
                if (!TextUtils.isEmpty(pageFrom)) StatUtil.count(mContext, "click_team_send_gift", pageFrom)
                callBack!!.onButton(ActionType.GIVE_GIFT, null, member, 0)
            }
            R.id.daltavia_dialog_manage_at -> {
                if (!TextUtils.isEmpty(pageFrom)) StatUtil.count(context, "click_team_at", pageFrom)
                callBack!!.onButton(ActionType.AT, null, member, 0)
            }
        }
        if (view.id != R.id.moreManage) dismiss()
    }

    private fun openPopupMenu() {
        // CANCEL means the target is already a room manager, so the role item offers removal;
        // NORMAL means it offers promotion.
        val status = if (member != null && member!!.is_video_room_manager) RoomRole.Status.CANCEL else RoomRole.Status.NORMAL
        Logger.i(TAG, "openPopupMenu :: status = $status")
        val popupMenu = PopupMenu(context, findViewById(R.id.moreManage))
        val menu = popupMenu.menu
        // The presenter gets the role toggle and mute. Others get mute only when the target is
        // neither a manager nor the presenter; mute is also offered while member is still null.
        if (isMePresenter) {
            menu.add(Menu.NONE, 1, 0, if (status == RoomRole.Status.CANCEL) "取消管理" else "设为管理")
            menu.add(Menu.NONE, 2, 0, "禁言")
        } else if (status != RoomRole.Status.CANCEL
                && (member == null || !isPresenter(member!!.id))) {
            // 房主不能被禁言
            menu.add(Menu.NONE, 2, 0, "禁言")
        }
        // Report is always added, whatever the viewer's role.
        menu.add(Menu.NONE, 3, 0, "举报")
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    // The role sent is always MANAGER. The status sent is CANCEL when the target
                    // already manages the room and NORMAL otherwise.
                    1 -> setRole(MANAGER, if (status == RoomRole.Status.CANCEL) CANCEL else NORMAL)
                    2 -> markChatRoomTempMute(targetId, true)
                    3 -> {
                        // Reporting also mutes the target where the menu offers muting. It passes
                        // false so the dialog stays open for the report flow, and
                        // MyApiRequestCallBack dismisses it on success.
                        if (menu.findItem(2) != null) markChatRoomTempMute(targetId, false)
                        ReportModule(mContext).showReportDialog(targetId!!, null, 2, MyApiRequestCallBack())
                    }
                }
                return true
            }
        })
        popupMenu.show()
    }

    // 角色设置
    private fun setRole(role: String, status: String) {
        // Needs both the room and the fetched member. On success the dialog closes before the
        // callback gets the returned RoomRole, so the caller can refresh its role display.
        if (videoRoom == null || member == null) return
        Logger.i(TAG, "setRole :: room_id = ${videoRoom.room_id}member_id = ${member!!.id}role = $role, status = $status")
        findViewById<Loading>(R.id.progressBar).show()
        MiApi.getInstance().setVideoRoomRole(videoRoom.room_id, member!!.id, role, status)
                .enqueue(object : Callback<RoomRole> {
                    override fun onResponse(call: Call<RoomRole>, response: Response<RoomRole>) {
                        if (AppUtils.contextExist(mContext)) {
                            findViewById<Loading>(R.id.progressBar).hide()
                            if (response.isSuccessful) {
                                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show()
                                dismiss()
                                callBack?.onButton(ActionType.ADMIN_SETTING, response.body(), member, 0)
                            } else MiApi.makeText(context, response)
                        }
                    }

                    override fun onFailure(call: Call<RoomRole>, t: Throwable) {
                        if (AppUtils.contextExist(mContext)) {
                            findViewById<Loading>(R.id.progressBar).hide()
                            MiApi.makeExceptionText(context, "设置失败", t)
                        }
                    }
                })
    }

    /**
     * 禁言
     */
    private fun markChatRoomTempMute(targetId: String?, dismiss: Boolean) {
        // Temporarily mutes targetId in the room's chat_room_id for BANNED_TIME_SEC. When dismiss
        // is true the dialog closes on success, and on failure it stays open with a toast.
        if (videoRoom == null || TextUtils.isEmpty(targetId)) return
        findViewById<Loading>(R.id.progressBar).show()
        val option = MemberOption(videoRoom.chat_room_id, targetId)
        NIMClient.getService(ChatRoomService::class.java)
                .markChatRoomTempMute(true, BANNED_TIME_SEC, option)
                .setCallback(object : RequestCallback<Void> {
                    // Unlike the retrofit callbacks above, these NIM callbacks touch the views
                    // without checking whether mContext still exists.
                    override fun onSuccess(param: Void?) {
                        findViewById<Loading>(R.id.progressBar).hide()
                        Toast.makeText(mContext, "成功禁言$BANNED_TIME_STR", Toast.LENGTH_SHORT).show()
                        if (dismiss) this@VideoMemberManageDialog.dismiss()
                    }

                    override fun onFailed(code: Int) {
                        findViewById<Loading>(R.id.progressBar).hide()
                        Toast.makeText(mContext, NimLiveUtils.getErrorMessage(code), Toast.LENGTH_SHORT).show()
                    }

                    override fun onException(exception: Throwable) {
                        findViewById<Loading>(R.id.progressBar).hide()
                        Toast.makeText(mContext, "禁言异常:" + exception.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Handed to the report dialog. It shows progress while the report runs and closes this dialog
     * only on success; onError does nothing, so after a failed report the dialog stays open.
     */
    private inner class MyApiRequestCallBack : ApiRequestCallBack<ApiResult> {
        override fun onStart() = findViewById<Loading>(R.id.progressBar).show()

        override fun onSuccess(`object`: ApiResult) {
            dismiss()
        }

        override fun onEnd() {
            findViewById<Loading>(R.id.progressBar).hide()
        }

        override fun onError(error: String) {}
    }

    /**
     * onClick dismisses the dialog right after starting the invite, so onEnd checks isShowing to
     * skip a second dismiss when the dialog is already closed.
     */
    private inner class InviteLiveListener : ApiRequestCallBack<Any> {
        override fun onStart() = findViewById<Loading>(R.id.progressBar).show()

        override fun onEnd() {
            findViewById<Loading>(R.id.progressBar).hide()
            if (isShowing) dismiss()
        }

        override fun onError(error: String) {}

        override fun onSuccess(`object`: Any) {}
    }

    companion object {
        /**
         * 4 * 60 * 60 = 14400 seconds. BANNED_TIME_STR is the matching label in the mute toast, so
         * the two must change together.
         */
        private val BANNED_TIME_SEC = (4 * 60 * 60).toLong()
        private val BANNED_TIME_STR = "4小时"
        private val MANAGER = "manager"
        private val NORMAL = "normal"
        private val CANCEL = "cancel"
    }
}
