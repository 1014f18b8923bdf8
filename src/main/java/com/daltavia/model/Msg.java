package com.daltavia.model;

import android.content.Context;

import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.google.gson.JsonElement;
import com.orm.dsl.Ignore;

import java.io.Serializable;

/**
 * A private message of a conversation (push type "msg"). One of its parts tells its kind: text,
 * audio, image, distance (a location), answer, a gift's consume record, a video blind-date request
 * or a video call; a hint message has a hint instead. The parts stay out of the table.
 */
public class Msg extends BaseModel {
    public String meta_type;
    public int conversation_id;
    public Member member;

    @Ignore
    public Text text;
    @Ignore
    public FloatHint hint;
    @Ignore
    public JsonElement audio;
    @Ignore
    public JsonElement image;
    @Ignore
    public JsonElement distance;
    @Ignore
    public JsonElement answer;
    @Ignore
    public GiftConsumeRecord consume_record;
    @Ignore
    public VideoBlindDateRequest videoBlindDateRequest;
    @Ignore
    public VideoCall videoCall;

    public static class Text implements Serializable {
        public String content;
    }

    /** Stores the message with its sender. */
    public void doSave(Context context) {
        if (member != null) {
            member.save();
        }
        save();
    }
}
