/*
 * Hosts a gift-sending panel and several gift animation views in one overlay that starts hidden.
 * sendGift and the show methods make it visible, then hand work to bound child views: the
 * SendGiftsView, the super-gift view, the rose effect view and two sweetheart effect views.
 * stopGiftEffect stops the animations but leaves the overlay visible.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.daltavia.model.live.SweetheartMessage;
import com.daltavia.model.live.custom.CustomMsg;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewGiftSendEffectBinding;

public class GiftSendAndEffectView extends RelativeLayout {

    public DaltaviaViewGiftSendEffectBinding binding;

    public GiftSendAndEffectView(Context context) {
        super(context);
        init();
    }

    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates directly into this layout and hides it until a gift or effect is requested.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_gift_send_effect, this, true);
        setVisibility(GONE);
    }

    /**
     * Makes the overlay visible, opens the panel for the target member, then attaches the
     * listener.
     */
    public void sendGift(String targetMemberId, SendGiftsView.GiftSceneType sceneType, boolean defaultSelectFirst, SendGiftsView.SendGiftListener sendGiftListener) {
        setVisibility(VISIBLE);
        binding.sendGiftsView.open(targetMemberId, sceneType, defaultSelectFirst);
        binding.sendGiftsView.setSendGiftListener(sendGiftListener);
    }

    /**
     * Configures the panel without changing visibility; both boolean arguments to initData are
     * false.
     */
    public void setViewTypeWithInitData(SendGiftsView.ViewType viewType, SendGiftsView.GiftSceneType sceneType, String sceneId, String targetMemberId) {
        binding.sendGiftsView.setViewType(viewType, sceneId);
        binding.sendGiftsView.initData(targetMemberId, sceneType, false, false);
    }

    public void showGiftEffect(CustomMsg customMsg, boolean isSuper) {
        if (customMsg == null) return;
        // Return-gift messages need a consume record that holds a gift, and other messages need
        // their own gift. If that is missing, nothing is shown and visibility stays unchanged.
        if (customMsg.isReturnGiftConsumeRecord(customMsg.msgType) ? customMsg.giftConsumeRecord == null || customMsg.giftConsumeRecord.gift == null
                : customMsg.gift == null) return;

        setVisibility(VISIBLE);
        if (customMsg.isReturnGiftConsumeRecord(customMsg.msgType)) {
            // For return gifts, customMsg.gift is replaced with the result of liveGift on the
            // record's gift and count, so the against check and the rose effect read that value.
            customMsg.gift = customMsg.giftConsumeRecord.gift.liveGift(customMsg.giftConsumeRecord.count);
        }

        int price = customMsg.isReturnGiftConsumeRecord(customMsg.msgType) ? customMsg.giftConsumeRecord.gift.price : customMsg.gift.price;
        String icon_url = customMsg.isReturnGiftConsumeRecord(customMsg.msgType) ? customMsg.giftConsumeRecord.gift.icon_url : customMsg.gift.icon_url;
        // The super effect needs isSuper plus a price of at least 99 or an against gift: price 99
        // qualifies, while price 98 needs against to be true. When the price is 99 or more,
        // against is not read.
        if (isSuper && (price >= 99 || customMsg.gift.against)) {
            binding.superGiftView.startEffect(price,icon_url);
        }
        //送礼视频邀请不显示
        if(customMsg.giftConsumeRecord == null || customMsg.giftConsumeRecord.sceneType == null ||
                !"VideoInvite".equals(customMsg.giftConsumeRecord.sceneType)) {
            // The rose effect is skipped only for consume records whose sceneType is
            // "VideoInvite"; messages without a record always get it.
            binding.showRoseEffectView.showGiftEffect(getContext(), customMsg);
        }
    }

    public void showSweetheartsEffect(SweetheartMessage sweetheartMessage){
        if(sweetheartMessage == null) return;
        setVisibility(VISIBLE);
        // 18888 roses or more use the super view: 18888 goes there, while 18887 goes to the
        // regular view.
        if(sweetheartMessage.rose_count >= 18888){
            //礼物数超18888朵
            binding.sweetheartsSuperEffectView.showEffect(sweetheartMessage);
        }else {
            binding.sweetheartsEffectView.showEffect(sweetheartMessage);
        }
    }

    /**
     * Stops all three animation views; the rose effect view and the overlay's visibility are left
     * as they are.
     */
    public void stopGiftEffect() {
        binding.superGiftView.stopAllEffect();
        binding.sweetheartsEffectView.stopEffect();
        binding.sweetheartsSuperEffectView.stopEffect();
    }
}
