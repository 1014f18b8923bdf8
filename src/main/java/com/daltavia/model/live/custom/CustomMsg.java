/*
 * Envelope for custom live messages: msgType says which optional payload field (gift, room, video
 * room, guardian, reward and others) carries the data. It inherits JSON output from BaseLiveModel
 * and is read back by CustomAttachParser. Its helpers check video-room message age, single-rose
 * gifts, and whether a type carries a gift consumption record.
 */
package com.daltavia.model.live.custom;

import com.daltavia.model.Reward;
import com.daltavia.model.VideoConsumeRecord;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.VideoScore;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.GuardianMessage;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.SweetheartMessage;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.List;

public class CustomMsg extends BaseLiveModel {
    public String content;
    public CustomMsgType msgType;

    public List<RoomContribution> roomContribution;

    public String account;
    public String toAccount;

    //扩展字段
    public Gift gift;
    public Room room;
    public List<String> speakings = new ArrayList<>();
    public GuardianMessage guardian;
    public Reward reward;
    public VideoCall videoCall;
    public GiftConsumeRecord giftConsumeRecord;
    public VideoConsumeRecord consumeRecord;
    public VideoBlindDateRequest videoBlindDateRequest;
    public boolean isAdmin;
    public SweetheartMessage relation_members;
    public VideoScore videoScore;
    public VideoRoomMsg videoRoomMsg;
    public VideoInviteCall videoInviteCall;

    public CustomMsg() {

    }

    public CustomMsg(CustomMsgType msgType) {
        this.msgType = msgType;
    }

    public CustomMsg(String content) {
        this.content = content;
    }

    public VideoRoom getVideoRoom() {
        return videoRoomMsg != null ? videoRoomMsg.videoRoom : null;
    }

    //uniqId是消息生成的时候的时间戳（秒）
    public boolean videoRoomMsgIsTimeout(int second) {
        // True only when there is a video-room message with a non-zero uniq_id that is older than
        // the given seconds. For example, uniq_id 1000, current time 1010 and second 5 gives 10 >
        // 5, so true. A zero uniq_id never times out.
        return videoRoomMsg != null &&
                videoRoomMsg.uniq_id != 0 &&
                ((System.currentTimeMillis() / 1000) - videoRoomMsg.uniq_id) > second;
    }

    /**
     * Matches exactly one unit of a gift priced at 1.
     */
    public boolean isSingleRoseGift() {
        return gift != null && gift.count == 1 && gift.price == 1;
    }

    //判断该消息类型是否带有礼物消费记录
    public boolean isReturnGiftConsumeRecord(CustomMsgType msgType) {
        // Only VIDEO_ROOM_GIFT and TEAM_GIFT qualify. The check uses the argument, not this
        // message's own msgType.
        final CustomMsgType[] consumeTypes = {
                CustomMsgType.VIDEO_ROOM_GIFT,
                CustomMsgType.TEAM_GIFT,
        };

        for (CustomMsgType type : consumeTypes) {
            if (type == msgType) {
                return true;
            }
        }
        return false;
    }
}
