/*
 * Data-binding class for a message list layout: a FrameLayout root that holds one ListView, mapped
 * into a two-slot array and kept as fields. It has no variables, includes or observed fields, so
 * its only work is keeping the dirty flag. The inflate and bind overloads mirror each other: the
 * overloads without a component use DataBindingUtil's default one, the parentless inflate goes
 * through bind, and bind rejects any view whose tag is not this layout's.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of daltavia_item_live_video_msg: the list of a live-video room's chat messages.
 * There are no variables or observed fields.
 */
public class DaltaviaItemLiveVideoMsgBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // msgList takes slot 1 and the root slot 0, hence the array size of 2 in the constructor.
        sViewsWithIds.put(me.daltavia.R.id.msgList, 1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ListView msgList;

    public DaltaviaItemLiveVideoMsgBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag drops the layout tag, so binding this view a second time throws.
        this.mboundView0.setTag(null);
        this.msgList = (android.widget.ListView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, then requestRebind schedules the pass that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag alone decides, because there are no child bindings to ask.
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
        // The switch has no cases because nothing is observed, so every change is reported as not
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock; there are no expressions, so resetting is
        // all the pass does.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaItemLiveVideoMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns the binding made for it.
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveVideoMsgBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_video_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the inflated view stays unattached and its root layout attributes are
        // not applied; bind then checks its tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_video_msg, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoMsgBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoMsgBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing tag throws before the FrameLayout and ListView casts can run.
        if (!"layout/daltavia_item_live_video_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveVideoMsgBinding(bindingComponent, view);
    }
}
