/*
 * Maps the fragment_live_video view tree into fifteen typed fields, one per array slot, and runs
 * the dirty-flag cycle with no expressions to evaluate. sViewsWithIds fixes the slot of each id,
 * the constructor reads those slots, and its closing invalidateAll schedules a pass in which
 * executeBindings only resets the flags. With no includes and no variables, setVariable and
 * onFieldChange decline every call. New instances come from the inflate overloads or from bind,
 * which requires the root's layout tag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentLiveVideoBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings has only the root tag and the id table to work from.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 14, with slot 0 left for the root, which gives the 15 the
        // constructor passes to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.liveLayout, 1);
        sViewsWithIds.put(me.daltavia.R.id.presenterView, 2);
        sViewsWithIds.put(me.daltavia.R.id.maleView, 3);
        sViewsWithIds.put(me.daltavia.R.id.femaleView, 4);
        sViewsWithIds.put(me.daltavia.R.id.bottomView, 5);
        sViewsWithIds.put(me.daltavia.R.id.loadLayout, 6);
        sViewsWithIds.put(me.daltavia.R.id.loadText, 7);
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.progressBar, 8);
        sViewsWithIds.put(me.daltavia.R.id.top_float_view, 9);
        sViewsWithIds.put(me.daltavia.R.id.topGuardFloatView, 10);
        sViewsWithIds.put(me.daltavia.R.id.topSweetheartFloatView, 11);
        sViewsWithIds.put(me.daltavia.R.id.giftSendAndEffectView, 12);
        sViewsWithIds.put(com.tjmilian.ddhn.R.id.loading, 13);
        sViewsWithIds.put(me.daltavia.R.id.mask, 14);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final com.daltavia.view.VideoBottomView bottomView;
    @NonNull
    public final com.daltavia.view.VideoAudienceView femaleView;
    @NonNull
    public final com.daltavia.view.GiftSendAndEffectView giftSendAndEffectView;
    @NonNull
    public final android.widget.LinearLayout liveLayout;
    @NonNull
    public final android.widget.RelativeLayout loadLayout;
    @NonNull
    public final android.widget.TextView loadText;
    @NonNull
    public final com.daltavia.view.Loading loading;
    @NonNull
    public final com.daltavia.view.VideoAudienceView maleView;
    @NonNull
    public final android.view.View mask;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.daltavia.view.VideoPresenterView presenterView;
    @NonNull
    public final com.daltavia.view.Loading progressBar;
    @NonNull
    public final com.daltavia.view.TopFloatView topFloatView;
    @NonNull
    public final com.daltavia.view.TopGuardFloatView topGuardFloatView;
    @NonNull
    public final com.daltavia.view.TopSweetheartFloatView topSweetheartFloatView;

    public FragmentLiveVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomView = (com.daltavia.view.VideoBottomView) bindings[5];
        this.femaleView = (com.daltavia.view.VideoAudienceView) bindings[4];
        this.giftSendAndEffectView = (com.daltavia.view.GiftSendAndEffectView) bindings[12];
        this.liveLayout = (android.widget.LinearLayout) bindings[1];
        this.loadLayout = (android.widget.RelativeLayout) bindings[6];
        this.loadText = (android.widget.TextView) bindings[7];
        this.loading = (com.daltavia.view.Loading) bindings[13];
        this.maleView = (com.daltavia.view.VideoAudienceView) bindings[3];
        // Typed as a plain View, so only View methods are available on mask.
        this.mask = (android.view.View) bindings[14];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a later bind on this same root fails its tag check
        // and throws.
        this.mboundView0.setTag(null);
        this.presenterView = (com.daltavia.view.VideoPresenterView) bindings[2];
        this.progressBar = (com.daltavia.view.Loading) bindings[8];
        this.topFloatView = (com.daltavia.view.TopFloatView) bindings[9];
        this.topGuardFloatView = (com.daltavia.view.TopGuardFloatView) bindings[10];
        this.topSweetheartFloatView = (com.daltavia.view.TopSweetheartFloatView) bindings[11];
        setRootTag(root);
        // Called once every field is assigned and the root tag is set, so the pass it schedules
        // sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 already stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after every
            // invalidateAll.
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
        // The empty switch means any field report returns false and never schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the same lock as invalidateAll; with no views bound,
        // resetting them is the pass's only effect.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default DataBindingComponent and forwards root and attachToRoot unchanged.
     */
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing a real parent lets it supply the root's layout parameters; with attachToRoot
        // true, the root is also added to it.
        return android.databinding.DataBindingUtil.<FragmentLiveVideoBinding>inflate(inflater, me.daltavia.R.layout.fragment_live_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout parameters are not resolved against
        // any container, and bind then checks the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.fragment_live_video, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLiveVideoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveVideoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // For example, a view from any other layout, or one with a null tag, throws a
        // RuntimeException naming that tag.
        if (!"layout/fragment_live_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiveVideoBinding(bindingComponent, view);
    }
}
