/*
 * Maps the activity_wallet view tree into typed fields, including a child binding for the included
 * layout, and drives both through one dirty-flag cycle. The static tables fix the array slot of
 * every view and of the include, and the constructor copies the slots into fields. Its closing
 * invalidateAll marks both bindings dirty and schedules a pass. executeBindings clears this
 * binding's flags and flushes navi, while onFieldChange turns a whole-object change from navi into
 * the 0x1 flag. The inflate overloads end in DataBindingUtil.inflate or in bind, which checks the
 * root's layout tag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of activity_wallet plus the binding of the included daltavia_item_navi layout.
 * Pending state and invalidation are forwarded to that included binding.
 */
public class ActivityWalletBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Counts 19 slots: root 0, inner layout 1, include 2 and sixteen id views in 3 to 18. This
        // is the same count the constructor passes to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        // Slot 1, the inner LinearLayout, holds one include of daltavia_item_navi, and that include's
        // binding lands in slot 2 (navi). That is why sViewsWithIds starts at slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"daltavia_item_navi"},
            new int[] {2},
            new int[] {me.daltavia.R.layout.daltavia_item_navi});
        // Ids take slots 3 through 18 in order; the constructor casts the same slot numbers, so
        // the table, those casts and both counts of 19 must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.txt_money_layout, 3);
        sViewsWithIds.put(me.daltavia.R.id.money, 4);
        sViewsWithIds.put(me.daltavia.R.id.avaliable, 5);
        sViewsWithIds.put(me.daltavia.R.id.layout_today_money, 6);
        sViewsWithIds.put(me.daltavia.R.id.today_incomes, 7);
        sViewsWithIds.put(me.daltavia.R.id.layout_unusable_money, 8);
        sViewsWithIds.put(me.daltavia.R.id.processing_money, 9);
        sViewsWithIds.put(me.daltavia.R.id.income_tax_deposits, 10);
        sViewsWithIds.put(me.daltavia.R.id.layout_withdrawal, 11);
        sViewsWithIds.put(me.daltavia.R.id.layout_bill_detail, 12);
        sViewsWithIds.put(me.daltavia.R.id.layout_apply, 13);
        sViewsWithIds.put(me.daltavia.R.id.layout_live_time, 14);
        sViewsWithIds.put(me.daltavia.R.id.layout_video_time, 15);
        sViewsWithIds.put(me.daltavia.R.id.femaleGuestBlindDuration, 16);
        sViewsWithIds.put(me.daltavia.R.id.videoLiveRewardDetail, 17);
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.progressBar, 18);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.TextView avaliable;
    @NonNull
    public final com.daltavia.view.TextItemView femaleGuestBlindDuration;
    @NonNull
    public final android.widget.TextView incomeTaxDeposits;
    @NonNull
    public final com.daltavia.view.TextItemView layoutApply;
    @NonNull
    public final com.daltavia.view.TextItemView layoutBillDetail;
    @NonNull
    public final com.daltavia.view.TextItemView layoutLiveTime;
    @NonNull
    public final android.widget.LinearLayout layoutTodayMoney;
    @NonNull
    public final android.widget.LinearLayout layoutUnusableMoney;
    @NonNull
    public final com.daltavia.view.TextItemView layoutVideoTime;
    @NonNull
    public final com.daltavia.view.TextItemView layoutWithdrawal;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.TextView money;
    /**
     * Holds a ready binding object for the include rather than a view; onFieldChange handles it as
     * local field 0.
     */
    @Nullable
    public final me.daltavia.databinding.DaltaviaItemNaviBinding navi;
    @NonNull
    public final android.widget.TextView processingMoney;
    @NonNull
    public final com.daltavia.view.Loading progressBar;
    @NonNull
    public final android.widget.TextView todayIncomes;
    @NonNull
    public final android.widget.RelativeLayout txtMoneyLayout;
    @NonNull
    public final com.daltavia.view.TextItemView videoLiveRewardDetail;

    public ActivityWalletBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, the one that onFieldChange treats as navi.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.avaliable = (android.widget.TextView) bindings[5];
        this.femaleGuestBlindDuration = (com.daltavia.view.TextItemView) bindings[16];
        this.incomeTaxDeposits = (android.widget.TextView) bindings[10];
        this.layoutApply = (com.daltavia.view.TextItemView) bindings[13];
        this.layoutBillDetail = (com.daltavia.view.TextItemView) bindings[12];
        this.layoutLiveTime = (com.daltavia.view.TextItemView) bindings[14];
        this.layoutTodayMoney = (android.widget.LinearLayout) bindings[6];
        this.layoutUnusableMoney = (android.widget.LinearLayout) bindings[8];
        this.layoutVideoTime = (com.daltavia.view.TextItemView) bindings[15];
        this.layoutWithdrawal = (com.daltavia.view.TextItemView) bindings[11];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Slot 1 has no id entry and is found through its binding tag, which is cleared here along
        // with the root's layout tag; after that a second static bind on this root fails.
        this.mboundView1.setTag(null);
        this.money = (android.widget.TextView) bindings[4];
        // The include's slot holds a binding, not a view, which is why this cast differs from the
        // others.
        this.navi = (me.daltavia.databinding.DaltaviaItemNaviBinding) bindings[2];
        this.processingMoney = (android.widget.TextView) bindings[9];
        this.progressBar = (com.daltavia.view.Loading) bindings[18];
        this.todayIncomes = (android.widget.TextView) bindings[7];
        this.txtMoneyLayout = (android.widget.RelativeLayout) bindings[3];
        this.videoLiveRewardDetail = (com.daltavia.view.TextItemView) bindings[17];
        setRootTag(root);
        // Must stay after the navi assignment, because invalidateAll calls navi.invalidateAll and
        // would hit a null field if run earlier.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 navi bit with the full-rebind bit 0x2; the navi bit is
                // not needed, since navi is invalidated directly next.
                mDirtyFlags = 0x2L;
        }
        // Invalidated before requestRebind, so the scheduled pass finds navi dirty when
        // executeBindings flushes it.
        navi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; navi's pending work still counts,
        // so flags of 0 with navi dirty return true.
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
                // Local field 0 is the included navi binding; any other id falls through and
                // returns false.
                return onChangeNavi((me.daltavia.databinding.DaltaviaItemNaviBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNavi(me.daltavia.databinding.DaltaviaItemNaviBinding Navi, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is a whole-object change and sets 0x1, so with a full rebind also pending
            // the flags read 0x3; returning true lets the base class schedule a pass.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // A change to any single property of navi is not recorded and returns false.
        return false;
    }




    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock, so hasPendingBindings turns false for this
        // binding even though no view here is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flushes navi synchronously inside this pass, so both bindings finish together.
        navi.executePendingBindings();
    }
    /**
     * Uses the default DataBindingComponent and forwards root and attachToRoot unchanged.
     */
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityWalletBinding>inflate(inflater, me.daltavia.R.layout.activity_wallet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the root's layout parameters unresolved against any
        // container, and the result then goes through bind for the tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_wallet, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWalletBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWalletBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root not tagged as this layout, including a root whose tag is null; the
        // message shows the tag that was found.
        if (!"layout/activity_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletBinding(bindingComponent, view);
    }
}
