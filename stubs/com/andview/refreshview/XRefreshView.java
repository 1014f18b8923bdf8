// Stand-in for the XRefreshView library (com.andview.refreshview, not served): a plain container for the list it wraps; the app calls none of its members.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
