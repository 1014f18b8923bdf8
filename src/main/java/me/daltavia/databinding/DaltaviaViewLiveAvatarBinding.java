/*
 * Keeps the avatar, speaking icon, nickname, offline label and mic button of one stage seat as
 * fields. They are found by mapping ids to slots when bind builds the object. The rebind cycle
 * runs but binds nothing: invalidateAll sets one dirty bit and requests a pass, and
 * executeBindings just clears it.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for daltavia_view_live_avatar, one seat of the love room's stage (LiveAvatarView).
 */
public class DaltaviaViewLiveAvatarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The value is the slot mapBindings writes the view into; 0 is kept for the root.
        sViewsWithIds.put(me.daltavia.R.id.avatar, 1);
        sViewsWithIds.put(me.daltavia.R.id.icon_speaking, 2);
        sViewsWithIds.put(me.daltavia.R.id.nickname, 3);
        sViewsWithIds.put(me.daltavia.R.id.txt_offline, 4);
        sViewsWithIds.put(me.daltavia.R.id.btn_mic, 5);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.ImageView btnMic;
    @NonNull
    public final android.widget.ImageView iconSpeaking;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView txtOffline;

    public DaltaviaViewLiveAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.btnMic = (android.widget.ImageView) bindings[5];
        this.iconSpeaking = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's marker tag, so bind on the same view a second time throws.
        this.mboundView0.setTag(null);
        this.nickname = (android.widget.TextView) bindings[3];
        this.txtOffline = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit replaces the all-ones start; requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a pass is owed, which is the case right after construction.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions, so clearing the flag is the entire pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaViewLiveAvatarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root marker passes; anything else, null included, throws a
        // RuntimeException.
        if (!"layout/daltavia_view_live_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewLiveAvatarBinding(bindingComponent, view);
    }
}
