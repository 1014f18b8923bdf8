/*
 * Dialog listing a team's active members. The constructor builds the view, attaches an empty
 * adapter and starts the request right away. A successful answer replaces the shared list and
 * redraws it, while an error shows MiApi's message or exception text. Tapping a row passes that
 * member's id to the listener and closes the dialog.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.utils.AppUtils;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTeamActiveListBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All the active members of a video room's team; a tap opens the member's card through the
 * listener and closes the list.
 */
public class TeamActiveListDialog extends Dialog {
    /**
     * Holds the inflated layout; its root becomes the dialog content.
     */
    private final DaltaviaViewTeamActiveListBinding binding;
    /**
     * Shared between the request callback, which fills it, and the adapter, which reads it.
     */
    private final List<TeamMembers> list = new ArrayList<>();
    private final LiveVideoClickListener listener;

    public TeamActiveListDialog(Context context, Team team, String roomId, LiveVideoClickListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, since the dialog window takes it through setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_team_active_list, null, false);
        setContentView(binding.getRoot());
        AppUtils.setDialogTheme(this, 0.85, 0.6);
        binding.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter is attached before any data, so the list shows empty until the answer
        // arrives.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(new MembersAdapter());
        MiApi.getInstance().getTeamActivityMember(team.id, 1).enqueue(new Callback<List<TeamMembers>>() {
            @Override
            public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                // A successful response with a body replaces the list, even when it has zero
                // members; any other status shows the server's error text.
                if (response.isSuccessful() && response.body() != null) {
                    list.clear();
                    list.addAll(response.body());
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<List<TeamMembers>> call, Throwable t) {
                // A network failure shows the given text with the exception.
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    private class MembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as the
            // holder; row views are looked up by id at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.daltavia_item_team_active_member, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the click listener keeps this row's member.
            final TeamMembers member = list.get(position);
            ((TextView) holder.itemView.findViewById(R.id.activeNickname)).setText(member.nickname);
            ImageDownloader.getInstance().loadCirCle(getContext(), holder.itemView.findViewById(R.id.activeAvatar), member.avatar_url, R.drawable.daltavia_img_avatar_bg);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; the dialog closes either way.
                    if (listener != null) listener.onClickShowDetailDailog(member.member_id);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
