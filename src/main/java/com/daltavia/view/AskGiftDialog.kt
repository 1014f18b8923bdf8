/*
 * Shows a send-gift prompt dialog and records a page view each time it starts. onCreate sets the
 * layout, applies the dialog theme, then init wires both buttons to onClick. Commit counts a
 * click, passes targetId to the listener and dismisses the dialog; close only dismisses it.
 */
package com.daltavia.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.utils.StatUtil
import com.tjmilian.ddhn.R
import com.daltavia.interfaces.LiveVideoClickListener
import com.daltavia.utils.AppUtils

class AskGiftDialog : AlertDialog, View.OnClickListener {
    constructor(context: Context?) : super(context)
    var targetId: String = ""
    private var listener: LiveVideoClickListener? = null
    /**
     * This is the only constructor that sets the listener. A dialog built with the one-argument
     * constructor has a null listener and an empty targetId, so commit would throw at listener!!.
     */
    constructor(context: Context?, id :String ,liveListener: LiveVideoClickListener?) : this(context) {
        listener= liveListener
        targetId= id
    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id != null) {
            when(id) {
                R.id.btn_commit -> {
                    StatUtil.count(context, "click_send_gift", "page_ask_gift")
                    listener!!.onClickOpenGiftView(targetId)
                    dismiss()
                }
                R.id.layout_close -> {
                    dismiss()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(me.daltavia.R.layout.daltavia_view_prompt_send_gift)

        AppUtils.setDialogTheme(this,0.8,0.31)

        // init must follow setContentView, because findViewById finds nothing before the layout is
        // set.
        init()
    }


    fun init() {

        findViewById<TextView>(me.daltavia.R.id.text_desc).visibility = View.VISIBLE
        findViewById<TextView>(me.daltavia.R.id.text_chat_desc).visibility = View.VISIBLE

        findViewById<Button>(me.daltavia.R.id.btn_commit).setOnClickListener(this)
        findViewById<RelativeLayout>(me.daltavia.R.id.layout_close).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        StatUtil.viewPage(context, "page_ask_gift")
    }

}
