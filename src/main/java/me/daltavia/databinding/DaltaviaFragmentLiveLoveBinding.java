/*
 * Gives typed access to the views of an inflated daltavia_fragment_live_love tree: a title row, a
 * pull-to-refresh view wrapping a RecyclerView, an empty-data layout with a text and a refresh
 * button, and a loading view. The constructor maps all views in one pass and calls invalidateAll.
 * The flag methods only record whether a pass is pending, as no data is bound here. Instances come
 * from the inflate and bind methods.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the daltavia_fragment_live_love layout: the root plus eight views found by id. It has
 * no includes, variables or observed fields.
 */
public class DaltaviaFragmentLiveLoveBinding extends ViewDataBinding {

    /**
     * Null: the layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot for mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    public final TextView btnRefresh;

    public final LinearLayout emptyDataLayout;

    private final RelativeLayout mboundView0;

    public final Loading progressBar;

    public final RecyclerView recyclerView;

    public final TextView txtNoData;

    public final XRefreshView xrefreshView;

    public final TextView daltaviaLoveLiveTitle;

    public final RelativeLayout daltaviaLoveLiveTitleLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.daltavia_love_live_title_layout, 1);
        sViewsWithIds.put(R.id.daltavia_love_live_title, 2);
        sViewsWithIds.put(R.id.xrefreshView, 3);
        // This id and the progressBar id come from another package's R class, not me.daltavia.R;
        // if no view in the tree carries that id, the slot stays null.
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.empty_data_layout, 5);
        sViewsWithIds.put(R.id.txt_no_data, 6);
        sViewsWithIds.put(R.id.btn_refresh, 7);
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.progressBar, 8);
    }

    public DaltaviaFragmentLiveLoveBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, so zero observer slots.
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0 and the eight ids above at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnRefresh = (TextView) bindings[7];
        this.emptyDataLayout = (LinearLayout) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tag means bind rejects this root if it is called again.
        this.mboundView0.setTag(null);
        this.progressBar = (Loading) bindings[8];
        this.recyclerView = (RecyclerView) bindings[4];
        this.txtNoData = (TextView) bindings[6];
        this.xrefreshView = (XRefreshView) bindings[3];
        this.daltaviaLoveLiveTitle = (TextView) bindings[2];
        this.daltaviaLoveLiveTitleLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and it marks a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so any id returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock ends the pass; the views receive no values from it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root.
        return DataBindingUtil.<DaltaviaFragmentLiveLoveBinding>inflate(inflater, R.layout.daltavia_fragment_live_love, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent, so the root gets no parent layout params before bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.daltavia_fragment_live_love, null, false), bindingComponent);
    }

    public static DaltaviaFragmentLiveLoveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentLiveLoveBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the untouched root of daltavia_fragment_live_love passes. A wrong or already bound
        // view throws.
        if (!"layout/daltavia_fragment_live_love_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentLiveLoveBinding(bindingComponent, view);
    }
}
