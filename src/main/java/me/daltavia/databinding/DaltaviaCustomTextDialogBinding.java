/*
 * Gives typed access to the views of an inflated daltavia_custom_text_dialog tree: a title row
 * with a close button, a content text, and a button row with a negative and a positive button that
 * each hold a main and a side text. The constructor fills every field from one mapBindings pass
 * and calls invalidateAll, which sets mDirtyFlags and schedules a pass. executeBindings only
 * clears the flags, since nothing in the layout is bound to data. Callers get an instance through
 * the inflate or bind methods.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the daltavia_custom_text_dialog layout: the root plus thirteen views found by id. It
 * has no includes, no variables and no observed fields.
 */
public class DaltaviaCustomTextDialogBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the array from mapBindings: slots 1 to 13, with the root at
     * 0.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts as all ones so the binding reports pending work from construction until the first
     * executeBindings clears it; invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public final View bottomDivide;

    public final LinearLayout btnLayout;

    public final RelativeLayout closeBtn;

    public final ImageView closeImg;

    public final TextView contentText;

    private final RelativeLayout mboundView0;

    public final RelativeLayout negativeBtn;

    public final TextView negativeMainText;

    public final TextView negativeSideText;

    public final RelativeLayout positiveBtn;

    public final TextView positiveMainText;

    public final TextView positiveSideText;

    public final LinearLayout titleLayout;

    public final TextView titleText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.closeBtn, 3);
        sViewsWithIds.put(R.id.closeImg, 4);
        sViewsWithIds.put(R.id.contentText, 5);
        sViewsWithIds.put(R.id.bottomDivide, 6);
        sViewsWithIds.put(R.id.btnLayout, 7);
        sViewsWithIds.put(R.id.negativeBtn, 8);
        sViewsWithIds.put(R.id.negativeMainText, 9);
        sViewsWithIds.put(R.id.negativeSideText, 10);
        sViewsWithIds.put(R.id.positiveBtn, 11);
        sViewsWithIds.put(R.id.positiveMainText, 12);
        sViewsWithIds.put(R.id.positiveSideText, 13);
    }

    public DaltaviaCustomTextDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observer slots, since the binding watches no observable fields.
        super(bindingComponent, root, 0);
        // 14 slots: the root plus the thirteen ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomDivide = (View) bindings[6];
        this.btnLayout = (LinearLayout) bindings[7];
        this.closeBtn = (RelativeLayout) bindings[3];
        this.closeImg = (ImageView) bindings[4];
        this.contentText = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removing the layout tag makes a later bind on this root throw instead of building a
        // second binding.
        this.mboundView0.setTag(null);
        this.negativeBtn = (RelativeLayout) bindings[8];
        this.negativeMainText = (TextView) bindings[9];
        this.negativeSideText = (TextView) bindings[10];
        this.positiveBtn = (RelativeLayout) bindings[11];
        this.positiveMainText = (TextView) bindings[12];
        this.positiveSideText = (TextView) bindings[13];
        this.titleLayout = (LinearLayout) bindings[1];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses, and it marks a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings runs; there are no
            // included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Empty switch, so every variable id returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever handled here.
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting the flags under the lock is the whole pass; no view is updated from data.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaCustomTextDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaCustomTextDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout into or against root and returns
        // this binding type.
        return DataBindingUtil.<DaltaviaCustomTextDialogBinding>inflate(inflater, R.layout.daltavia_custom_text_dialog, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaCustomTextDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaCustomTextDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the root gets no layout params from a parent before bind
        // checks its tag.
        return bind(inflater.inflate(R.layout.daltavia_custom_text_dialog, null, false), bindingComponent);
    }

    public static DaltaviaCustomTextDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaCustomTextDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the untouched root of daltavia_custom_text_dialog passes. A wrong or already bound
        // view throws.
        if (!"layout/daltavia_custom_text_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaCustomTextDialogBinding(bindingComponent, view);
    }
}
