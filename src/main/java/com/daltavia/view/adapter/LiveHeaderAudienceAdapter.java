/*
 * Reports one more item than contributionList holds. Positions inside the list build a circular
 * avatar ImageView, and the extra last position builds a translucent text tile. Every item gets
 * the same square size and a click that passes a member id to the listener. getItem returns null
 * for the extra position, which is how getView tells the two kinds apart.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.live.RoomContribution;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/**
 * The love room's header row: the avatars of the room's top contributors, then a "more" item. A tap
 * on an avatar hands the member's id to the listener, a tap on "more" an empty id.
 */
public class LiveHeaderAudienceAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onClick(String memberId);
    }

    private final Context context;
    private final List<RoomContribution> contributionList;
    private final OnItemClickListener listener;

    public LiveHeaderAudienceAdapter(Context context, List<RoomContribution> contributionList, OnItemClickListener listener) {
        this.context = context;
        this.contributionList = contributionList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The +1 is the trailing "more" tile, so an empty list still shows one item.
        return contributionList.size() + 1;
    }

    @Override
    public RoomContribution getItem(int position) {
        // Null marks the extra last position; with 3 contributors, position 3 gives null.
        return position < contributionList.size() ? contributionList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomContribution item = getItem(position);
        // The id is also empty for a contributor with no member, so the listener cannot tell that
        // avatar's tap from a tap on "more".
        final String memberId = item != null && item.member != null ? item.member.member_id : "";
        View view;
        // convertView is ignored, and a new view is made on every call.
        if (item == null) {
            TextView more = new TextView(context);
            more.setText(R.string.live_audience_more);
            more.setGravity(Gravity.CENTER);
            more.setTextColor(ContextCompat.getColor(context, R.color.white));
            more.setBackgroundResource(R.color.live_translucent);
            view = more;
        } else {
            ImageView avatar = new ImageView(context);
            ImageDownloader.getInstance().loadCirCle(context, avatar, item.member != null ? item.member.avatar_url : null, R.drawable.mi_user_default_avatar);
            view = avatar;
        }
        int size = context.getResources().getDimensionPixelSize(R.dimen.live_header_audience_column_width);
        // Width and height both come from the column-width dimension, so each tile is square;
        // AbsListView.LayoutParams fits a list or grid parent.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(memberId);
            }
        });
        return view;
    }
}
