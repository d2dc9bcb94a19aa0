// Stand-in for the BubbleTabBar library's click listener (not served by any registry here).
package com.fxn;

public interface OnBubbleClickListener {
    void onBubbleClick(int id);
}
