/*
 * Callbacks for live video clicks: gift prompts and views, a single rose, invites by id, member
 * details.
 */
package com.daltavia.interfaces;

import com.daltavia.model.live.VideoRoom;

public interface LiveVideoClickListener {

    void onClickPromptPSendGift(VideoRoom videoRoom);

    void onClickFemaleInviteMale(int videoInviteId);

    void onClickOpenGiftView(String memberId);

    void onClickSendSingleRose();

    void onClickShowDetailDailog(String memberID);

}
