package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EasyNavigation library's bottom tab bar (not served by any registry): a page
 * area above a row of tabs, each with its icon and title. Tapping a tab, or {@link #selectTab},
 * shows that tab's fragment (added on first use) and hides the others; the selected tab shows its
 * select icon and text colour. There is no swiping between pages.
 */
public class EasyNavigationBar extends LinearLayout {
    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private int iconSize = 24;
    private int normalTextColor = 0xFF666666;
    private int selectTextColor = 0xFF000000;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private final List<LinearLayout> tabs = new ArrayList<>();
    private FrameLayout pages;
    private int selected = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        this.normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        this.selectIcons = icons;
        return this;
    }

    /** Icon edge in dp. */
    public EasyNavigationBar addIconSize(int dp) {
        this.iconSize = dp;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Pages are never swiped here, so this changes nothing. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    /** Lays out the page area and the tabs, and shows the first tab. */
    public EasyNavigationBar build() {
        removeAllViews();
        tabs.clear();
        selected = -1;
        pages = new FrameLayout(getContext());
        pages.setId(View.generateViewId());
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(0xFFFFFFFF);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            tab.setOnClickListener(v -> selectTab(position));
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        selectTab(0);
        return this;
    }

    /** Shows the page of position; a position out of range is ignored. */
    public void selectTab(int position) {
        if (position < 0 || position >= tabs.size() || position == selected) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            boolean on = i == position;
            ((ImageView) tabs.get(i).getChildAt(0)).setImageResource(on ? selectIcons[i] : normalIcons[i]);
            ((TextView) tabs.get(i).getChildAt(1)).setTextColor(on ? selectTextColor : normalTextColor);
            tabs.get(i).setSelected(on);
        }
        if (fragmentManager != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (selected >= 0 && selected < fragments.size()) {
                transaction.hide(fragments.get(selected));
            }
            Fragment page = fragments.get(position);
            if (page.isAdded()) {
                transaction.show(page);
            } else {
                transaction.add(pages.getId(), page);
            }
            transaction.commitAllowingStateLoss();
        }
        selected = position;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
