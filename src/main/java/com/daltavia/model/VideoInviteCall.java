/*
 * Invitation to a video call in a room, with a check for whether it has expired.
 */
package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.LiveMember;

public class VideoInviteCall extends BaseLiveModel {

  public String id;

  public String video_room_id;

  public LiveMember female;

  public LiveMember cupid;

  public boolean is_free_invite;

  public long timestamp;

  public boolean female_invite_male;

  //是否是隐身的视频房间
  public boolean unvisible;

  //视频聊天邀请时间耗时 按照秒来算的
  public boolean isTimeout() {
    // Timed out once more than 180 seconds have passed since timestamp: with timestamp 1000, a
    // current time of 1180 is not timed out, 1181 is.
    long current = System.currentTimeMillis()/1000;
    return current -timestamp >180;
  }
}
