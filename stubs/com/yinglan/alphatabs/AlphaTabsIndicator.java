// Stand-in for the alphatabs library, which no registry here serves: only what this app calls.
// A LinearLayout whose child views are the tabs; the current tab is drawn opaque, the others faded.
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AlphaTabsIndicator extends LinearLayout {

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabChangedListner(final OnTabChangedListner listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int tabNum = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrenItem(tabNum);
                    listener.onTabSelected(tabNum);
                }
            });
        }
    }

    public void setTabCurrenItem(int tabNum) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tabNum);
            getChildAt(i).setAlpha(i == tabNum ? 1f : 0.5f);
        }
    }
}
