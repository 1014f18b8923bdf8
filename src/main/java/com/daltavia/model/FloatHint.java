package com.daltavia.model;

import android.content.Context;

import com.elvavik.common.CommonUtils;

import java.io.Serializable;

/**
 * A hint shown over the app (push type "hint"), also carried by a hint message.
 */
public class FloatHint implements Serializable {
    public String content;

    public String getContent(Context context) {
        return content;
    }

    @Override
    public String toString() {
        return CommonUtils.gson().toJson(this);
    }
}
