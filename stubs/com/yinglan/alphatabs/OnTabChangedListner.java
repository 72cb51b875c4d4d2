// Stand-in for the alphatabs library, which no registry here serves: only what this app calls.
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
