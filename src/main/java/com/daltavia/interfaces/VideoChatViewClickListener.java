package com.daltavia.interfaces;

/**
 * The controls of a live-video room's chat bar.
 */
public interface VideoChatViewClickListener {
    void onClickOpenGiftViewFromChat(String memberId);

    void onClickSendSingleRoseFromChat(String memberId);

    void onClickSendTextMessageFromChat();
}
