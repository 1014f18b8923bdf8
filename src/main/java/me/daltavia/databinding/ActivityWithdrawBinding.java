/*
 * Maps the activity_withdraw view tree into typed fields and carries the included layout's
 * binding, navi, through the same invalidate, check and flush steps as this binding. The static
 * tables fix the slot numbers, and the constructor copies the slots into fields. It ends with
 * invalidateAll, which marks both bindings dirty and asks for a rebind. The rebind pass only
 * clears flags and flushes navi, and a whole-object change reported for navi sets this binding's
 * 0x1 flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of activity_withdraw plus the binding of the included daltavia_item_navi layout,
 * which is invalidated and flushed together with this binding.
 */
public class ActivityWithdrawBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Counts 14 slots: root 0, inner layout 1, navi 2 and eleven id views in 3 to 13, matching
        // the count passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        // Slot 1, the inner LinearLayout, contains the daltavia_item_navi include, whose binding goes
        // to slot 2. That is why view ids start at slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"daltavia_item_navi"},
            new int[] {2},
            new int[] {me.daltavia.R.layout.daltavia_item_navi});
        // Ids take consecutive slots from 3 to 13; the constructor reads the same numbers, so the
        // two lists must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.layout_alipay, 3);
        sViewsWithIds.put(me.daltavia.R.id.img_next, 4);
        sViewsWithIds.put(me.daltavia.R.id.alipay_auth, 5);
        sViewsWithIds.put(me.daltavia.R.id.layout_, 6);
        sViewsWithIds.put(me.daltavia.R.id.cash_amount, 7);
        sViewsWithIds.put(me.daltavia.R.id.cash_amount_arrival, 8);
        sViewsWithIds.put(me.daltavia.R.id.cash_management_fee, 9);
        sViewsWithIds.put(me.daltavia.R.id.cash_tax, 10);
        sViewsWithIds.put(me.daltavia.R.id.layout_confirm, 11);
        sViewsWithIds.put(me.daltavia.R.id.txt_agreement, 12);
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.progressBar, 13);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.TextView alipayAuth;
    @NonNull
    public final android.widget.TextView cashAmount;
    @NonNull
    public final android.widget.TextView cashAmountArrival;
    @NonNull
    public final android.widget.TextView cashManagementFee;
    @NonNull
    public final android.widget.TextView cashTax;
    @NonNull
    public final android.widget.ImageView imgNext;
    @NonNull
    public final android.widget.RelativeLayout layout;
    @NonNull
    public final android.widget.RelativeLayout layoutAlipay;
    @NonNull
    public final android.widget.LinearLayout layoutConfirm;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Filled from slot 2 with a binding object; invalidateAll, hasPendingBindings and
     * executeBindings each reach into it.
     */
    @Nullable
    public final me.daltavia.databinding.DaltaviaItemNaviBinding navi;
    @NonNull
    public final com.daltavia.view.Loading progressBar;
    @NonNull
    public final android.widget.TextView txtAgreement;

    public ActivityWithdrawBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, numbered 0, which onFieldChange maps to navi.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.alipayAuth = (android.widget.TextView) bindings[5];
        this.cashAmount = (android.widget.TextView) bindings[7];
        this.cashAmountArrival = (android.widget.TextView) bindings[8];
        this.cashManagementFee = (android.widget.TextView) bindings[9];
        this.cashTax = (android.widget.TextView) bindings[10];
        this.imgNext = (android.widget.ImageView) bindings[4];
        this.layout = (android.widget.RelativeLayout) bindings[6];
        this.layoutAlipay = (android.widget.RelativeLayout) bindings[3];
        this.layoutConfirm = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slot 1 has no id entry and is located by its binding tag, which is removed here together
        // with the root's layout tag; afterwards a second static bind on this root fails.
        this.mboundView1.setTag(null);
        this.navi = (me.daltavia.databinding.DaltaviaItemNaviBinding) bindings[2];
        this.progressBar = (com.daltavia.view.Loading) bindings[13];
        this.txtAgreement = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // This call dereferences navi inside invalidateAll, so it must remain after the navi
        // assignment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 wipes any pending 0x1, because navi itself is invalidated directly
                // on the next line.
                mDirtyFlags = 0x2L;
        }
        navi.invalidateAll();
        // Requested after navi is marked, so the one pass covers both bindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding's own flags are zero; either source of pending work makes
        // the result true.
        if (navi.hasPendingBindings()) {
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
        switch (localFieldId) {
            case 0 :
                // Local field 0 is navi; no other local field exists, so other ids return false.
                return onChangeNavi((me.daltavia.databinding.DaltaviaItemNaviBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNavi(me.daltavia.databinding.DaltaviaItemNaviBinding Navi, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (fieldId 0) is recorded; for example, flags of 0 become
            // 0x1, and returning true lets the base class request a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags under the lock, so an invalidateAll racing this pass either lands before
        // the read and is consumed, or lands after it and leaves the flags set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs navi's pending work in the same pass as this binding.
        navi.executePendingBindings();
    }
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityWithdrawBinding>inflate(inflater, me.daltavia.R.layout.activity_withdraw, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent container and then goes through bind, so the tag check applies
        // here too.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_withdraw, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWithdrawBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root with a null or foreign tag throws a RuntimeException that names the tag it found.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawBinding(bindingComponent, view);
    }
}
