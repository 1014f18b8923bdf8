/*
 * Maps fourteen marked views of the incoming video call panel into public fields, so the owning
 * view can set text, images and waves on them directly. The class itself binds no values. bind
 * checks the root tag, and the constructor fills a fifteen-slot array and invalidates. After that,
 * executeBindings only clears the dirty flag. The three answer groups share one shape: a layout
 * holding a wave, an image and a label.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.WaveView;

import me.daltavia.R;

/**
 * Binding for the daltavia_video_call_in layout, the answer buttons of VideoCallInView: reject,
 * accept and cancel, each with its wave and label, and the two lines of text. It declares no
 * variables.
 */
public class DaltaviaVideoCallInBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Values are array slots: 2 to 5 are the reject layout, wave, image and label, 6 to 9 the
        // same for cancel, and 10 to 13 for accept; 1 and 14 are the two text views, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.daltaviaVideoSpend, 1);
        sViewsWithIds.put(R.id.refuseLayout, 2);
        sViewsWithIds.put(R.id.rejectWaveView, 3);
        sViewsWithIds.put(R.id.daltaviaVideoReject, 4);
        sViewsWithIds.put(R.id.rejectText, 5);
        sViewsWithIds.put(R.id.cancelInviteLayout, 6);
        sViewsWithIds.put(R.id.cancelWaveView, 7);
        sViewsWithIds.put(R.id.cancelBtn, 8);
        sViewsWithIds.put(R.id.cancelText, 9);
        sViewsWithIds.put(R.id.acceptLayout, 10);
        sViewsWithIds.put(R.id.acceptWaveView, 11);
        sViewsWithIds.put(R.id.daltaviaVideoAccept, 12);
        sViewsWithIds.put(R.id.acceptText, 13);
        sViewsWithIds.put(R.id.daltaviaVideoBottomContent, 14);
    }

    /**
     * -1 sets every bit, so the object counts as pending even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    public final TextView daltaviaVideoSpend;

    public final RelativeLayout refuseLayout;

    public final WaveView rejectWaveView;

    public final ImageView daltaviaVideoReject;

    public final TextView rejectText;

    public final RelativeLayout cancelInviteLayout;

    public final WaveView cancelWaveView;

    public final ImageView cancelBtn;

    public final TextView cancelText;

    public final RelativeLayout acceptLayout;

    public final WaveView acceptWaveView;

    public final ImageView daltaviaVideoAccept;

    public final TextView acceptText;

    public final TextView daltaviaVideoBottomContent;

    public DaltaviaVideoCallInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is the root plus the fourteen ids, so every index in sViewsWithIds has a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag drops the marker bind matched, so the same view cannot be bound
        // twice.
        this.mboundView0.setTag(null);
        // Each cast has to match the widget type in the layout; a mismatch throws
        // ClassCastException here at construction.
        this.daltaviaVideoSpend = (TextView) bindings[1];
        this.refuseLayout = (RelativeLayout) bindings[2];
        this.rejectWaveView = (WaveView) bindings[3];
        this.daltaviaVideoReject = (ImageView) bindings[4];
        this.rejectText = (TextView) bindings[5];
        this.cancelInviteLayout = (RelativeLayout) bindings[6];
        this.cancelWaveView = (WaveView) bindings[7];
        this.cancelBtn = (ImageView) bindings[8];
        this.cancelText = (TextView) bindings[9];
        this.acceptLayout = (RelativeLayout) bindings[10];
        this.acceptWaveView = (WaveView) bindings[11];
        this.daltaviaVideoAccept = (ImageView) bindings[12];
        this.acceptText = (TextView) bindings[13];
        this.daltaviaVideoBottomContent = (TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit means a full rebind, and requestRebind schedules executeBindings to
            // consume it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing comes from expressions, so the pass only clears the flag, and hasPendingBindings
        // turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaVideoCallInBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker is accepted; anything else throws a
        // RuntimeException that names the tag found.
        if (!"layout/daltavia_video_call_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaVideoCallInBinding(bindingComponent, view);
    }
}
