/*
 * Declares paired getters and setters for one live video session: the room, its live status, gift
 * data, team name and id, a manager flag, and whether the local, female remote and male remote
 * frames are showing.
 */
package com.daltavia.model;

import com.elvavik.network.response.GiftResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

public interface ILiveVideoModel {

    VideoRoom getVideoRoom();

    void setVideoRoom(VideoRoom videoRoom);

    AgoraManager.LiveStatus getLiveStatus();

    void setLiveStatus(AgoraManager.LiveStatus liveStatus);

    boolean getLocalVideoFrame();

    void setLocalVideoFrame(boolean localVideoFrameIsShowing);

    boolean getFemaleRemoteVideoFrame();

    void setFemaleRemoteVideoFrame(boolean femaleRemoteVideoFrameIsShowing);

    boolean getMaleRemoteVideoFrame();

    void setMaleRemoteVideoFrame(boolean maleRemoteVideoFrameIsShowing);

    GiftResponse getGiftResponse();

    void setGiftResponse(GiftResponse giftResponse);

    String getTeamName();

    void setTeamName(String teamName);

    String getTeamId();

    void setTeamId(String teamId);

    void setManager(boolean mangager);

    boolean getManager();

}
