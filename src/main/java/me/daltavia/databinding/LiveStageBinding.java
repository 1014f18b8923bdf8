/*
 * Binds the live_stage layout, mapping its root and twelve id-tagged views (five avatar views,
 * three bubble layouts with their texts, and the mic-connect text) through a thirteen-slot array.
 * The constructor clears the root's marker tag and schedules a pass. That pass only resets the
 * dirty flag, so filling avatars and bubbles is up to callers. bind checks the marker before
 * constructing.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for live_stage, the love room's stage: the presenter, the guest and three VIP seats,
 * the VIPs' chat bubbles and the mic-connect banner.
 */
public class LiveStageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // After presenter (1), main guest (2) and mic-connect text (3), each VIP seat takes three
        // slots in the order bubble layout, bubble text, avatar. Seat n's avatar is at 3n + 3, so
        // guest2 is at 9 and guest3 at 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.presenter, 1);
        sViewsWithIds.put(me.daltavia.R.id.main_guest, 2);
        sViewsWithIds.put(me.daltavia.R.id.txt_mic_connect, 3);
        sViewsWithIds.put(me.daltavia.R.id.layout_bubble1, 4);
        sViewsWithIds.put(me.daltavia.R.id.text_bubble1, 5);
        sViewsWithIds.put(me.daltavia.R.id.guest1, 6);
        sViewsWithIds.put(me.daltavia.R.id.layout_bubble2, 7);
        sViewsWithIds.put(me.daltavia.R.id.text_bubble2, 8);
        sViewsWithIds.put(me.daltavia.R.id.guest2, 9);
        sViewsWithIds.put(me.daltavia.R.id.layout_bubble3, 10);
        sViewsWithIds.put(me.daltavia.R.id.text_bubble3, 11);
        sViewsWithIds.put(me.daltavia.R.id.guest3, 12);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final com.daltavia.view.LiveAvatarView guest1;
    @NonNull
    public final com.daltavia.view.LiveAvatarView guest2;
    @NonNull
    public final com.daltavia.view.LiveAvatarView guest3;
    @NonNull
    public final android.widget.LinearLayout layoutBubble1;
    @NonNull
    public final android.widget.LinearLayout layoutBubble2;
    @NonNull
    public final android.widget.LinearLayout layoutBubble3;
    @NonNull
    public final com.daltavia.view.LiveAvatarView mainGuest;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.daltavia.view.LiveAvatarView presenter;
    @NonNull
    public final android.widget.TextView textBubble1;
    @NonNull
    public final android.widget.TextView textBubble2;
    @NonNull
    public final android.widget.TextView textBubble3;
    @NonNull
    public final android.widget.TextView txtMicConnect;

    public LiveStageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots are the root plus twelve id-mapped views; a missing id leaves its field
        // null.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // The avatar slots step by three, interleaved with their bubble layouts and texts.
        this.guest1 = (com.daltavia.view.LiveAvatarView) bindings[6];
        this.guest2 = (com.daltavia.view.LiveAvatarView) bindings[9];
        this.guest3 = (com.daltavia.view.LiveAvatarView) bindings[12];
        this.layoutBubble1 = (android.widget.LinearLayout) bindings[4];
        this.layoutBubble2 = (android.widget.LinearLayout) bindings[7];
        this.layoutBubble3 = (android.widget.LinearLayout) bindings[10];
        this.mainGuest = (com.daltavia.view.LiveAvatarView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the marker makes bind refuse this root afterwards.
        this.mboundView0.setTag(null);
        this.presenter = (com.daltavia.view.LiveAvatarView) bindings[1];
        this.textBubble1 = (android.widget.TextView) bindings[5];
        this.textBubble2 = (android.widget.TextView) bindings[8];
        this.textBubble3 = (android.widget.TextView) bindings[11];
        this.txtMicConnect = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // The binding starts dirty so a first pass is scheduled, though that pass changes nothing
        // on screen.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit stands for all state, as there are no variables.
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
        // Nothing is observed, so no change can make this dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared unread because no view depends on them.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LiveStageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root already bound has a null tag and fails here.
        if (!"layout/live_stage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveStageBinding(bindingComponent, view);
    }
}
