/*
 * Exposes the frame inside the bottom bar's root as a public field and carries a rebind cycle with
 * nothing to bind. The static inflate and bind factories all end in the constructor. The
 * constructor maps the root and the frame by the slots in sViewsWithIds, then invalidates.
 * executeBindings only clears the dirty flag that hasPendingBindings reads.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of daltavia_view_video_bottom: the place the room's bottom panel is put in. There are
 * no variables or observed fields.
 */
public class DaltaviaViewVideoBottomBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The frame goes into slot 1; slot 0 is the root.
        sViewsWithIds.put(me.daltavia.R.id.includeLayout, 1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.FrameLayout includeLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DaltaviaViewVideoBottomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root plus the frame.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.includeLayout = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag that bind checked, so this root cannot be bound again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit for a full rebind replaces the all-ones start, so
                // hasPendingBindings stays true until the pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, set at construction or by invalidateAll, means a pass is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so every id is refused with false.
     */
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
        long dirtyFlags = 0;
        // Clearing under the lock is the entire pass; with no expressions nothing else is applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only when attachToRoot is true,
        // and builds the binding from the result.
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoBottomBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the root's layout_ attributes are not
        // applied; bind then verifies the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding bind(@NonNull android.view.View view) {
        // Delegates with the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoBottomBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view not tagged as this layout's root, a null tag
        // included.
        if (!"layout/daltavia_view_video_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoBottomBinding(bindingComponent, view);
    }
}
