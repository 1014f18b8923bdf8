/*
 * Holds moments and audio_live flags, both false by default.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class Permission : BaseLiveModel() {

    var moments: Boolean = false
    var audio_live: Boolean = false
}
