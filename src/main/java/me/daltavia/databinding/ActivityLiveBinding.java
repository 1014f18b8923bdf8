/*
 * Data-binding class for the live room layout. mapBindings walks the inflated tree once and fills
 * a 16-slot array: slot 0 is the root, slots 1 to 6 hold the child bindings of the six included
 * layouts, and slots 7 to 15 hold the views found by id. There are no variables, so this binding's
 * own pass only clears its dirty flag. invalidateAll, hasPendingBindings and executeBindings each
 * forward to the six child bindings in the same order, so the includes refresh whenever this
 * binding does. bind accepts only a root tagged as this layout.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for activity_live, the love room (LiveActivity): the background, notice, loading layer,
 * laughter, SOS and gift views, and the bindings of its header, stage, chat list, effects, mic
 * apply button and footer. It declares no variables.
 */
public class ActivityLiveBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 16 equals the array size passed to mapBindings. Index 0 is the root that holds
        // the includes. The three arrays must stay the same length and in matching order, because
        // each position pairs a layout name with its slot and its resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The includes are direct children of the root, in this order.
        sIncludes.setIncludes(0,
            new String[] {"live_header", "live_stage", "live_dynamic", "live_special_effect", "live_mic_apply", "live_footer"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {me.daltavia.R.layout.live_header, me.daltavia.R.layout.live_stage, me.daltavia.R.layout.live_dynamic, me.daltavia.R.layout.live_special_effect, me.daltavia.R.layout.live_mic_apply, me.daltavia.R.layout.live_footer});
        // Slots 7 to 15 continue after the include slots, so each view id gets its own index in
        // the binding array. The constructor's casts read these same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.bg, 7);
        sViewsWithIds.put(me.daltavia.R.id.notice_layout, 8);
        sViewsWithIds.put(me.daltavia.R.id.notice, 9);
        sViewsWithIds.put(me.daltavia.R.id.laughter_view, 10);
        sViewsWithIds.put(me.daltavia.R.id.sos_view, 11);
        sViewsWithIds.put(me.daltavia.R.id.gift_send_and_effect_view, 12);
        sViewsWithIds.put(me.daltavia.R.id.layout_loading, 13);
        sViewsWithIds.put(me.daltavia.R.id.progressBar, 14);
        sViewsWithIds.put(me.daltavia.R.id.txt_loading, 15);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.ImageView bg;
    @NonNull
    public final me.daltavia.databinding.LiveDynamicBinding dynamic;
    @NonNull
    public final me.daltavia.databinding.LiveFooterBinding footer;
    @NonNull
    public final com.daltavia.view.GiftSendAndEffectView giftSendAndEffectView;
    @NonNull
    public final me.daltavia.databinding.LiveHeaderBinding header;
    @NonNull
    public final com.daltavia.view.LaughterView laughterView;
    @NonNull
    public final android.widget.RelativeLayout layoutLoading;
    /**
     * The root is kept privately; the constructor clears its tag once mapping is done.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final me.daltavia.databinding.LiveMicApplyBinding miApply;
    @NonNull
    public final android.widget.TextView notice;
    @NonNull
    public final android.widget.LinearLayout noticeLayout;
    @NonNull
    public final com.daltavia.view.Loading progressBar;
    @NonNull
    public final com.daltavia.view.LiveSOSView sosView;
    @NonNull
    public final me.daltavia.databinding.LiveSpecialEffectBinding specialEffect;
    @NonNull
    public final me.daltavia.databinding.LiveStageBinding stage;
    @NonNull
    public final android.widget.TextView txtLoading;

    public ActivityLiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array by tag and id. A slot number in the casts below that disagreed with the
        // tables above would cast the wrong object and throw.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bg = (android.widget.ImageView) bindings[7];
        this.dynamic = (me.daltavia.databinding.LiveDynamicBinding) bindings[3];
        this.footer = (me.daltavia.databinding.LiveFooterBinding) bindings[6];
        this.giftSendAndEffectView = (com.daltavia.view.GiftSendAndEffectView) bindings[12];
        this.header = (me.daltavia.databinding.LiveHeaderBinding) bindings[1];
        this.laughterView = (com.daltavia.view.LaughterView) bindings[10];
        this.layoutLoading = (android.widget.RelativeLayout) bindings[13];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout tag that bind checks, so calling bind again
        // on this same root would throw.
        this.mboundView0.setTag(null);
        this.miApply = (me.daltavia.databinding.LiveMicApplyBinding) bindings[5];
        this.notice = (android.widget.TextView) bindings[9];
        this.noticeLayout = (android.widget.LinearLayout) bindings[8];
        this.progressBar = (com.daltavia.view.Loading) bindings[14];
        this.sosView = (com.daltavia.view.LiveSOSView) bindings[11];
        this.specialEffect = (me.daltavia.databinding.LiveSpecialEffectBinding) bindings[4];
        this.stage = (me.daltavia.databinding.LiveStageBinding) bindings[2];
        this.txtLoading = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // Marks this binding and every include dirty, so the first pass runs at the next rebind.
        invalidateAll();
    }

    /**
     * Only bit 0 is set for this binding. Each include is then invalidated before requestRebind
     * schedules a single pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        header.invalidateAll();
        stage.invalidateAll();
        dynamic.invalidateAll();
        specialEffect.invalidateAll();
        miApply.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any of the six includes has work left; the first dirty one
     * found ends the check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (stage.hasPendingBindings()) {
            return true;
        }
        if (dynamic.hasPendingBindings()) {
            return true;
        }
        if (specialEffect.hasPendingBindings()) {
            return true;
        }
        if (miApply.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * There are no variables, so every id is reported as not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unhandled
        return false;
    }

    /**
     * Nothing is observed, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is cleared under the lock before the child passes run. An invalidateAll that
     * arrives meanwhile sets the flag again and is not lost.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each include's pending bindings run right away, in the same order used by invalidateAll.
        header.executePendingBindings();
        stage.executePendingBindings();
        dynamic.executePendingBindings();
        specialEffect.executePendingBindings();
        miApply.executePendingBindings();
        footer.executePendingBindings();
    }

    @NonNull
    public static ActivityLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A plain string compare: a null tag, or a tag from another layout, throws before any cast
        // is tried.
        if (!"layout/activity_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveBinding(bindingComponent, view);
    }
}
