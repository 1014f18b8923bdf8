/*
 * Gives callers typed access to the close area, the XRefreshView and the RecyclerView of the team
 * activity list layout. Construction runs one mapBindings pass into a five-slot array, with the
 * LinearLayout root in slot 0 and the four id-bearing views in slots 1 to 4. The inflate overloads
 * and bind all end in the constructor, and bind refuses any view not tagged for this layout. The
 * dirty flag is set on construction and cleared by executeBindings, which updates no view, so
 * callers supply list content and refresh handling.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.tjmilian.ddhn.R;

/**
 * Binding for the daltavia_view_team_active_list layout, whose root is a LinearLayout. It only
 * exposes views. It holds no variables and observes no fields.
 */
public class DaltaviaViewTeamActiveListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must stay below the array size of 5 given to mapBindings. The ids are
     * taken from both the com.tjmilian.ddhn and me.daltavia R classes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageClose;
    public final RelativeLayout layoutClose;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final XRefreshView xrefreshView;

    static {
        sViewsWithIds.put(R.id.layout_close, 1);
        sViewsWithIds.put(me.daltavia.R.id.image_close, 2);
        sViewsWithIds.put(me.daltavia.R.id.xrefreshView, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    public DaltaviaViewTeamActiveListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Any listed id missing from the inflated tree leaves its slot, and so its field, null. A
        // cast below throws ClassCastException only if a view of another type carries that id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageClose = (ImageView) bindings[2];
        this.layoutClose = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag means a later bind call on this same root throws.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.xrefreshView = (XRefreshView) bindings[3];
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 1 marks a rebind as pending. hasPendingBindings stays true until
            // executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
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
            // Resets the flag under the lock, which is all a rebind does for this layout.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewTeamActiveListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTeamActiveListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the parent root and returns this binding type.
        return DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_team_active_list, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewTeamActiveListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTeamActiveListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the tag through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_team_active_list, null, false), bindingComponent);
    }

    public static DaltaviaViewTeamActiveListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewTeamActiveListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, falls through to the exception below.
        if ("layout/daltavia_view_team_active_list_0".equals(view.getTag())) {
            return new DaltaviaViewTeamActiveListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
