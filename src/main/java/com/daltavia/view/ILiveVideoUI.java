package com.daltavia.view;

import com.daltavia.model.live.Gift;

/**
 * What a live-video room's presenter (LiveVideoManager) asks of its screen.
 */
public interface ILiveVideoUI {
    /** Shows the chat bar's single-rose button with the rose gift. */
    void initSingleRoseBtn(Gift gift);

    void setLoadingVisibility(int visibility);

    /** Starts (or, with restart, starts again) the screen's live timer where the room has one. */
    void setLiveTimer(boolean restart);
}
