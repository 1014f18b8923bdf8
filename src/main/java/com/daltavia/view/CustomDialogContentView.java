/*
 * Builds a dialog body from one inflated layout holding a title, a text and a row of two answer
 * buttons. setViewStyle switches between a lone text and the remind layout, and setRemindContent
 * then fills the title and text from a server RemindResponse. Call setViewStyle first, because
 * switching to REMIND_CONTENT afterwards clears the content text and replaces the title. A click
 * on either answer first stores the never-remind choice when that button was pressed, then tells
 * the listener which answer it was.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.network.response.RemindResponse;
import com.elvavik.utils.PrefUtils;

import me.daltavia.R;

/**
 * The content part of CustomDialog: a plain text, or the daily remind with its two answers.
 */
public class CustomDialogContentView extends LinearLayout implements View.OnClickListener {

    public enum ViewType {
        TEXT_CONTENT,
        REMIND_CONTENT
    }

    public enum ItemType {
        /** the remind was read */
        CONFIRM,
        /** the remind is not to be shown again */
        NEVER_REMIND
    }

    public interface OnItemClickListener {
        void clickItem(ItemType itemType);
    }

    private final TextView textTitle;
    private final TextView textContent;
    private final View layoutButtons;
    private OnItemClickListener onItemClickListener;

    public CustomDialogContentView(Context context) {
        this(context, null);
    }

    public CustomDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this view (last argument true) is what lets the findViewById calls below
        // reach the inflated children.
        LayoutInflater.from(context).inflate(R.layout.custom_dialog_content_view, this, true);
        textTitle = findViewById(R.id.content_view_title);
        textContent = findViewById(R.id.content_view_text);
        layoutButtons = findViewById(R.id.content_view_buttons);
        findViewById(R.id.content_view_confirm).setOnClickListener(this);
        findViewById(R.id.content_view_never).setOnClickListener(this);
        // Starts in text mode with an empty text, so the title and the buttons stay hidden until a
        // style is chosen.
        setViewStyle(ViewType.TEXT_CONTENT, "");
    }

    /** TEXT_CONTENT shows text alone; REMIND_CONTENT shows a title (text) and the remind's answers. */
    public void setViewStyle(ViewType viewType, String text) {
        boolean remind = viewType == ViewType.REMIND_CONTENT;
        // Example: REMIND_CONTENT with "Tips" shows the title "Tips" and the buttons and empties
        // the content; a null or empty title stays hidden; TEXT_CONTENT always hides the title and
        // puts the text in the content.
        textTitle.setVisibility(remind && text != null && !text.isEmpty() ? VISIBLE : GONE);
        textTitle.setText(text);
        textContent.setText(remind ? "" : text);
        layoutButtons.setVisibility(remind ? VISIBLE : GONE);
    }

    public void setRemindContent(RemindResponse remind) {
        // A null remind leaves the view exactly as setViewStyle left it.
        if (remind == null) return;
        // An empty or null title keeps the title visibility that setViewStyle chose, instead of
        // hiding it.
        if (remind.title != null && !remind.title.isEmpty()) {
            textTitle.setText(remind.title);
            textTitle.setVisibility(VISIBLE);
        }
        textContent.setText(remind.content);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and never buttons have this listener, so any id other than the never
        // button is taken as CONFIRM.
        ItemType itemType = v.getId() == R.id.content_view_never ? ItemType.NEVER_REMIND : ItemType.CONFIRM;
        if (itemType == ItemType.NEVER_REMIND) {
            // ConversationRequestModule reads this before it asks for the next remind.
            PrefUtils.putBoolean(getContext(), "no_show_remind_dialog", true);
        }
        // The pref is written even when no listener is set.
        if (onItemClickListener != null) onItemClickListener.clickItem(itemType);
    }
}
