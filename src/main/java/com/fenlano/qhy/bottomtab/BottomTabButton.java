/*
 * Builds a horizontal bottom navigation bar of TabButton children from a list of tab keys and
 * keeps one child as the selected tab. Construction and setTabKeys both run createTabViews. It
 * calls initTabs to turn the keys into an ordered key-to-title map, then adds one equally weighted
 * TabButton per entry in that order, so a key's position in tabs equals its child index. A tap,
 * selectFirstTab, selectTab and selectTabAt all end in onClick, which records a tracking event,
 * updates selectedView and the selected states, and passes the tab key to the TabSelectedListener.
 * Each method first offers its call to the static sMethodTrampoline and returns that result
 * instead when it is patched and not bypassed, and every exit is bracketed by MethodBeat.i and
 * MethodBeat.o with one id per method.
 */
package com.fenlano.qhy.bottomtab;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.fenlano.qhy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部导航按钮
 */

public class BottomTabButton extends LinearLayout implements View.OnClickListener {
    /**
     * Shared by all instances of the bar. While it is null, every method skips the interception
     * check and runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * 默认Tab 类型
     */
    private static final List<String> defaultTabKeys;

    static {
        // Built once, when the class is initialised. Arrays.asList gives a fixed-size list backed
        // by the constant array, and initTabs uses it whenever no keys have been set.
        MethodBeat.i(1505);
        defaultTabKeys = Arrays.asList(com.norvarel.open.framework.common.constant.TabConstants.DEFAULT_TAB_KEYS);
        MethodBeat.o(1505);
    }

    /**
     * 存储所有Tab类型项
     */
    private LinkedHashMap<String, String> tabs;
    /**
     * 上次选中的Tab
     */
    private View selectedView;

    /**
     * 存储所有 显示的TabKey
     */
    private List<String> tabKeys = new ArrayList<>();
    /**
     * Receives the key of each tab selected through onClick. It stays null until
     * setTabSelectedListener is called, and until then selection changes notify nobody.
     */
    private TabSelectedListener tabSelectedListener;

    /**
     * Every constructor builds the tabs at once, so a new bar already shows the default tab keys
     * before setTabKeys is ever called.
     */
    public BottomTabButton(Context context) {
        super(context);
        MethodBeat.i(1488);
        createTabViews();
        MethodBeat.o(1488);
    }

