/*
 * Keeps the state of one live video session in memory behind ILiveVideoModel. Most members are
 * plain getters and setters; the room is the exception: both setVideoRoom and setVideoRoomWithSame
 * go through refreshVideoRoom, which ignores null and carries the previous room's team over when
 * the new one lacks it. isMePresenter and roomIsPrivate read the stored room and return false when
 * it is absent.
 */
package com.daltavia.model;

import com.elvavik.network.response.GiftResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

public class LiveVideoModelImpl implements ILiveVideoModel {

    private VideoRoom videoRoom;

    private AgoraManager.LiveStatus liveStatus;

    private GiftResponse giftResponse;

    private boolean localVideoFrameIsShowing;

    private boolean femaleRemoteVideoFrameIsShowing;

    private boolean maleRemoteVideoFrameIsShowing;

    private String teamName;

    private String teamId;

    private boolean isManager;

    @Override
    public VideoRoom getVideoRoom() {
        return videoRoom;
    }

    @Override
    public void setVideoRoom(VideoRoom videoRoom) {
        // Delegates so that null never clears the stored room and the team is carried over.
        refreshVideoRoom(videoRoom);
    }

    @Override
    public AgoraManager.LiveStatus getLiveStatus() {
        return liveStatus;
    }

    @Override
    public void setLiveStatus(AgoraManager.LiveStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    @Override
    public boolean getLocalVideoFrame() {
        return localVideoFrameIsShowing;
    }

    @Override
    public void setLocalVideoFrame(boolean localVideoFrameIsShowing) {
        this.localVideoFrameIsShowing = localVideoFrameIsShowing;
    }

    @Override
    public boolean getFemaleRemoteVideoFrame() {
        return femaleRemoteVideoFrameIsShowing;
    }

    @Override
    public void setFemaleRemoteVideoFrame(boolean femaleRemoteVideoFrameIsShowing) {
        this.femaleRemoteVideoFrameIsShowing = femaleRemoteVideoFrameIsShowing;
    }

    @Override
    public boolean getMaleRemoteVideoFrame() {
        return maleRemoteVideoFrameIsShowing;
    }

    @Override
    public void setMaleRemoteVideoFrame(boolean maleRemoteVideoFrameIsShowing) {
        this.maleRemoteVideoFrameIsShowing = maleRemoteVideoFrameIsShowing;
    }

    @Override
    public GiftResponse getGiftResponse() {
        return giftResponse;
    }

    @Override
    public void setGiftResponse(GiftResponse giftResponse) {
        this.giftResponse = giftResponse;
    }

    @Override
    public String getTeamName() {
        return teamName;
    }

    @Override
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String getTeamId() {
        return teamId;
    }

    @Override
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    @Override
    public boolean getManager() {
        return this.isManager;
    }

    public void setVideoRoomWithSame(VideoRoom videoRoom) {
        // Applies the room only when there is no stored room, the argument is null, or the room
        // ids match: stored "12" with incoming "12" replaces it, incoming "13" is dropped. A null
        // argument reaches refreshVideoRoom and changes nothing.
        if (this.videoRoom == null || videoRoom == null ||
                this.videoRoom.room_id.equals(videoRoom.room_id)) {

            refreshVideoRoom(videoRoom);

        }
    }

    public boolean isMePresenter(String currMemberId) {
        // True only when an id is given and equals the member id of the stored room's member.
        return currMemberId != null && videoRoom != null
                && videoRoom.member != null
                && currMemberId.equals(videoRoom.member.member_id);
    }

    private void refreshVideoRoom(VideoRoom videoRoom) {
        if (videoRoom != null) {
            //这里是为了处理在房间中亲友团信息未更新情况
            if (this.videoRoom != null && videoRoom.team == null && this.videoRoom.team != null) {
                videoRoom.team = this.videoRoom.team;
            }
            this.videoRoom = videoRoom;
        }
    }

    public boolean roomIsPrivate() {
        // Reads the room's unvisible flag; false when no room is stored.
        return null != getVideoRoom() && getVideoRoom().unvisible;
    }

}
