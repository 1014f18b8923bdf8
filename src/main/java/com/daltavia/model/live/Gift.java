/*
 * Gift payload for live rooms, filled by Gson from JSON; the wire key "id" fills gift_id, and
 * count defaults to 1 when the JSON omits it.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

public class Gift extends BaseLiveModel {
    public String icon_url;
    public String name;
    public int price;

    @SerializedName("id")
    public int gift_id;
    public int gift_count;
    public Integer[] counts;
    public int count = 1;

    public boolean against;
}