    public BottomTabButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(1489);
        createTabViews();
        MethodBeat.o(1489);
    }

    public BottomTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(1490);
        createTabViews();
        MethodBeat.o(1490);
    }


    /**
     * Returns the tab last selected through onClick or, before any click, the first tab that
     * createTabViews added. It is null when no tab was created.
     */
    public View getPreSelectedView() {
        MethodBeat.i(1487);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2664, this, new Object[0], View.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                View view = (View) patchResult.result;
                MethodBeat.o(1487);
                return view;
            }
        }
        MethodBeat.o(1487);
        return selectedView;
    }


    /**
     * Rebuilds tabs from tabKeys, keeping the same map instance and the key order, and drops keys
     * that have no title. For example, the keys home, foo and mine give only the entries home and
     * mine, so createTabViews later builds two tabs.
     */
    private void initTabs() {
        MethodBeat.i(1491);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 2665, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1491);
                return;
            }
        }
        if (tabs == null) {
            tabs = new LinkedHashMap<>();
        }

        if (tabs != null && tabs.size() > 0) {
            tabs.clear();
        }

        // A null or empty key list falls back to the defaults, so afterwards tabKeys refers to the
        // shared default list.
        if (tabKeys == null || tabKeys.size() <= 0) {
            tabKeys = defaultTabKeys;
        }

        for (String key : tabKeys) {
            String title = getTabTitle(key);
            if (!TextUtils.isEmpty(title)) {
                tabs.put(key, title);
            }
        }
        MethodBeat.o(1491);
    }

    /**
     * 供外部使用，获取所有Tab类型
     */
    public LinkedHashMap<String, String> getTabs() {
        MethodBeat.i(1492);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2666, this, new Object[0], LinkedHashMap.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                LinkedHashMap result = (LinkedHashMap) patchResult.result;
                MethodBeat.o(1492);
                return result;
            }
        }
        // Returns a new map with the same entries, so a caller that adds or removes entries does
        // not change the tabs this bar uses.
        LinkedHashMap<String, String> result = new LinkedHashMap<>(tabs);
        MethodBeat.o(1492);
        return result;
    }

    /**
     * 设置Tab类型键值
     */
    public void setTabKeys(List<String> tabKeys) {
        MethodBeat.i(1493);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2667, this, new Object[]{tabKeys}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1493);
                return;
            }
        }
        // Null or empty input is ignored, and the current tabs and selection stay as they are.
        if (tabKeys == null || tabKeys.size() <= 0) {
            MethodBeat.o(1493);
            return;
        }

        // List.equals compares element by element, so the same keys in the same order skip the
        // rebuild and keep the current selection.
        if (this.tabKeys.equals(tabKeys)) {
            MethodBeat.o(1493);
            return;
        }

        this.tabKeys = tabKeys;

        // Old children are removed and selectedView is reset before the rebuild. Without the
        // reset, createTabViews would keep a removed view as the selection instead of taking the
        // first new tab.
        removeAllViews();
        selectedView = null;

        createTabViews();

        MethodBeat.o(1493);
    }

    /**
     * 根据Tab 类型获取Tab标题
     */
    public String getTabTitle(String key) {
        MethodBeat.i(1494);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2668, this, new Object[]{key}, String.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                String result = (String) patchResult.result;
                MethodBeat.o(1494);
                return result;
            }
        }
        // Only the five known keys have titles. Any other key, null included, yields an empty
        // string, which makes initTabs leave that key out.
        String title = "";
        if ("home".equals(key)) {
            title = "首页";
        } else if ("video".equals(key)) {
            title = "小视频";
        } else if ("sport".equals(key)) {
            title = "护眼";
        } else if ("task".equals(key)) {
            title = "趣赚";
        } else if ("mine".equals(key)) {
            title = "我的";
        }
        MethodBeat.o(1494);
        return title;
    }

    /**
     * Must run after tabKeys holds the wanted keys, because initTabs reads it. Each tab gets width
     * 0 and weight 1, so all tabs share the bar's width equally.
     */
    private void createTabViews() {
        MethodBeat.i(1495);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 2669, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1495);
                return;
            }
        }
        setOrientation(HORIZONTAL);

        initTabs();
        for (Map.Entry<String, String> pair : tabs.entrySet()) {
            TabButton tabButton = new TabButton(getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            tabButton.setLayoutParams(lp);
            tabButton.setTabText(pair.getValue());
            tabButton.setTabKey(pair.getKey());
            tabButton.setIconSrcResource(getTabIconRes(pair.getKey()));
            tabButton.setSelected(false);
            tabButton.setOnClickListener(this);
            addView(tabButton, lp);
            // Only the first tab added becomes selectedView, and it is not marked selected here;
            // selectFirstTab later clicks it to apply the selection.
            if (selectedView == null) {
                selectedView = tabButton;
            }
        }

        MethodBeat.o(1495);
    }

    /**
     * 根据tabKey 获取Icon 图像资源
     */
    private int getTabIconRes(String tabKey) {
        MethodBeat.i(1496);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 2670, this, new Object[]{tabKey}, int.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                int result = (Integer) patchResult.result;
                MethodBeat.o(1496);
                return result;
            }
        }
        // Empty keys and keys outside the five known ones give 0 instead of a drawable id.
        if (TextUtils.isEmpty(tabKey)) {
            MethodBeat.o(1496);
            return 0;
        }
        int resId = 0;
        if ("home".equals(tabKey)) {
            resId = R.drawable.tab_icon_home;
        } else if ("video".equals(tabKey)) {
            resId = R.drawable.tab_icon_video;
        } else if ("sport".equals(tabKey)) {
            resId = R.drawable.tab_icon_sport;
        } else if ("task".equals(tabKey)) {
            resId = R.drawable.tab_icon_task;
        } else if ("mine".equals(tabKey)) {
            resId = R.drawable.tab_icon_mine;
        }
        MethodBeat.o(1496);
        return resId;
    }


    /**
     * 点击当前选中的Tab（初始为第一个Tab）
     */
    public void selectFirstTab() {
        MethodBeat.i(1497);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2671, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1497);
                return;
            }
        }
        // Clicks selectedView rather than child 0, so after any selection it re-selects the
        // current tab. performClick reaches onClick, which notifies the listener even when the tab
        // is already selected.
        if (selectedView != null) {
            selectedView.performClick();
        }
        MethodBeat.o(1497);
    }

    /**
     * 根据tabKey 选中指定tab
     */
    public void selectTab(String tabKey) {
        MethodBeat.i(1498);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2672, this, new Object[]{tabKey}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1498);
                return;
            }
        }
        // Unknown keys are ignored and leave the selection unchanged.
        if (tabs == null || !tabs.containsKey(tabKey)) {
            MethodBeat.o(1498);
            return;
        }
        // The index among the keys of tabs is used as the child index.
        int pos = new ArrayList<>(tabs.keySet()).indexOf(tabKey);
        if (pos < 0 || pos >= tabs.size()) {
            MethodBeat.o(1498);
            return;
        }
        // Calls onClick directly only when the target is not already selected, so asking for the
        // current tab sends no event and makes no listener call. For example, with tabs home,
        // video and mine and home selected, selectTab("mine") finds position 2 and clicks child 2.
        if (getChildAt(pos) != selectedView) {
            this.onClick(getChildAt(pos));
        }

        MethodBeat.o(1498);
    }

    /**
     * 根据位置索引选中对应Tab
     */
    public void selectTabAt(int position) {
        MethodBeat.i(1499);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2673, this, new Object[]{position}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1499);
                return;
            }
        }
        // Positions are checked against the number of entries in tabs, which equals the child
        // count built from them.
        if (position < 0 || position >= tabs.size()) {
            MethodBeat.o(1499);
            return;
        }
        if (getChildAt(position) != selectedView) {
            this.onClick(getChildAt(position));
        }
        MethodBeat.o(1499);
    }


    /**
     * Decides whether onClick stops after reporting the click. Unless sMethodTrampoline supplies a
     * result, it returns false, so no tab is blocked.
     */
    private boolean isTabBlocked(String tabKey) {
        MethodBeat.i(1500);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 2674, this, new Object[]{tabKey}, boolean.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                boolean result = (Boolean) patchResult.result;
                MethodBeat.o(1500);
                return result;
            }
        }
        MethodBeat.o(1500);
        return false;
    }

    private String getTabStatType(String tabKey) {
        MethodBeat.i(1501);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 2675, this, new Object[]{tabKey}, String.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                String result = (String) patchResult.result;
                MethodBeat.o(1501);
                return result;
            }
        }
        // Maps a tab key to the type value sent with the click event: task becomes task_center,
        // mine becomes personalcenter, the other known keys keep their own name, and unknown keys
        // give an empty string.
        String tabStatType = "";
        if ("home".equals(tabKey)) {
            tabStatType = "home";
        } else if ("sport".equals(tabKey)) {
            tabStatType = "sport";
        } else if ("task".equals(tabKey)) {
            tabStatType = "task_center";
        } else if ("mine".equals(tabKey)) {
            tabStatType = "personalcenter";
        } else if ("video".equals(tabKey)) {
            tabStatType = "video";
        }
        MethodBeat.o(1501);
        return tabStatType;
    }

    /**
     * 底部导航条点击埋点
     */
    private void reportTabClick(View oldView, View newView) {
        MethodBeat.i(1502);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 2676, this, new Object[]{oldView, newView}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1502);
                return;
            }
        }
        // Sends a tabbar_click event whose type comes from the key of newView, which must be a
        // TabButton for the cast to succeed. Tapping the task tab sends type task_center.
        HashMap params = new HashMap<>();
        params.put("type", getTabStatType(((TabButton) newView).getTabKey()));
        EventTracker.trackEvent("tabbar_click", params);
        MethodBeat.o(1502);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(1503);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2677, this, new Object[]{view}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1503);
                return;
            }
        }

        // Reporting runs before the blocked check, so taps on blocked tabs are still tracked while
        // their selection does not change.
        reportTabClick(selectedView, view);
        // 被拦截的tab 不刷新UI 并直接返回
        if (isTabBlocked(((TabButton) view).getTabKey())) {
            MethodBeat.o(1503);
            return;
        }


        if (view != null) {
            // The previous tab is cleared first. When view is that same tab, it is cleared and
            // then set again, and the listener is still called, so re-selecting the current tab
            // notifies it once more.
            if (selectedView != null && selectedView.isSelected()) {
                selectedView.setSelected(false);
            }

            if (selectedView != view) {
                view.setSelected(true);
                selectedView = view;  //当前选择控件
            } else {
                view.setSelected(true);
                selectedView = view;
            }
            if (tabSelectedListener != null && view instanceof TabButton) {
                tabSelectedListener.onTabSelected(((TabButton) view).getTabKey());
            }

        }

        MethodBeat.o(1503);
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        MethodBeat.i(1504);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2678, this, new Object[]{tabSelectedListener}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1504);
                return;
            }
        }
        this.tabSelectedListener = tabSelectedListener;
        MethodBeat.o(1504);
    }

    /**
     * Callback that onClick uses to pass on the key of the tab just selected.
     */
    public interface TabSelectedListener {
        void onTabSelected(String tabKey);
    }


}
