package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;

public class MemberGiftList extends BaseLiveModel {
}
