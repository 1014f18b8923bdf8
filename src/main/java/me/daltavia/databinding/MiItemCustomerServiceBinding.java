/*
 * Wraps the mi_item_customer_service layout, whose root is itself the one text view, through a
 * single-slot array. The constructor clears the root's marker tag and schedules a pass that only
 * resets the dirty flag. bind checks the marker before constructing.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for the mi_item_customer_service layout, the customer-service row that the roses
 * product screen includes. It binds only its root and declares no variables.
 */
public class MiItemCustomerServiceBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * With no id table, mapBindings maps the root alone, into slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * -1L has every bit set, so the binding counts as pending even before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private final TextView mboundView0;

    public MiItemCustomerServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot is enough, since only the root is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        // Clearing the marker means a later bind on this text view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The binding starts with 0x1 set so a first pass is scheduled, though that pass
            // changes nothing on screen.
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
        // Every variable id is declined, so callers get false for any value they set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags unread, leaving hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static MiItemCustomerServiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A text view bound once has a null tag, so this throws with null in the message.
        if (!"layout/mi_item_customer_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MiItemCustomerServiceBinding(bindingComponent, view);
    }
}
