/*
 * Binds the live_dynamic layout by mapping its root frame and one list view into fields through a
 * two-slot array. A rebind only clears the dirty flag, so no view value is ever set here.
 * Construction happens only through bind, after the layout marker tag is checked.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for live_dynamic, the love room's chat list.
 */
public class LiveDynamicBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the list takes slot 1, which the constructor casts from.
        sViewsWithIds.put(me.daltavia.R.id.msg_list, 1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ListView msgList;

    public LiveDynamicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list; a layout without the msg_list id leaves msgList null.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgList = (android.widget.ListView) bindings[1];
        setRootTag(root);
        // The binding starts dirty so a first pass is scheduled, though that pass changes nothing
        // on screen.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variable owns a bit, so the single bit 0x1 stands for everything.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unhandled
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super means no field slots are registered, so no change can mark this
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The old flags are not read because no view depends on them; clearing makes
            // hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LiveDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Clearing the root tag in the constructor means calling bind twice on one view throws
        // here with a null tag.
        if (!"layout/live_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveDynamicBinding(bindingComponent, view);
    }
}
