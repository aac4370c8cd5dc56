package com.example.material_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A horizontal row of icon tabs of equal width; one tab is selected at a time. The first tab
 * added starts selected.
 */
public class MaterialTabHost extends LinearLayout {
    private final ArrayList<MaterialTab> tabs = new ArrayList<>();
    private MaterialTab selectedTab;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(final MaterialTab tab) {
        tab.position = this.tabs.size();
        this.tabs.add(tab);
        tab.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(tab);
            }
        });
        addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        tab.setSelected(this.selectedTab == null);
        if (this.selectedTab == null) {
            this.selectedTab = tab;
        }
    }

    /**
     * Selects the tab at position without telling any listener, so a pager that calls this from
     * its own page change is not told to change page again.
     */
    public void setSelectedNavigationItem(int position) {
        select(this.tabs.get(position));
    }

    /**
     * A tap on the selected tab reselects it. A tap on another tab selects it, and the listeners
     * hear of the old tab being unselected and of the new one being selected.
     */
    private void onTabTapped(MaterialTab tab) {
        MaterialTab previous = this.selectedTab;
        if (tab == previous) {
            if (tab.listener != null) {
                tab.listener.onTabReselected(tab);
            }
            return;
        }
        select(tab);
        if (previous != null && previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
        if (tab.listener != null) {
            tab.listener.onTabSelected(tab);
        }
    }

    private void select(MaterialTab tab) {
        for (MaterialTab each : this.tabs) {
            each.setSelected(each == tab);
        }
        this.selectedTab = tab;
    }
}
