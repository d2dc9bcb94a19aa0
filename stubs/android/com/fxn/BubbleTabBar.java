// Stand-in for the BubbleTabBar library (not served by any registry here): a plain tab bar whose
// tabs are its child views, as declared in the layout. A tap on a tab selects it and reports its id.
package com.fxn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BubbleTabBar extends LinearLayout {

    private OnBubbleClickListener listener;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelected(position, true);
                }
            });
        }
        setSelected(0, false);
    }

    public void addBubbleListener(OnBubbleClickListener listener) {
        this.listener = listener;
    }

    // marks the tab at position; callListener also reports its id
    public void setSelected(int position, boolean callListener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (callListener && listener != null) {
            listener.onBubbleClick(getChildAt(position).getId());
        }
    }
}
