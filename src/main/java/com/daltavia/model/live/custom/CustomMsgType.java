/*
 * Enumerates custom message kinds, each pairing a wire integer with a readable description.
 * serialize writes the integer, and deserialize maps it back by scanning values(). Codes are not
 * contiguous (17–25, 32–41, 48–57, 64–73, 80–81). A repeated value would make deserialize return
 * only the first constant that has it.
 */
package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveEnum;

public enum CustomMsgType implements BaseLiveEnum<CustomMsgType> {
    /**
     * 进入聊天室消息
     */
    ENTER_CHAT_ROOM(17, "进入聊天室"),
    /**
     * 离开聊天室
     */
    EXIT_CHAT_ROOM(18, "离开聊天室"),
    /**
     * 上场
     */
    STAGE_ON(19, "上场"),
    /**
     * 下场
     */
    STAGE_OFF(20, "下场"),
    /**
     * 牵手
     */
    DATE_SUCCESS(21, "牵手成功"),
    /**
     * 禁言
     */
    NO_SPEAKING(22, "禁言"),
    /**
     * 踢出
     */
    KICK_OUT(23, "踢出"),
    /**
     * 赠送玫瑰
     */
    SEND_GIFT_ROSE(24, "赠送玫瑰"),
    /**
     * 开麦
     */
    MIC_ON(25, "开麦"),
    /**
     * 关麦
     */
    MIC_OFF(32, "关麦"),
    /**
     * 直播间
     */
    ROOM(33, "直播间"),
    /**
     * 正在说话的人
     */
    SPEAKINGS(34, "正在说话的人"),
    /**
     * 申请连麦
     */
    APPLY_MIC(35, "申请连麦"),
    /**
     * 取消申请连麦
     */
    CANCEL_APPLY(36, "取消申请"),
    /**
     * 直播间累计人数
     */
    ACTIVE_NUM(37, "直播间累计人数"),
    /**
     * 视频邀请
     */
    CM_VIDEO_INVITE(38, "收到视频邀请"),
    /**
     * 同步视频直播间
     */
    VIDEO_ROOM(39, "同步视频直播间"),
    /**
     * 同步直播间
     */
    ROOM_SYNC(40, "同步直播间"),
    /**
     * 同步视频直播间人员信息
     */
    VIDEO_ROOM_MEMBER(41, "同步直播间"),
    /**
     * 上传日志
     */
    CM_UPLOAD_LOG(48, "上传日志"),
    /**
     * 全局应用房间
     */
    IN_VIDEO_ROOM(49, "全局应用房间"),
    /**
     * 视频通话
     */
    VIDEO_CALL(50, "视频通话"),
    /**
     * 男用户视频消耗玫瑰
     */
    CM_VIDEO_INVITE_CONSUME(51, "男用户视频消耗玫瑰"),
    /**
     * 女用户视频获得奖励
     */
    CM_REWARD(52, "女用户视频获得奖励"),

    /**
     * 私聊视频相亲邀请
     */
    VIDEO_BLIND_DATE_REQUEST(53, "私聊视频相亲邀请"),
    /**
     * 队列中一方退出另一方收到提示
     */
    QUEUE_CANCEL(54, "队列中一方退出另一方收到提示"),
    /**
     * 视频相亲礼物赠送信息
     */
    VIDEO_ROOM_GIFT(55, "视频相亲赠送礼物"),
    /**
     * 视频相亲赠送负面礼物
     */
    VIDEO_ROOM_AGAINST_GIFT(56, "视频相亲赠送负面礼物"),

    /**
     * 视频下台评分
     */
    VIDEO_INVITE_SCORE(57, "男用户视频下台后评价红娘"),
    /**
     * 设置管理员
     */
    SET_ADMIN(64, "设置为管理"),
    /**
     * 取消管理员
     */
    CANCEL_ADMIN(65, "取消管理"),
    /**
     * 贡献列表
     */
    ROOM_CONTRIBUTION(66, "贡献列表"),
    /**
     * 群组礼物
     */
    TEAM_GIFT(67, "群组礼物"),

    /**
     * 女嘉宾连麦时长
     */
    FEMALE_DURATION_REMIND(68, "女嘉宾连麦时长限制"),
    /**
     * 地域相亲房间
     */
    TEAM_VIDEO_ROOM(69, "地域相亲房间"),
    /**
     * 女选男
     */
    FEMALE_INVITE_MALE(70, "女选男"),
    /**
     * 守护
     */
    GUARDIAN(71, "守护"),
    /**
     * 视频相亲送礼提醒
     */
    VIDEO_ROOM_ASK_GIFT(72, "提示送礼物"),
    /**
     * 视频相亲私密相亲邀请
     */
    VIDEO_ROOM_PRIVATE(73, "私密相亲邀请"),
    /**
     * 情侣
     */
    SWEETHEART(80, "情侣"),
    /**
     * 视频邀请
     */
    VIDEO_INVITE_CALL(81, "视频邀请");

    /**
     * Integer used on the wire. It must stay unique across constants for deserialize to find the
     * intended one.
     */
    public final int value;
    public final String description;

    CustomMsgType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public CustomMsgType deserialize(int value) {
        for (CustomMsgType customMsgType : values()) {
            if (customMsgType.getValue() == value) {
                return customMsgType;
            }
        }
        return CustomMsgType.ENTER_CHAT_ROOM;
    }

    @Override
    public int serialize() {
        return value;
    }
}
