/*
 * Data-binding class for a profile-form layout. The constructor maps the inflated tree into a
 * nine-slot array, with slot 0 the root LinearLayout and slots 1 to 8 the views in the id table,
 * and keeps them as fields. It has no includes, variables or observed fields, so its binding pass
 * only resets the dirty flag. bind refuses any root whose tag is not this layout's.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.daltavia.view.Loading;
import com.elvavik.view.BlockListView;

import me.daltavia.R;

/**
 * Binding for the daltavia_item_guest_info layout (the guest's profile form): the root plus eight
 * views found by id. It declares no variables.
 */
public class DaltaviaItemGuestInfoBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows the flag to bit 0.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    public final BlockListView baseInfoList;

    public final TextView btnCommit;

    public final EditText editRemark;

    public final BlockListView friendsList;

    public final LinearLayout layoutRemark;

    public final LinearLayout layoutScore;

    public final Loading loading;

    public final TextView rightText;

    static {
        // Indexes 1 to 8 must match the constructor's casts and stay below the array size of 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutScore, 1);
        sViewsWithIds.put(R.id.rightText, 2);
        sViewsWithIds.put(R.id.baseInfoList, 3);
        sViewsWithIds.put(R.id.friendsList, 4);
        sViewsWithIds.put(R.id.layoutRemark, 5);
        sViewsWithIds.put(R.id.editRemark, 6);
        sViewsWithIds.put(R.id.btnCommit, 7);
        sViewsWithIds.put(R.id.loading, 8);
    }

    public DaltaviaItemGuestInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, so a second bind on the same view throws.
        this.mboundView0.setTag(null);
        this.layoutScore = (LinearLayout) bindings[1];
        this.rightText = (TextView) bindings[2];
        this.baseInfoList = (BlockListView) bindings[3];
        this.friendsList = (BlockListView) bindings[4];
        this.layoutRemark = (LinearLayout) bindings[5];
        this.editRemark = (EditText) bindings[6];
        this.btnCommit = (TextView) bindings[7];
        this.loading = (Loading) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses; requestRebind then schedules the pass that
            // clears it.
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
        // There is nothing to apply. Clearing the flag is what makes hasPendingBindings return
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemGuestInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or no tag at all, throws before the constructor's casts run.
        if (!"layout/daltavia_item_guest_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemGuestInfoBinding(bindingComponent, view);
    }
}
