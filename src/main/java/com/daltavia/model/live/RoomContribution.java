package com.daltavia.model.live;

public class RoomContribution extends BaseLiveModel {
}
