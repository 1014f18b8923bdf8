/*
 * Lets the user report or block another member from confirmation dialogs, then sends the matching
 * request through MiApi and shows a toast or error text with the result. The report path runs from
 * a wheel-select dialog through the reason string it builds to a Retrofit call. In a video room it
 * also first asks the NIM chat room service to kick the target. The blocking path confirms in a
 * plain dialog and then calls the block endpoint. Both paths tell an optional ApiRequestCallBack
 * when the request starts and ends, and only if the context still exists when the reply comes
 * back.
 */
package com.daltavia.activity.module

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.view.CustomDialog
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.Report
import com.daltavia.model.ReportData
import com.daltavia.utils.AppUtils
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportModule(private val context: Context) {
    private var reportDialog: CustomDialog? = null
    private var defriendDialog: CustomDialog? = null
    private val currentMember: CurrentMember
    /**
     * The fixed labels the wheel shows; reasonParams from a caller are inserted into this same
     * list at position 3.
     */
    private val items = arrayListOf("代孕", "酒托", "钱财欺骗", "资料虚假", "昵称不雅", "其他")
    /**
     * Stays null for plain reports; once set by the video-room entry point it remains set, so
     * later reports from this instance also trigger a kick.
     */
    private var videoRoomId: String? = null

    init {
        this.currentMember = CurrentMember.mine(context)
    }

    /**
     * Stores the room id before opening the shared report dialog, so report() can kick the target
     * from that chat room.
     */
    fun showVideoLiveReportDialog(targetId: String, videoRoomId: String, reasonParams: List<String>, defaultIndex: Int, callBack: ApiRequestCallBack<ApiResult>?) {
        this.videoRoomId = videoRoomId
        showReportDialog(targetId, reasonParams, defaultIndex, callBack)
    }

    fun showReportDialog(targetId: String, reasonParams: List<String>?, defaultIndex: Int, callBack: ApiRequestCallBack<ApiResult>?) {

        // A second tap while the dialog is visible is ignored, so the list and dialog are not
        // rebuilt under the user.
        if (reportDialog != null && reportDialog!!.isShowing)
            return

        if (AppUtils.contextExist(context)) {

            // Extra reasons go after the first three fixed labels; for example two extras make
            // them entries 3 and 4, and the remaining fixed labels shift down.
            if (reasonParams != null && !reasonParams.isEmpty()) {
                items.addAll(3, reasonParams)
            }

            reportDialog = CustomDialog(context, null, CustomDialog.DialogType.WHEEL_SELECT, object : CustomDialog.CustomDialogCallback {
                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    // Guards against a wheel index outside the list; in that case the positive
                    // button sends nothing.
                    if (dialog.SELECT_INDEX >= 0 && dialog.SELECT_INDEX < items.size) {

                        val reasonRemark = dialog.editTextContent.text.toString()

                        // The label and the typed remark are joined by " -> ", and the separator
                        // stays even with no remark; for example label "X" with remark "abc" gives
                        // "X -> abc", and with no remark it gives "X -> ".
                        var reason = items[dialog.SELECT_INDEX] + " -> "
                        if (!TextUtils.isEmpty(reasonRemark))
                            reason += reasonRemark

                        report(targetId, reason, callBack)
                    }
                }

                override fun onNegativeBtnClick(dialog: CustomDialog) {

                }
            })

            reportDialog!!.editTextContent.visibility = View.VISIBLE
            reportDialog!!.editTextContent.setHint(R.string.mi_reporter_reason_add_hint)
            reportDialog!!.textHeader.setText(R.string.mi_reporter_center)
            // An offset of 1 on the wheel, with defaultIndex passed next as the first selected
            // entry.
            reportDialog!!.wheeListContent.offset = 1

            reportDialog!!.setWheeSelectItems(items, defaultIndex)
        }
    }

    private fun report(targetId: String, reason: String, callBack: ApiRequestCallBack<ApiResult>?) {

        // The kick is fired without waiting for its result, and the report request below is sent
        // whatever it returns.
        if (!TextUtils.isEmpty(videoRoomId)) {
            val kickReason = HashMap<String, Any>()
            kickReason["reason"] = reason
            NIMClient.getService(ChatRoomService::class.java).kickMember(videoRoomId, targetId, kickReason)
        }

        // The request carries the current member's id and token from the init block, together with
        // the target and the reason.
        val data = ReportData()
        data.user_id = currentMember.id
        data.token = currentMember.token

        val report = Report()
        report.reported_member_id = targetId
        report.reason = reason
        report.report_type = Report.Type.Report.value

        data.report = report

        // onStart runs before the call is queued, and onEnd runs in both reply paths only when the
        // context check passes.
        if (callBack != null)
            callBack.onStart()
        MiApi.getInstance().postReport(data)
                .enqueue(object : Callback<ApiResult> {
                    override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                        if (AppUtils.contextExist(context)) {
                            if (callBack != null)
                                callBack.onEnd()

                            // Only an HTTP success reaches onSuccess, whose body may be null;
                            // other status codes are shown through MiApi.makeText and the callback
                            // gets no success.
                            if (response.isSuccessful) {

                                Toast.makeText(context, "已举报", Toast.LENGTH_SHORT).show()
                                if (callBack != null)
                                    callBack.onSuccess(response.body())

                            } else {
                                MiApi.makeText(context, response)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                        if (AppUtils.contextExist(context)) {
                            if (callBack != null)
                                callBack.onEnd()

                            MiApi.makeExceptionText(context, "请求失败", t)
                        }
                    }
                })
    }

    /**
     * The positive button captures this call's targetId and callBack when the dialog is built.
     */
    fun showDefriendDialog(targetId: String, callBack: ApiRequestCallBack<ApiResult>?) {
        // A dialog that is already showing is kept and only reconfigured below
        if (defriendDialog == null || !defriendDialog!!.isShowing) {
            if (AppUtils.contextExist(context)) {
                // This dialog is built with no dialog type, unlike the wheel-select report dialog,
                // and the lines below hide its top area.
                defriendDialog = CustomDialog(context, null, null, object : CustomDialog.CustomDialogCallback {
                    override fun onPositiveBtnClick(dialog: CustomDialog) {
                        defriend(targetId, callBack)
                    }

                    override fun onNegativeBtnClick(dialog: CustomDialog) {

                    }
                })
            }
        }

        // This styling is applied on every call, whether the dialog was just built or is already
        // showing. With no context and no dialog built earlier there is nothing to show.
        if (defriendDialog == null) return
        defriendDialog!!.layoutTop.visibility = View.GONE
        defriendDialog!!.textContent.text = "是否确定拉黑该用户?"
        defriendDialog!!.textContent.gravity = Gravity.CENTER
        defriendDialog!!.textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

        defriendDialog!!.btnNegative.setText(R.string.mi_dialog_btn_negative_title)
        defriendDialog!!.btnPositive.setText(R.string.mi_dialog_btn_positive_title)
    }

    /**
     * Sends only the target id; the dialog is not referenced here, and the reply handling is the
     * same as for report().
     */
    private fun defriend(targetId: String, callBack: ApiRequestCallBack<ApiResult>?) {
        if (callBack != null)
            callBack.onStart()
        MiApi.getInstance().defriend(targetId)
                .enqueue(object : Callback<ApiResult> {
                    override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                        if (AppUtils.contextExist(context)) {
                            if (callBack != null)
                                callBack.onEnd()

                            if (response.isSuccessful) {

                                Toast.makeText(context, "已拉黑", Toast.LENGTH_SHORT).show()
                                if (callBack != null)
                                    callBack.onSuccess(response.body())
                            } else {
                                MiApi.makeText(context, response)
                            }
                        }
                    }

                    // Network or parsing failures end the callback and show an exception text, but
                    // never call onSuccess.
                    override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                        if (AppUtils.contextExist(context)) {
                            if (callBack != null)
                                callBack.onEnd()

                            MiApi.makeExceptionText(context, "请求失败", t)
                        }
                    }
                })
    }
}
