package com.daltavia.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elvavik.model.CurrentMember;

/**
 * The app's fragments: the logged-in member is read when the fragment is attached, and the subclass
 * sets up its views in initView, called from its own onViewCreated.
 */
public abstract class DaltaviaBaseFragment extends Fragment {
    protected CurrentMember currentMember;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentMember = CurrentMember.mine(context);
    }

    protected abstract void initView(View view);
}
