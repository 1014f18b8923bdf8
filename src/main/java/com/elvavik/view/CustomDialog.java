package com.elvavik.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomDialogContentView;

import java.util.List;

import me.daltavia.R;

/**
 * The app's dialog: a title, a text or another content, and a negative and a positive button.
 * The type chooses which parts show; a null type shows the title, the text and both buttons. The
 * views are there right after construction, and the dialog shows itself once built. A button click
 * reaches the callback, then closes the dialog.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    public enum DialogType {
        /** viewContent and both buttons */
        CONTENT,
        /** the text, a check box and both buttons */
        CONTENT_WITH_CHECKBOX,
        /** the text and both buttons */
        CONFIRM_NO_TITLE,
        /** the title, a selection list and both buttons */
        WHEEL_SELECT,
        /** viewContent alone */
        NO_BUTTON
    }

    public interface CustomDialogCallback {
        void onPositiveBtnClick(CustomDialog dialog);

        void onNegativeBtnClick(CustomDialog dialog);
    }

    public View layoutTop;
    public TextView textHeader;
    public TextView textContent;
    public CustomDialogContentView viewContent;
    public EditText editTextContent;
    public WheelView wheeListContent;
    public CheckBox btnCheckbox;
    public Button btnPositive;
    public Button btnNegative;
    /** The row selected in wheeListContent, -1 when none is. */
    public int SELECT_INDEX = -1;

    private final CustomDialogCallback callback;

    public CustomDialog(Context context, Fragment fragment, DialogType type, CustomDialogCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        layoutTop = findViewById(R.id.layout_top);
        textHeader = findViewById(R.id.text_header);
        textContent = findViewById(R.id.text_content);
        viewContent = findViewById(R.id.view_content);
        editTextContent = findViewById(R.id.edit_text_content);
        wheeListContent = findViewById(R.id.whee_list_content);
        btnCheckbox = findViewById(R.id.btn_checkbox);
        btnPositive = findViewById(R.id.btn_positive);
        btnNegative = findViewById(R.id.btn_negative);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        wheeListContent.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                SELECT_INDEX = index;
            }
        });

        if (type != null && type != DialogType.WHEEL_SELECT) {
            layoutTop.setVisibility(View.GONE);
        }
        if (type == DialogType.CONTENT || type == DialogType.NO_BUTTON) {
            textContent.setVisibility(View.GONE);
            viewContent.setVisibility(View.VISIBLE);
        }
        if (type == DialogType.WHEEL_SELECT) {
            textContent.setVisibility(View.GONE);
            wheeListContent.setVisibility(View.VISIBLE);
        }
        if (type == DialogType.CONTENT_WITH_CHECKBOX) {
            btnCheckbox.setVisibility(View.VISIBLE);
        }
        if (type == DialogType.NO_BUTTON) {
            findViewById(R.id.layout_buttons).setVisibility(View.GONE);
        }

        if (AppUtils.contextExist(context)) {
            show();
        }
    }

    /** Fills the selection list and selects defaultIndex. */
    public void setWheeSelectItems(List<String> items, int defaultIndex) {
        SELECT_INDEX = -1;
        wheeListContent.setItems(items, defaultIndex);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            if (v == btnPositive) {
                callback.onPositiveBtnClick(this);
            } else {
                callback.onNegativeBtnClick(this);
            }
        }
        dismiss();
    }
}
