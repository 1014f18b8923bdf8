/*
 * Wraps the root of the title bar layout in a binding that exposes no views and binds nothing. Its
 * only work is the dirty flag cycle: the constructor invalidates, and executeBindings clears the
 * flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding for the daltavia_item_navi layout, the title bar that the wallet and withdraw screens
 * include. It binds only its root and declares no variables.
 */
public class DaltaviaItemNaviBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;

    public DaltaviaItemNaviBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 1 covers only the root, because sViewsWithIds is null and no inner view is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker that bind checked, so binding the same view a second time
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 replaces the starting -1; either non-zero value makes hasPendingBindings return
            // true until executeBindings clears it.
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
        // With nothing to bind, clearing the flag under the lock is the entire pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemNaviBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, a null tag included, with a
        // RuntimeException.
        if (!"layout/daltavia_item_navi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemNaviBinding(bindingComponent, view);
    }
}
