/*
 * Binds the live_mic_apply layout, mapping its root, an image and two text views into fields
 * through a four-slot array. The constructor clears the root's marker tag and schedules a pass.
 * Because that pass only resets the dirty flag, showing the image or setting either text is left
 * to callers. bind is the one factory and rejects any view without the marker.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for live_mic_apply, the love room's mic-apply button with its applicant count.
 */
public class LiveMicApplyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because the root takes 0; each number matches a cast in the
        // constructor.
        sViewsWithIds.put(me.daltavia.R.id.img_no_apply_mic, 1);
        sViewsWithIds.put(me.daltavia.R.id.txt_apply_num, 2);
        sViewsWithIds.put(me.daltavia.R.id.txt_apply_state, 3);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.ImageView imgNoApplyMic;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView txtApplyNum;
    @NonNull
    public final android.widget.TextView txtApplyState;

    public LiveMicApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots are the root and three id-mapped views; any id absent from the layout leaves
        // its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgNoApplyMic = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the marker is cleared, bind refuses this root.
        this.mboundView0.setTag(null);
        this.txtApplyNum = (android.widget.TextView) bindings[2];
        this.txtApplyState = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // The binding starts dirty so a first pass is scheduled, though that pass changes nothing
        // on screen.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers everything since nothing owns a separate bit.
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
        // Zero field slots are registered, so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LiveMicApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The message includes whatever tag was found, such as null for a root that was already
        // bound.
        if (!"layout/live_mic_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveMicApplyBinding(bindingComponent, view);
    }
}
