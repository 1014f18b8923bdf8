/*
 * Holds typed references to the avatar, two text views, a right-hand image and the RelativeLayout
 * root of the top team video layout. bind and all four inflate overloads reach the constructor.
 * The constructor fills a five-slot array in one mapBindings pass and copies each slot into its
 * field. No values are bound: the dirty flag is set when the binding is built and cleared when
 * executeBindings runs.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tjmilian.ddhn.R;

/**
 * Binding for the daltavia_view_top_team_video layout. Its root is exposed publicly as layout rather
 * than kept private.
 */
public class DaltaviaViewTopTeamVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 1 to 4. Slot 0 is the root, which the constructor reads into layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatar;
    public final ImageView imageRight;
    public final RelativeLayout layout;
    /**
     * The all-bits-set value of -1 lasts only until invalidateAll in the constructor replaces it
     * with 1.
     */
    private long mDirtyFlags = -1;
    public final TextView textNickname;
    public final TextView textTeamName;

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_team_name, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_nickname, 3);
        sViewsWithIds.put(me.daltavia.R.id.image_right, 4);
    }

    public DaltaviaViewTopTeamVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers slot 0 for the root plus the four mapped ids. Raising a slot number in the
        // static map without raising this size would put that slot out of range.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.imageRight = (ImageView) bindings[4];
        this.layout = (RelativeLayout) bindings[0];
        // Clearing the layout tag here makes bind reject this same root afterwards.
        this.layout.setTag(null);
        this.textNickname = (TextView) bindings[3];
        this.textTeamName = (TextView) bindings[2];
        // Attaches this binding to the root view so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the instance lock, the same lock executeBindings holds when it
            // clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction and after each invalidateAll call, and false once
            // executeBindings has run.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids belong to this layout, so nothing is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag to 0 is the whole rebind. No view property is written.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for this layout, added to root only if
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_top_team_video, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The parent is null and nothing is attached. The detached view then goes through bind's
        // tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_top_team_video, null, false), bindingComponent);
    }

    public static DaltaviaViewTopTeamVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTopTeamVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly this string. For example, a root inflated from
        // daltavia_view_team_active_list carries a different tag and throws.
        if ("layout/daltavia_view_top_team_video_0".equals(view.getTag())) {
            return new DaltaviaViewTopTeamVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
