/*
 * Binds the live_special_effect layout, mapping its root and two text views into fields through a
 * three-slot array. The constructor clears the root's marker tag and schedules a pass. That pass
 * only resets the dirty flag, so the text of either view is set by callers. bind checks the marker
 * before constructing.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for live_special_effect, the love room's enter and VIP chat effects.
 */
public class LiveSpecialEffectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The root holds slot 0, so the two texts take 1 and 2, matching the constructor's casts.
        sViewsWithIds.put(me.daltavia.R.id.txt_enter_room, 1);
        sViewsWithIds.put(me.daltavia.R.id.txt_vip_chat, 2);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtEnterRoom;
    @NonNull
    public final android.widget.TextView txtVipChat;

    public LiveSpecialEffectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root and two id-mapped views; a missing id leaves its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the marker gone, a second bind on this root throws.
        this.mboundView0.setTag(null);
        this.txtEnterRoom = (android.widget.TextView) bindings[1];
        this.txtVipChat = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // The binding starts dirty so a first pass is scheduled, though that pass changes nothing
        // on screen.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A lone bit works because no variable owns one.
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
        // No field slots exist, so this always declines.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags unread, since no view value depends on them.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LiveSpecialEffectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A wrong or cleared tag, such as null after binding once, ends in this exception.
        if (!"layout/live_special_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveSpecialEffectBinding(bindingComponent, view);
    }
}
