/*
 * Binds the live_footer layout, mapping its root and four controls through a five-slot array so
 * callers can read the input text and attach listeners. The constructor fills the fields, clears
 * the root's marker tag and schedules a pass. That pass only clears the dirty flag and sets no
 * view value. bind is the one factory and checks the marker before constructing.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for live_footer, the love room's input bar: the text, send, gift and single-rose
 * buttons.
 */
public class LiveFooterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow the root at 0; the constructor's casts rely on each number, so
        // reordering here means changing those indices too.
        sViewsWithIds.put(me.daltavia.R.id.txt_input, 1);
        sViewsWithIds.put(me.daltavia.R.id.btn_send, 2);
        sViewsWithIds.put(me.daltavia.R.id.btn_gift, 3);
        sViewsWithIds.put(me.daltavia.R.id.btn_single_rose, 4);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.TextView btnGift;
    @NonNull
    public final android.widget.TextView btnSend;
    @NonNull
    public final android.widget.ImageView btnSingleRose;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.EditText txtInput;

    public LiveFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are the root plus four id-mapped views; a missing id leaves its field null
        // even though it is marked NonNull.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnGift = (android.widget.TextView) bindings[3];
        this.btnSend = (android.widget.TextView) bindings[2];
        this.btnSingleRose = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tag is removed once mapped, so bind rejects this root from then on.
        this.mboundView0.setTag(null);
        this.txtInput = (android.widget.EditText) bindings[1];
        setRootTag(root);
        // The binding starts dirty so a first pass is scheduled, though that pass changes nothing
        // on screen.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices here because no variable owns a bit of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // With zero field slots registered in the constructor, nothing observable can request a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears without reading the flags, since nothing on screen depends on them.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LiveFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a view inflated from live_header carries layout/live_header_0 and fails
        // here with that tag in the message.
        if (!"layout/live_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveFooterBinding(bindingComponent, view);
    }
}
