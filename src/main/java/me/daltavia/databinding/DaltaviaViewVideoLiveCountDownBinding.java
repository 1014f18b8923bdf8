/*
 * Wraps an already inflated count-down layout so callers reach its two text views as typed fields.
 * Every static inflate and bind overload ends in the constructor. The constructor maps tagged
 * views into a three-slot array using the id table below, then marks the binding dirty and
 * schedules a rebind. Because executeBindings only reads and clears the dirty flag, a rebind sets
 * no view property here. The binding's use is typed view lookup.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of daltavia_view_video_live_count_down: the seconds left and the button that buys more
 * time with roses. There are no variables or observed fields.
 */
public class DaltaviaViewVideoLiveCountDownBinding extends android.databinding.ViewDataBinding  {

    /**
     * With no included layouts, mapBindings fills slots from the id table and the root alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is always the root, so ids start at 1; each slot number here has to match the
        // index the constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.timerText, 1);
        sViewsWithIds.put(me.daltavia.R.id.useRoses, 2);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView timerText;
    @NonNull
    public final android.widget.TextView useRoses;

    public DaltaviaViewVideoLiveCountDownBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root plus the two id-mapped views; a view with one of these ids
        // absent from the layout leaves its slot, and so its field, null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker once mapping has used it, so a
        // second bind on this same view finds a null tag and throws.
        this.mboundView0.setTag(null);
        this.timerText = (android.widget.TextView) bindings[1];
        this.useRoses = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Starting dirty makes the first pass run even though nothing has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable or field owns a bit of its own; any
                // nonzero value counts as pending.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under the same lock as invalidateAll means a call arriving after
        // this point leaves the flag set for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaViewVideoLiveCountDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoLiveCountDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoLiveCountDownBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_live_count_down, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoLiveCountDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoLiveCountDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach skips layout params from a container, then
        // routes through bind for the tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_live_count_down, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoLiveCountDownBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoLiveCountDownBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A freshly inflated root carries this marker; a root bound before has had its tag
        // cleared, so getTag returns null and the message ends in null.
        if (!"layout/daltavia_view_video_live_count_down_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoLiveCountDownBinding(bindingComponent, view);
    }
}
