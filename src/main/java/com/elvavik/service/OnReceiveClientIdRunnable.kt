/*
 * Checks its two preconditions, then posts the member id and client id through MiApi's
 * asynchronous call. Both callbacks only write to the log, so a failed or rejected post is not
 * retried here.
 */
package com.elvavik.service

import android.content.Context

import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.daltavia.model.ApiResult
import com.daltavia.utils.AppUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the stored Getui client id ("getui_cid") on to the server for the logged-in member, so that
 * the member's pushes reach this device.
 */
class OnReceiveClientIdRunnable(private val context: Context) : Runnable {
    override fun run() {
        val cid = PrefUtils.getString(context, "getui_cid")
        // A null or empty id, or no login, returns without a request; the id is then sent only by
        // a later run.
        if (TextUtils.isEmpty(cid) || !AppUtils.hasLogin(context)) {
            return
        }
        MiApi.getInstance().postPushClientId(CurrentMember.mine(context).id, cid)
                .enqueue(object : Callback<ApiResult> {
                    // Any HTTP status, error codes included, lands here; only network failures
                    // reach onFailure.
                    override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                        Logger.i(TAG, "push client id sent :: " + response.code())
                    }

                    override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                        Logger.e(TAG, "push client id not sent :: " + t.message)
                    }
                })
    }

    companion object {
        private val TAG = OnReceiveClientIdRunnable::class.java.simpleName
    }
}
