/*
 * Collects the five custom gift and effect views of the gift overlay so the owning view can drive
 * them directly. It also runs a rebind cycle with nothing in it. bind checks the root marker, and
 * the constructor fills six slots from sViewsWithIds and invalidates. executeBindings does no more
 * than clear the dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for daltavia_view_gift_send_effect, the overlay of GiftSendAndEffectView: the gift panel
 * and the gift and sweetheart effects. It declares no variables.
 */
public class DaltaviaViewGiftSendEffectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the array slot mapBindings fills: 1 to 4 are the effect views and 5 is the
        // gift panel, with slot 0 being the root.
        sViewsWithIds.put(me.daltavia.R.id.show_rose_effect_view, 1);
        sViewsWithIds.put(me.daltavia.R.id.super_gift_view, 2);
        sViewsWithIds.put(me.daltavia.R.id.sweethearts_effect_view, 3);
        sViewsWithIds.put(me.daltavia.R.id.sweethearts_super_effect_view, 4);
        sViewsWithIds.put(me.daltavia.R.id.send_gifts_view, 5);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.daltavia.view.SendGiftsView sendGiftsView;
    @NonNull
    public final com.daltavia.view.ShowRoseEffectView showRoseEffectView;
    @NonNull
    public final com.daltavia.view.SuperGiftView superGiftView;
    @NonNull
    public final com.daltavia.view.SweetheartsEffectView sweetheartsEffectView;
    @NonNull
    public final com.daltavia.view.SweetheartsEffectView sweetheartsSuperEffectView;

    public DaltaviaViewGiftSendEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the root's layout marker, so a later bind on this view fails the tag test.
        this.mboundView0.setTag(null);
        this.sendGiftsView = (com.daltavia.view.SendGiftsView) bindings[5];
        this.showRoseEffectView = (com.daltavia.view.ShowRoseEffectView) bindings[1];
        this.superGiftView = (com.daltavia.view.SuperGiftView) bindings[2];
        // Both sweetheart fields share the SweetheartsEffectView type but come from separate ids,
        // in slots 3 and 4.
        this.sweetheartsEffectView = (com.daltavia.view.SweetheartsEffectView) bindings[3];
        this.sweetheartsSuperEffectView = (com.daltavia.view.SweetheartsEffectView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 stands for a full rebind and replaces the all-ones start; requestRebind then
                // schedules the pass.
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

    /**
     * The layout declares no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unhandled
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing is the whole pass; hasPendingBindings then reports false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaViewGiftSendEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's marker throws here, before any view is cast.
        if (!"layout/daltavia_view_gift_send_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewGiftSendEffectBinding(bindingComponent, view);
    }
}
