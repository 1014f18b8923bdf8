/*
 * Data-binding class for a prompt with a name, a member count, and cancel and join texts. The
 * constructor maps the tree into a five-slot array, with slot 0 the root and slots 1 to 4 the ids
 * in the table, and keeps them as fields. It has no includes, variables or observed fields, so
 * binding does nothing beyond clearing the dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_join_location_video layout (the join-team prompt): the root plus
 * four views found by id. It declares no variables.
 */
public class DaltaviaItemJoinLocationVideoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits set at construction, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    public final TextView textCancel;

    public final TextView textJoin;

    public final TextView textMemberCount;

    public final TextView textName;

    static {
        // Slot numbers must match the constructor's casts. The size 5 passed to mapBindings is one
        // more than the highest index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textName, 1);
        sViewsWithIds.put(R.id.textMemberCount, 2);
        sViewsWithIds.put(R.id.textCancel, 3);
        sViewsWithIds.put(R.id.textJoin, 4);
    }

    public DaltaviaItemJoinLocationVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout tag, so calling bind on this view again would
        // throw.
        this.mboundView0.setTag(null);
        this.textName = (TextView) bindings[1];
        this.textMemberCount = (TextView) bindings[2];
        this.textCancel = (TextView) bindings[3];
        this.textJoin = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is set; requestRebind then schedules the pass that clears it.
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 is the whole pass, which turns hasPendingBindings false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemJoinLocationVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or with none, throws instead of being bound.
        if (!"layout/daltavia_item_join_location_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemJoinLocationVideoBinding(bindingComponent, view);
    }
}
