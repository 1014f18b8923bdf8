/*
 * Turns the activity_video_ring view tree into typed fields and runs a dirty-flag cycle that has
 * nothing to bind. sViewsWithIds fixes the array slot of each view, and the constructor copies
 * those slots into fields. It then calls invalidateAll, which schedules a pass in which
 * executeBindings only clears the flags. Instances come from the inflate overloads, which end in
 * DataBindingUtil.inflate or in bind, and bind demands the root's layout tag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityVideoRingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the tagged
     * root, so the ids fill slots 1 to 9 and the constructor asks for 10 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.avatarBg, 1);
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.avatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.cupidIcon, 3);
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.nickname, 4);
        sViewsWithIds.put(me.daltavia.R.id.inviteDesc, 5);
        sViewsWithIds.put(me.daltavia.R.id.callInView, 6);
        sViewsWithIds.put(me.daltavia.R.id.spendRoses, 7);
        sViewsWithIds.put(me.daltavia.R.id.price, 8);
        sViewsWithIds.put(me.daltavia.R.id.redBag, 9);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.ImageView avatarBg;
    @NonNull
    public final com.daltavia.view.VideoCallInView callInView;
    @NonNull
    public final android.widget.ImageView cupidIcon;
    @NonNull
    public final android.widget.TextView inviteDesc;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final com.daltavia.view.RedEnvelopeView redBag;
    @NonNull
    public final android.widget.LinearLayout spendRoses;

    public ActivityVideoRingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that this binding observes no local fields, which matches the
        // empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[2];
        this.avatarBg = (android.widget.ImageView) bindings[1];
        this.callInView = (com.daltavia.view.VideoCallInView) bindings[6];
        this.cupidIcon = (android.widget.ImageView) bindings[3];
        this.inviteDesc = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapping has used it, so a later static bind on this
        // same root fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.nickname = (android.widget.TextView) bindings[4];
        this.price = (android.widget.TextView) bindings[8];
        this.redBag = (com.daltavia.view.RedEnvelopeView) bindings[9];
        this.spendRoses = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass only after every field and the root
        // tag are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x1 is the one bit this binding uses to mean
                // everything must be rebound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, so this is true from construction until executeBindings
            // runs, and again after every invalidateAll.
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
        // Reads and clears the flags under the same lock as invalidateAll. A concurrent invalidate
        // is therefore either consumed now or left set for the next pass. With no expressions,
        // clearing them is all this pass does.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default DataBindingComponent; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityVideoRingBinding>inflate(inflater, me.daltavia.R.layout.activity_video_ring, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container resolves the root's layout parameters, and then
        // goes through bind for the tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_video_ring, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoRingBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoRingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view without this exact tag fails here, including one whose tag is null; for
        // example, a view from another layout throws with its own tag in the message.
        if (!"layout/activity_video_ring_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoRingBinding(bindingComponent, view);
    }
}
