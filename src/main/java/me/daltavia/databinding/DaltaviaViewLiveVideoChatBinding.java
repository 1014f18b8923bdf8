/*
 * Holds the video chat panel's apply button and two child bindings built from included layouts,
 * and keeps all of them in step. invalidateAll, hasPendingBindings and executeBindings each handle
 * this object's own dirty bits. Each then passes the call to the message binding and after it the
 * input binding, so one rebind here also settles both children. Two local field slots are reserved
 * with the base class, and a change reported on either one sets its own bit.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of daltavia_view_live_video_chat: the message list and the input bar (both included),
 * and the button that applies for the video. Pending state and invalidation are forwarded to the
 * included bindings.
 */
public class DaltaviaViewLiveVideoChatBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in total: the root, the two included bindings and the apply button.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        // Under slot 0, the root, the two include tags become child bindings in slots 1 and 2,
        // pairing names, slots and layout ids by position in the three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"daltavia_item_live_video_msg", "daltavia_item_live_video_input"},
            new int[] {1, 2},
            new int[] {me.daltavia.R.layout.daltavia_item_live_video_msg, me.daltavia.R.layout.daltavia_item_live_video_input});
        sViewsWithIds = new android.util.SparseIntArray();
        // The apply button takes slot 3, after the two include slots.
        sViewsWithIds.put(me.daltavia.R.id.teamApplyLive, 3);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @Nullable
    public final me.daltavia.databinding.DaltaviaItemLiveVideoInputBinding inputLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    public final me.daltavia.databinding.DaltaviaItemLiveVideoMsgBinding msgLayout;
    @NonNull
    public final com.daltavia.view.VideoLiveApplyButtonView teamApplyLive;

    public DaltaviaViewLiveVideoChatBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observed local fields, ids 0 and 1, which onFieldChange handles.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slots 1 and 2 hold child binding objects rather than views, because sIncludes registered
        // them as includes.
        this.inputLayout = (me.daltavia.databinding.DaltaviaItemLiveVideoInputBinding) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgLayout = (me.daltavia.databinding.DaltaviaItemLiveVideoMsgBinding) bindings[1];
        this.teamApplyLive = (com.daltavia.view.VideoLiveApplyButtonView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies above the field bits 0x1 and 0x2, so a full rebind is never
                // confused with either field change.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so after this call both of them also report
        // pending work.
        msgLayout.invalidateAll();
        inputLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The panel is pending when it or either child has work; its own flags are checked first.
        if (msgLayout.hasPendingBindings()) {
            return true;
        }
        if (inputLayout.hasPendingBindings()) {
            return true;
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
        // Each local slot has its own bit: slot 0 sets 0x1 and slot 1 sets 0x2. For example, a
        // change on slot 1 with fieldId 0 turns flags 0 into 0x2 and returns true, and
        // hasPendingBindings then reports true.
        switch (localFieldId) {
            case 0 :
                // Only fieldId 0 marks the bit; any other id returns false and leaves the flags as
                // they were.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both children run their pending passes inside this one, message list first, so a single
        // executePendingBindings on the panel brings all three up to date.
        msgLayout.executePendingBindings();
        inputLayout.executePendingBindings();
    }
    public static DaltaviaViewLiveVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewLiveVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewLiveVideoChatBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_live_video_chat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaViewLiveVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewLiveVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached; bind then checks the root marker.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_live_video_chat, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaViewLiveVideoChatBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewLiveVideoChatBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing root marker throws before any include is mapped.
        if (!"layout/daltavia_view_live_video_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewLiveVideoChatBinding(bindingComponent, view);
    }
}
