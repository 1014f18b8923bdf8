/*
 * Exposes the views of the video audience layout as typed fields for callers to drive: the
 * background, player, middle state area, audience info, action buttons, bottom info, microphone,
 * countdown and loading views. The constructor makes one mapBindings pass into a 26-slot array,
 * places the root in audienceView, and assigns each of the 25 id-bearing views to its own field by
 * slot number. All inflate overloads and bind reach that constructor, and bind accepts only a view
 * tagged for this layout. The dirty flag is set on construction and cleared by executeBindings
 * without touching any view.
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

import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveCountDownView;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

/**
 * Binding for the daltavia_view_video_audience layout. It exposes 26 views, with audienceView as the
 * root, and binds no data. Callers set every value through these fields.
 */
public class DaltaviaViewVideoAudienceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 25 ids to slots 1 to 25, one per view. Slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout audienceInfoLayout;
    public final RelativeLayout audienceView;
    public final ImageView avatarImg;
    public final ImageView bgImg;
    public final TextView bottomBaseInfo;
    public final LinearLayout bottomInfoLayout;
    public final RelativeLayout bottomLayout;
    public final TextView bottomNickname;
    public final ImageView hangUpVideoBtn;
    public final ImageView hasRecordedImg;
    public final ImageView imgReport;
    public final TextView inviteJoinTeamBtn;
    public final ImageView micImg;
    public final LinearLayout micLayout;
    public final ImageView middleIcon;
    public final LinearLayout middleLayout;
    public final TextView middleText;
    /**
     * Starts at -1. After construction it holds only 1, meaning a rebind is pending, or 0, meaning
     * nothing is pending.
     */
    private long mDirtyFlags = -1;
    public final ImageView sendGiftBtn;
    public final SingleGiftButton singleRoseBtn;
    public final SingleGiftButton smashEggsBtn;
    public final TextLoadingView textLoadingView;
    public final TextView textState;
    public final LinearLayout videoLayout;
    public final VideoLiveCountDownView videoLiveCountDownView;
    public final VideoPlayerView videoPlayerView;
    public final TextView waitInviteText;

    static {
        // These numbers set each view's slot, and the constructor reads the slots by the same
        // numbers. Moving an entry means changing the matching cast below.
        sViewsWithIds.put(R.id.bgImg, 1);
        sViewsWithIds.put(R.id.videoPlayerView, 2);
        sViewsWithIds.put(R.id.videoLayout, 3);
        sViewsWithIds.put(R.id.middleLayout, 4);
        sViewsWithIds.put(R.id.middleIcon, 5);
        sViewsWithIds.put(R.id.middleText, 6);
        sViewsWithIds.put(R.id.audienceInfoLayout, 7);
        sViewsWithIds.put(R.id.avatarImg, 8);
        sViewsWithIds.put(R.id.waitInviteText, 9);
        sViewsWithIds.put(R.id.hasRecordedImg, 10);
        sViewsWithIds.put(R.id.imgReport, 11);
        sViewsWithIds.put(R.id.textState, 12);
        sViewsWithIds.put(R.id.hangUpVideoBtn, 13);
        sViewsWithIds.put(R.id.inviteJoinTeamBtn, 14);
        sViewsWithIds.put(R.id.smashEggsBtn, 15);
        sViewsWithIds.put(R.id.singleRoseBtn, 16);
        sViewsWithIds.put(R.id.sendGiftBtn, 17);
        sViewsWithIds.put(R.id.bottomLayout, 18);
        sViewsWithIds.put(R.id.bottomInfoLayout, 19);
        sViewsWithIds.put(R.id.bottomNickname, 20);
        sViewsWithIds.put(R.id.bottomBaseInfo, 21);
        sViewsWithIds.put(R.id.micLayout, 22);
        sViewsWithIds.put(R.id.micImg, 23);
        sViewsWithIds.put(R.id.videoLiveCountDownView, 24);
        sViewsWithIds.put(R.id.textLoadingView, 25);
    }

    public DaltaviaViewVideoAudienceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 26 equals the 25 mapped views plus the root. A slot number of 26 or more would not
        // fit.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.audienceInfoLayout = (RelativeLayout) bindings[7];
        this.audienceView = (RelativeLayout) bindings[0];
        // After this the root no longer carries the layout tag, so bind on it throws.
        this.audienceView.setTag(null);
        this.avatarImg = (ImageView) bindings[8];
        this.bgImg = (ImageView) bindings[1];
        this.bottomBaseInfo = (TextView) bindings[21];
        this.bottomInfoLayout = (LinearLayout) bindings[19];
        this.bottomLayout = (RelativeLayout) bindings[18];
        this.bottomNickname = (TextView) bindings[20];
        this.hangUpVideoBtn = (ImageView) bindings[13];
        this.hasRecordedImg = (ImageView) bindings[10];
        this.imgReport = (ImageView) bindings[11];
        this.inviteJoinTeamBtn = (TextView) bindings[14];
        this.micImg = (ImageView) bindings[23];
        this.micLayout = (LinearLayout) bindings[22];
        this.middleIcon = (ImageView) bindings[5];
        this.middleLayout = (LinearLayout) bindings[4];
        this.middleText = (TextView) bindings[6];
        this.sendGiftBtn = (ImageView) bindings[17];
        // Each cast assumes the view carrying that id has the field's type, such as
        // SingleGiftButton in slots 15 and 16. A view of another class throws ClassCastException
        // here.
        this.singleRoseBtn = (SingleGiftButton) bindings[16];
        this.smashEggsBtn = (SingleGiftButton) bindings[15];
        this.textLoadingView = (TextLoadingView) bindings[25];
        this.textState = (TextView) bindings[12];
        this.videoLayout = (LinearLayout) bindings[3];
        this.videoLiveCountDownView = (VideoLiveCountDownView) bindings[24];
        this.videoPlayerView = (VideoPlayerView) bindings[2];
        this.waitInviteText = (TextView) bindings[9];
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Keeps hasPendingBindings true until the scheduled rebind clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This lock pairs with the one in executeBindings, so setting and clearing the flag do
            // not interleave.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value covers both the initial -1 and the 1 set by invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is declined with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so nothing here can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is all this does. The views keep whatever values callers set on
            // them.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under root through DataBindingUtil. When attachToRoot is false, the view is
        // returned without being added to root.
        return DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_audience, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the tag.
        return bind(inflater.inflate(R.layout.daltavia_view_video_audience, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoAudienceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoAudienceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, falls through to the exception, which
        // prints the tag it found.
        if ("layout/daltavia_view_video_audience_0".equals(view.getTag())) {
            return new DaltaviaViewVideoAudienceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
