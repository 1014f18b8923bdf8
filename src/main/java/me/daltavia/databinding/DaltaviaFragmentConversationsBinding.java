/*
 * Gives typed access to the views of an inflated daltavia_fragment_conversations tree: a search
 * row with a text field and clear button, a female and male selector, a row with a grid view, a
 * recycler list, an empty-data layout and a loading view. The constructor fills the fields from
 * one mapBindings pass, clears the layout tags on the root and on slot 17, and calls
 * invalidateAll. The dirty-flag methods only track whether a pass is pending, since nothing here
 * is bound to data. Instances come from the inflate or bind methods, which all end in the
 * tag-checking bind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Binding for the daltavia_fragment_conversations layout: the root plus eighteen views found by id.
 * It has no includes, no variables and no observed fields.
 */
public class DaltaviaFragmentConversationsBinding extends ViewDataBinding {
    
    /**
     * Null: the layout has no included layouts.
     */
    private static final IncludedLayouts sIncludes;

    /**
     * Id-to-slot map for mapBindings; slots 1 to 18 hold the views and slot 0 the root.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * All ones until invalidateAll in the constructor sets it to 0x1; executeBindings sets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    public final LinearLayout conversationLayout;

    public final XRecyclerView conversationRecyclerView;

    public final TextView conversationsCupid;

    public final GridView conversationsGridview;

    public final LinearLayout conversationsLayoutCupid;

    public final RelativeLayout conversationsNullData;

    public final TextView conversationsTxtMsg;

    public final ImageView imgFemale;

    public final ImageView imgMale;

    public final LinearLayout layoutClear;

    public final LinearLayout layoutFemale;

    public final LinearLayout layoutMale;

    public final LinearLayout layoutSearch;

    public final RelativeLayout layoutSex;

    private final RelativeLayout mboundView0;

    public final Loading progress;

    public final TextView textFemale;

    public final TextView textMale;

    public final EditText txtSearch;

    public final View daltaviaNullDataLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_search, 1);
        sViewsWithIds.put(R.id.txt_search, 2);
        sViewsWithIds.put(R.id.layout_clear, 3);
        sViewsWithIds.put(R.id.layout_sex, 4);
        sViewsWithIds.put(R.id.layout_female, 5);
        sViewsWithIds.put(R.id.img_female, 6);
        sViewsWithIds.put(R.id.text_female, 7);
        sViewsWithIds.put(R.id.layout_male, 8);
        sViewsWithIds.put(R.id.img_male, 9);
        sViewsWithIds.put(R.id.text_male, 10);
        sViewsWithIds.put(R.id.conversation_layout, 11);
        sViewsWithIds.put(R.id.conversations_layout_cupid, 12);
        sViewsWithIds.put(R.id.conversations_cupid, 13);
        sViewsWithIds.put(R.id.conversations_gridview, 14);
        sViewsWithIds.put(R.id.conversations_txt_msg, 15);
        sViewsWithIds.put(R.id.conversation_recyclerView, 16);
        sViewsWithIds.put(R.id.conversations_null_data, 17);
        sViewsWithIds.put(R.id.progress, 18);
    }

    public DaltaviaFragmentConversationsBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observer slots, so onFieldChange receives no calls for this binding.
        super(bindingComponent, root, 0);
        // 19 slots: the root at 0 plus the eighteen ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.conversationLayout = (LinearLayout) bindings[11];
        this.conversationRecyclerView = (XRecyclerView) bindings[16];
        this.conversationsCupid = (TextView) bindings[13];
        this.conversationsGridview = (GridView) bindings[14];
        this.conversationsLayoutCupid = (LinearLayout) bindings[12];
        // Slot 17 is the view with id conversations_null_data.
        this.conversationsNullData = (RelativeLayout) bindings[17];
        this.conversationsTxtMsg = (TextView) bindings[15];
        this.imgFemale = (ImageView) bindings[6];
        this.imgMale = (ImageView) bindings[9];
        this.layoutClear = (LinearLayout) bindings[3];
        this.layoutFemale = (LinearLayout) bindings[5];
        this.layoutMale = (LinearLayout) bindings[8];
        this.layoutSearch = (LinearLayout) bindings[1];
        this.layoutSex = (RelativeLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag makes a later bind on the same view throw.
        this.mboundView0.setTag(null);
        this.progress = (Loading) bindings[18];
        this.textFemale = (TextView) bindings[7];
        this.textMale = (TextView) bindings[10];
        this.txtSearch = (EditText) bindings[2];
        // Reads slot 17 again, so daltaviaNullDataLayout and conversationsNullData are one view
        // object under two field names and two types.
        this.daltaviaNullDataLayout = (View) bindings[17];
        this.daltaviaNullDataLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one flag in use, and requestRebind schedules a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings exist, so this flag alone decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only consumes the flags under the lock; no view content is set here, so view
        // contents must be set through the public fields.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id; with attachToRoot false, root
        // only supplies layout params.
        return DataBindingUtil.<DaltaviaFragmentConversationsBinding>inflate(inflater, R.layout.daltavia_fragment_conversations, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result, so the root's tag must still read as this
        // layout's.
        return bind(inflater.inflate(R.layout.daltavia_fragment_conversations, null, false), bindingComponent);
    }

    public static DaltaviaFragmentConversationsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the untouched root of daltavia_fragment_conversations passes. A wrong or already bound
        // view throws.
        if (!"layout/daltavia_fragment_conversations_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentConversationsBinding(bindingComponent, view);
    }
}
