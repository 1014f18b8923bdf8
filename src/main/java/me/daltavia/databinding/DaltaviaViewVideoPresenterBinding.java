/*
 * Maps the presenter layout's fifteen id-tagged views and one included sub-binding into typed
 * fields. The constructor registers one observable slot and fills fields from a seventeen-slot
 * array, then invalidates. invalidateAll, hasPendingBindings and executeBindings each also reach
 * into matchmakerInfo, so the included layout is invalidated, queried and flushed in step with
 * this one. This class itself sets no value on any view; its passes only clear flags and drive the
 * child. The static factories all end in the constructor after the tag check in bind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the views of daltavia_view_video_presenter: the presenter's video with its gift and mic
 * controls, the presenter's info (included), the join-team and presenter buttons, the active team
 * members and the queue. Pending state and invalidation are forwarded to the included binding.
 */
public class DaltaviaViewVideoPresenterBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count of 17 matches the slot total. setIncludes(0, …) says the include sits directly
        // under the root at index 0, with tag name, binding slot 1 and layout id at the same
        // position in each array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"daltavia_item_matchmaker_info"},
            new int[] {1},
            new int[] {me.daltavia.R.layout.daltavia_item_matchmaker_info});
        // Slots 2 to 16 come from ids, after the root at 0 and the include at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.matchmakerLayout, 2);
        sViewsWithIds.put(me.daltavia.R.id.videoLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.singleRoseBtn, 4);
        sViewsWithIds.put(me.daltavia.R.id.sendGiftBtn, 5);
        sViewsWithIds.put(me.daltavia.R.id.micLayout, 6);
        sViewsWithIds.put(me.daltavia.R.id.micImg, 7);
        sViewsWithIds.put(me.daltavia.R.id.joinTeamButton, 8);
        sViewsWithIds.put(me.daltavia.R.id.selfChooseButton, 9);
        sViewsWithIds.put(me.daltavia.R.id.promtSendGiftButton, 10);
        sViewsWithIds.put(me.daltavia.R.id.layoutActive, 11);
        sViewsWithIds.put(me.daltavia.R.id.liveMemberLeftText, 12);
        sViewsWithIds.put(me.daltavia.R.id.text_more, 13);
        sViewsWithIds.put(me.daltavia.R.id.topGridView, 14);
        sViewsWithIds.put(me.daltavia.R.id.liveMemberText, 15);
        sViewsWithIds.put(me.daltavia.R.id.videoLiveQueuingListView, 16);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.Button joinTeamButton;
    @NonNull
    public final android.widget.LinearLayout layoutActive;
    @NonNull
    public final android.widget.TextView liveMemberLeftText;
    @NonNull
    public final android.widget.TextView liveMemberText;
    /**
     * Slot 1 holds the included layout's binding object rather than a view. invalidateAll,
     * hasPendingBindings and executeBindings call it without a null check, so the layout has to
     * keep that include.
     */
    @Nullable
    public final me.daltavia.databinding.DaltaviaItemMatchmakerInfoBinding matchmakerInfo;
    @NonNull
    public final android.widget.RelativeLayout matchmakerLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView micImg;
    @NonNull
    public final android.widget.LinearLayout micLayout;
    @NonNull
    public final android.widget.Button promtSendGiftButton;
    @NonNull
    public final android.widget.Button selfChooseButton;
    @NonNull
    public final android.widget.TextView sendGiftBtn;
    @NonNull
    public final android.widget.ImageView singleRoseBtn;
    @NonNull
    public final android.widget.TextView textMore;
    @NonNull
    public final android.widget.GridView topGridView;
    @NonNull
    public final android.widget.FrameLayout videoLayout;
    @NonNull
    public final com.daltavia.view.VideoLiveQueuingListView videoLiveQueuingListView;

    public DaltaviaViewVideoPresenterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable field slots; onFieldChange handles that one slot as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        // 17 slots are the root, the include and the fifteen id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.joinTeamButton = (android.widget.Button) bindings[8];
        this.layoutActive = (android.widget.LinearLayout) bindings[11];
        this.liveMemberLeftText = (android.widget.TextView) bindings[12];
        this.liveMemberText = (android.widget.TextView) bindings[15];
        // mapBindings stores the sub-binding it created for the include here, not the include's
        // root view.
        this.matchmakerInfo = (me.daltavia.databinding.DaltaviaItemMatchmakerInfoBinding) bindings[1];
        this.matchmakerLayout = (android.widget.RelativeLayout) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the marker tag on the root means a later bind on the same view throws instead
        // of building a second binding.
        this.mboundView0.setTag(null);
        this.micImg = (android.widget.ImageView) bindings[7];
        this.micLayout = (android.widget.LinearLayout) bindings[6];
        this.promtSendGiftButton = (android.widget.Button) bindings[10];
        this.selfChooseButton = (android.widget.Button) bindings[9];
        this.sendGiftBtn = (android.widget.TextView) bindings[5];
        this.singleRoseBtn = (android.widget.ImageView) bindings[4];
        this.textMore = (android.widget.TextView) bindings[13];
        this.topGridView = (android.widget.GridView) bindings[14];
        this.videoLayout = (android.widget.FrameLayout) bindings[3];
        this.videoLiveQueuingListView = (com.daltavia.view.VideoLiveQueuingListView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-everything bit, separate from 0x1, which onFieldChange
                // sets for field slot 0. Assigning rather than OR-ing drops a pending 0x1, which a
                // full pass covers anyway.
                mDirtyFlags = 0x2L;
        }
        // The child gets its own invalidation so its flags are set and its own rebind is
        // requested, not just this binding's.
        matchmakerInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // If this binding's flags are 0 but the child still has work, this reports true, so
        // callers see the pair as one unit.
        if (matchmakerInfo.hasPendingBindings()) {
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
            // Only slot 0 exists. fieldId 0 is the data binding library's code for the whole
            // object changing, which sets bit 0x1 and returns true so a rebind follows. Any other
            // property id is ignored and returns false.
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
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
        // The child's pending bindings run inside this pass whatever the read flags were, so the
        // included layout is current once this pass returns.
        matchmakerInfo.executePendingBindings();
    }
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the root may be attached to a container; the result
        // still passes through this class's bind path.
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoPresenterBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_presenter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoPresenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the inflated root gets no layout params from a container before the
        // tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_presenter, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaViewVideoPresenterBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaViewVideoPresenterBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root bound before has a null tag, so the message shows null; a different layout's root
        // shows that layout's marker.
        if (!"layout/daltavia_view_video_presenter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoPresenterBinding(bindingComponent, view);
    }
}
