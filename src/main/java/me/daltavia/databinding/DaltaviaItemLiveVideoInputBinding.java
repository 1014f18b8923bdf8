/*
 * Data-binding class for a chat input row. The constructor maps the layout into a five-slot array,
 * with slot 0 the root LinearLayout and slots 1 to 4 the input, rose, gift and send views. Every
 * inflate overload ends in a bound instance. The four-argument overload goes through
 * DataBindingUtil with the layout resource, and the two-argument one inflates without a parent and
 * hands the view to bind, whose tag check guards the casts. The overloads without a component
 * argument use DataBindingUtil's default component.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of daltavia_item_live_video_input: a live-video room's chat input with its send,
 * single-rose and gift buttons. There are no variables or observed fields.
 */
public class DaltaviaItemLiveVideoInputBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes must match the constructor's casts; for example, btnSend sits at slot 4 and is
        // read from bindings[4] as a Button.
        sViewsWithIds.put(me.daltavia.R.id.txtInput, 1);
        sViewsWithIds.put(me.daltavia.R.id.btnSingleRose, 2);
        sViewsWithIds.put(me.daltavia.R.id.btnGift, 3);
        sViewsWithIds.put(me.daltavia.R.id.btnSend, 4);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.TextView btnGift;
    @NonNull
    public final android.widget.Button btnSend;
    @NonNull
    public final android.widget.ImageView btnSingleRose;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.EditText txtInput;

    public DaltaviaItemLiveVideoInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnGift = (android.widget.TextView) bindings[3];
        this.btnSend = (android.widget.Button) bindings[4];
        this.btnSingleRose = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout tag, so a later bind on the same view throws.
        this.mboundView0.setTag(null);
        this.txtInput = (android.widget.EditText) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set; requestRebind schedules the pass that resets it.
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
        // There are no observed fields, so the switch has no cases and every change is reported as
        // not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset to 0 under the lock. There are no expressions to evaluate,
        // so the reset is what ends the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaItemLiveVideoInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the resource into root, attaching it only when attachToRoot is
        // true, and returns the binding created for the new view.
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveVideoInputBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_video_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the view is not attached anywhere and its root layout
        // attributes have no parent to apply to. bind then checks its tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_video_input, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaItemLiveVideoInputBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemLiveVideoInputBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing tag throws, so a view from another layout is never cast to these
        // fields.
        if (!"layout/daltavia_item_live_video_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveVideoInputBinding(bindingComponent, view);
    }
}
