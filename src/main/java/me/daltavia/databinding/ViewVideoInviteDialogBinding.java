/*
 * Binds the view_video_invite_dialog layout: the root plus six child views looked up by id,
 * exposed as public final fields for callers to drive by hand. No variables exist, so setVariable
 * and onFieldChange always return false and executeBindings only resets the dirty flag. The
 * constructor fills every field from one mapBindings array, then requests a first rebind through
 * invalidateAll. bind checks the view's tag before building the binding.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.daltavia.view.DialogHeaderView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the view_video_invite_dialog layout (a list dialog with a header and two buttons):
 * the root plus six views found by id. It declares no variables.
 */
public class ViewVideoInviteDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each resource id to its slot in the mapBindings array; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;

    public final DialogHeaderView header;

    public final Loading loading;

    public final RelativeLayout recyclerViewLayout;

    public final TextView tvViewInviteNoData;

    public final TextView viewInviteDialogCancel;

    public final TextView viewInviteDialogConfirm;

    static {
        // Slots 1 to 6 must match the indexes that the constructor casts. If a slot is moved here
        // without changing the cast, the wrong view lands in a field or a ClassCastException is
        // thrown.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.view_invite_dialog_cancel, 2);
        sViewsWithIds.put(R.id.view_invite_dialog_confirm, 3);
        sViewsWithIds.put(R.id.recyclerViewLayout, 4);
        sViewsWithIds.put(R.id.tv_view_invite_no_data, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }

    public ViewVideoInviteDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus the six id-mapped views; it must be one more than the highest slot in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the six child views keep whatever tags the layout gave
        // them.
        this.mboundView0.setTag(null);
        this.header = (DialogHeaderView) bindings[1];
        this.viewInviteDialogCancel = (TextView) bindings[2];
        this.viewInviteDialogConfirm = (TextView) bindings[3];
        this.recyclerViewLayout = (RelativeLayout) bindings[4];
        this.tvViewInviteNoData = (TextView) bindings[5];
        this.loading = (Loading) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dirty bit 0x1 is the only flag; hasPendingBindings reports true until
            // executeBindings sets the flags back to 0.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ViewVideoInviteDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout fails with its actual tag in the message.
        if (!"layout/view_video_invite_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoInviteDialogBinding(bindingComponent, view);
    }
}
