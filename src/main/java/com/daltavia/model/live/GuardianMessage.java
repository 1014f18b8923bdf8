package com.daltavia.model.live;

public class GuardianMessage extends BaseLiveModel {
}
