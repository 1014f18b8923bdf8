/*
 * Wraps an inflated daltavia_activity_product_roses view tree so code can reach its views as
 * fields, and passes rebinding on to the two included bindings. The static inflate and bind
 * methods create or check the root and call the constructor, which fills the fields from one
 * mapBindings pass and then marks everything dirty. A change in an included binding reaches
 * onFieldChange, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then clears the
 * bits and flushes both included bindings, and mDirtyFlags is only touched inside synchronized
 * (this) blocks.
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

import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the daltavia_activity_product_roses layout. It holds the root, eight views found by id
 * and the bindings of two included layouts. It declares no variables of its own.
 */
public class DaltaviaActivityProductRosesBinding extends ViewDataBinding {

    /**
     * Declares that the root in slot 0 contains two included layouts, whose bindings go into slots
     * 1 and 2 of the array mapBindings returns.
     */
    private static final IncludedLayouts sIncludes;

    /**
     * Maps a view id to the slot where mapBindings stores that view; slots 3 to 10 are filled this
     * way.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a change in daltaviaRosesNavi, 0x2 a change in daltaviaCustomerService and 0x4 a
     * full invalidate. The initial value of all ones keeps the binding pending until the first
     * pass clears it.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;

    public final Loading roseLoading;

    public final MiItemCustomerServiceBinding daltaviaCustomerService;

    public final TextView daltaviaRosesFreeChat;

    public final TextView daltaviaRosesFreeChatText;

    public final LinearLayout daltaviaRosesListLayout;

    public final MiItemNavibarBinding daltaviaRosesNavi;

    public final TextView daltaviaRosesPrivilege;

    public final LinearLayout daltaviaRosesPrivilegeLayout;

    public final TextView daltaviaRosesPrivilegeText;

    public final ImageView daltaviaRosesTopImg;

    static {
        // 11 is the slot count: the root, two includes and eight views with ids, in slots 0 to 10.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"mi_item_navibar", "mi_item_customer_service"}, new int[]{1, 2}, new int[]{R.layout.mi_item_navibar, R.layout.mi_item_customer_service});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.daltavia_roses_top_img, 3);
        sViewsWithIds.put(R.id.daltavia_roses_free_chat, 4);
        sViewsWithIds.put(R.id.daltavia_roses_list_layout, 5);
        sViewsWithIds.put(R.id.daltavia_roses_privilege, 6);
        sViewsWithIds.put(R.id.daltavia_roses_privilege_layout, 7);
        sViewsWithIds.put(R.id.daltavia_roses_free_chat_text, 8);
        sViewsWithIds.put(R.id.daltavia_roses_privilege_text, 9);
        sViewsWithIds.put(R.id.rose_loading, 10);
    }

    public DaltaviaActivityProductRosesBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observer slots: 0 for daltaviaRosesNavi and 1 for
        // daltaviaCustomerService, the same numbers onFieldChange switches on.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tag on the root makes a second bind on the same view throw;
        // setRootTag then ties this binding to the root.
        this.mboundView0.setTag(null);
        this.roseLoading = (Loading) bindings[10];
        this.daltaviaCustomerService = (MiItemCustomerServiceBinding) bindings[2];
        this.daltaviaRosesFreeChat = (TextView) bindings[4];
        this.daltaviaRosesFreeChatText = (TextView) bindings[8];
        this.daltaviaRosesListLayout = (LinearLayout) bindings[5];
        this.daltaviaRosesNavi = (MiItemNavibarBinding) bindings[1];
        this.daltaviaRosesPrivilege = (TextView) bindings[6];
        this.daltaviaRosesPrivilegeLayout = (LinearLayout) bindings[7];
        this.daltaviaRosesPrivilegeText = (TextView) bindings[9];
        this.daltaviaRosesTopImg = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any 0x1 or 0x2 bits already set are replaced by the
            // single full-invalidate bit.
            mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated as well, so a full rebind also covers the
        // navigation bar and customer service parts.
        daltaviaRosesNavi.invalidateAll();
        daltaviaCustomerService.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; the included bindings are asked only when this binding
            // has nothing pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (daltaviaRosesNavi.hasPendingBindings()) {
            return true;
        }
        if (daltaviaCustomerService.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                // Slot 0 was reserved for the navigation bar binding in the constructor.
                return onChangeDaltaviaRosesNa((MiItemNavibarBinding) object, fieldId);
            case 1 :
                return onChangeDaltaviaCustome((MiItemCustomerServiceBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDaltaviaRosesNa(MiItemNavibarBinding daltaviaRosesNavi, int fieldId) {
        switch(fieldId) {
            // Field id 0 is the data binding id for a whole-object change, and only that sets the
            // bit; returning true makes the base class request a rebind, while any other field id
            // returns false and triggers nothing.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeDaltaviaCustome(MiItemCustomerServiceBinding daltaviaCustomerService, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the lock, so a change arriving during the pass sets fresh
        // bits that lead to another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both included bindings are flushed in every pass, whatever bits were set; this layout
        // binds no values of its own.
        daltaviaRosesNavi.executePendingBindings();
        daltaviaCustomerService.executePendingBindings();
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DaltaviaActivityProductRosesBinding>inflate(inflater, R.layout.daltavia_activity_product_roses, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then sends the fresh root through the tag check in bind.
        return bind(inflater.inflate(R.layout.daltavia_activity_product_roses, null, false), bindingComponent);
    }

    public static DaltaviaActivityProductRosesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityProductRosesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the untouched root of this layout carries this tag; a view from another layout, or
        // one whose tag the constructor already cleared, throws.
        if (!"layout/daltavia_activity_product_roses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaActivityProductRosesBinding(bindingComponent, view);
    }
}
