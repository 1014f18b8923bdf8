package com.daltavia.model.live;

import com.daltavia.model.ExtendInfo;

/**
 * The server's answer to a text sent in a video room: the text as it is shown, and the sender's
 * extras.
 */
public class VideoChatMsgResponse {
    public String content;
    public ExtendInfo ext;
}
