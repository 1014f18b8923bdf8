/*
 * Inflates the send-gift prompt layout, or attaches to an already inflated one, and gives callers
 * typed references to its seven id-bearing views and its root. Each entry point ends in the
 * constructor: the inflate overloads go either through DataBindingUtil or through a plain inflate
 * followed by bind, and bind accepts only a view whose tag names this layout. The constructor
 * resolves the views in one mapBindings pass and then marks the binding dirty. executeBindings
 * later only clears that flag, because no data flows into the views.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tjmilian.ddhn.R;

/**
 * Binding for the daltavia_view_prompt_send_gift layout: it keeps direct references to the views that
 * carry ids and declares no variables, so it never writes to those views itself.
 */
public class DaltaviaViewPromptSendGiftBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, so these numbers run from 1 to 7 and the array size passed in the constructor must be
     * 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnCommit;
    public final ImageView imageClose;
    public final RelativeLayout layoutClose;
    /**
     * Starts with every bit set. invalidateAll narrows it to 1 and executeBindings to 0, and
     * hasPendingBindings reports whether it is nonzero.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final TextView textChatDesc;
    public final TextView textDesc;
    public final TextView textDesc2;
    public final TextView textTitle;

    static {
        sViewsWithIds.put(R.id.layout_close, 1);
        sViewsWithIds.put(me.daltavia.R.id.image_close, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_title, 3);
        sViewsWithIds.put(R.id.text_desc, 4);
        sViewsWithIds.put(R.id.text_chat_desc, 5);
        sViewsWithIds.put(me.daltavia.R.id.text_desc2, 6);
        sViewsWithIds.put(R.id.btn_commit, 7);
    }

    public DaltaviaViewPromptSendGiftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If an id in sViewsWithIds matches no view in the tree, its slot stays null, so the
        // matching public field is null as well.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[7];
        this.imageClose = (ImageView) bindings[2];
        this.layoutClose = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind matched on, so a later bind call on this same root
        // throws.
        this.rootLayout.setTag(null);
        this.textChatDesc = (TextView) bindings[5];
        this.textDesc = (TextView) bindings[4];
        this.textDesc2 = (TextView) bindings[6];
        this.textTitle = (TextView) bindings[3];
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the flag and schedules a rebind. With no variables, the rebind only resets the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // This layout has no variable ids, so every call reports the id as unhandled.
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
            // Reads and clears the flag under the same lock that invalidateAll uses. Resetting the
            // flag is all a rebind does here.
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and adds it to root only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_view_prompt_send_gift, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPromptSendGiftBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind, which throws if
        // the root lacks this layout's tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_prompt_send_gift, null, false), bindingComponent);
    }

    public static DaltaviaViewPromptSendGiftBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewPromptSendGiftBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this exact tag string passes. A null tag, or one from another layout, reaches the
        // exception, whose message shows the tag found, for example "null".
        if ("layout/daltavia_view_prompt_send_gift_0".equals(view.getTag())) {
            return new DaltaviaViewPromptSendGiftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
