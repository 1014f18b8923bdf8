/*
 * Shows a text dialog with a title, a body and two buttons, each with main and side text, over a
 * transparent window background. The constructor keeps an optional callback, and onCreate inflates
 * the binding and wires the buttons. The negative and positive buttons notify the callback, if
 * any, and then dismiss; the close button dismisses without notifying. The chained setters write
 * into the binding, so they only work after onCreate has run, which AlertDialog does on the first
 * show.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaCustomTextDialogBinding;

/**
 * 文字弹窗
 */

public class CustomTextDialog extends AlertDialog {

    /**
     * May be null; button clicks then only dismiss.
     */
    private CustomTextDialogCallback callback;
    /**
     * Null until onCreate, so a setter called before the first show throws NullPointerException.
     */
    private DaltaviaCustomTextDialogBinding binding;

    public CustomTextDialog(Context context, CustomTextDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_custom_text_dialog, null, false);
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            // Clearing the window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        binding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback runs before dismiss, so it receives the dialog while it is
                    // still showing.
                    callback.onNegativeBtnClick(CustomTextDialog.this);
                }
                dismiss();
            }
        });

        binding.positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPositiveBtnClick(CustomTextDialog.this);
                }
                dismiss();
            }
        });
    }

    /**
     * Null or empty hides the whole title row and clears the text; any other value makes the row
     * visible.
     */
    public CustomTextDialog setTitleText(CharSequence titleName) {
        boolean isEmpty = TextUtils.isEmpty(titleName);
        binding.titleLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.titleText.setText(isEmpty ? "" : titleName);
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to closeImg.
     */
    public CustomTextDialog setCloseBtnVisibility(int visibility) {
        binding.closeImg.setVisibility(visibility);
        return this;
    }

    /**
     * Null or empty becomes "", so earlier text is cleared; unlike the title, the view is never
     * hidden. The button setters below follow the same rule.
     */
    public CustomTextDialog setContentText(CharSequence contentText) {
        boolean isEmpty = TextUtils.isEmpty(contentText);
        binding.contentText.setText(isEmpty ? "" : contentText);
        return this;
    }

    public CustomTextDialog setNegativeMainText(CharSequence negativeMainText) {
        boolean isEmpty = TextUtils.isEmpty(negativeMainText);
        binding.negativeMainText.setText(isEmpty ? "" : negativeMainText);
        return this;
    }

    public CustomTextDialog setNegativeSideText(CharSequence negativeSideText) {
        boolean isEmpty = TextUtils.isEmpty(negativeSideText);
        binding.negativeSideText.setText(isEmpty ? "" : negativeSideText);
        return this;
    }

    public CustomTextDialog setPositiveMainText(CharSequence positiveMainText) {
        boolean isEmpty = TextUtils.isEmpty(positiveMainText);
        binding.positiveMainText.setText(isEmpty ? "" : positiveMainText);
        return this;
    }

    public CustomTextDialog setPositiveSideText(CharSequence positiveSideText) {
        boolean isEmpty = TextUtils.isEmpty(positiveSideText);
        binding.positiveSideText.setText(isEmpty ? "" : positiveSideText);
        return this;
    }

    public interface CustomTextDialogCallback {
        /**
         * 负按钮的点击事件
         *
         * @param dialog
         */
        void onNegativeBtnClick(CustomTextDialog dialog);

        /**
         * 正按钮的点击事件
         *
         * @param dialog
         */
        void onPositiveBtnClick(CustomTextDialog dialog);
    }
}
