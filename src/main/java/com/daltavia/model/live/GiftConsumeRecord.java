package com.daltavia.model.live;

/**
 * A gift bought and sent, as the consume record of a gift message carries it.
 */
public class GiftConsumeRecord extends BaseLiveModel {
    public RecordGift gift;
    public int count;
    /**
     * Where the gift was sent, such as "VideoInvite".
     */
    public String sceneType;

    public static class RecordGift extends BaseLiveModel {
        public int id;
        public String name;
        public String icon_url;
        public int price;

        /**
         * The same gift as a live-room Gift of the given count.
         */
        public Gift liveGift(int count) {
            Gift gift = new Gift();
            gift.gift_id = id;
            gift.name = name;
            gift.icon_url = icon_url;
            gift.price = price;
            gift.count = count;
            return gift;
        }
    }
}
