/*
 * Inflates its own layout into itself, keeps the avatar, title and description views, and lets
 * callers fill them and switch the whole bar on or off. getType returns whatever setType last
 * stored, and null until it is set.
 */
package com.elvavik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * The small floating bar on the main screen that stands for a minimised live room: avatar, title
 * and a line of description.
 */
public class VideoFloatView extends LinearLayout {
    public enum Type {
        Live
    }

    private Type type;
    private final ImageView avatar;
    private final TextView title;
    private final TextView desc;

    /**
     * With attachToRoot true, the layout's views are added under this LinearLayout, so the
     * findViewById calls below can only resolve them after the inflate.
     */
    public VideoFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_float, this, true);
        avatar = findViewById(R.id.float_avatar);
        title = findViewById(R.id.float_title);
        desc = findViewById(R.id.float_desc);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * The image is loaded through the shared ImageDownloader as a circle, with the default avatar
     * drawable passed along with the URL.
     */
    public void setAvatarUrl(String url) {
        ImageDownloader.getInstance().loadCirCle(getContext(), avatar, url, R.drawable.mi_user_default_avatar);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the bar also gives up its space in the parent's layout.
     */
    public void hide() {
        setVisibility(View.GONE);
    }
}
