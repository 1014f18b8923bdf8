package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.daltavia.utils.NimLiveUtils
import com.elvavik.utils.PrefUtils
import com.elvavik.view.CustomDialog
import me.daltavia.R

/**
 * Tells the member that the IM logged them out because the account logged in elsewhere, at the
 * time kept in "netease_im_kick_out_time"; they may log in again or close.
 */
class NimKickoutActivity : Activity() {

    companion object {
        fun showDialog(context: Context) {
            val intent = Intent(context, NimKickoutActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = CustomDialog(this, null, null, object : CustomDialog.CustomDialogCallback {
            override fun onPositiveBtnClick(dialog: CustomDialog) {
                NimLiveUtils.doLiveLogin(this@NimKickoutActivity)
            }

            override fun onNegativeBtnClick(dialog: CustomDialog) {
            }
        })
        dialog.textHeader.setText(R.string.service_kick_out_title)
        dialog.textContent.text = getString(R.string.service_kick_out, PrefUtils.getString(this, "netease_im_kick_out_time"))
        dialog.btnPositive.setText(R.string.service_kick_out_login)
        dialog.setOnDismissListener { finish() }
    }
}
