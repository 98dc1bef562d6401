/*
 * Shows the device's screen usage: a seven-day bar chart with a per-day popup, a summary total for
 * today or the last seven days, and a per-app list sorted by usage time or by launch count. Usage
 * data is read on ThreadPool workers and handed to the UI thread through View.post, which fills
 * weekUsageList for the chart and summary and usageList for the list. The three SelectorBtn
 * controls report back through leftSelected/rightSelected, which set dataMode, timeRange or
 * sortMode and then redraw the summary. The list starts collapsed to five rows, and layout_expand
 * toggles it.
 */
package com.norvarel.open.framework.Usage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.Usage.model.TipsInfo;
import com.norvarel.open.framework.base.BaseFActivity;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.data.model.AppUsageInfo;
import com.norvarel.open.framework.common.data.model.UsageStats;
import com.norvarel.open.framework.common.ui.SelectorBtn;
import com.norvarel.open.framework.common.ui.SingleChartView;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.UsageAccessUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenlano.qhy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The activity registers itself as the listener for all three selector buttons and tells them
 * apart by view id in the two selection callbacks.
 */
@Route("/app/UsageActivity")
public class UsageActivity extends BaseFActivity implements SelectorBtn.SelectionListener {
    @BindView(R.id.selector_btn_time)
    SelectorBtn selector_btn_time;
    @BindView(R.id.selector_btn_mode)
    SelectorBtn selector_btn_mode;
    @BindView(R.id.selector_deatil_btn_mode)
    SelectorBtn selector_deatil_btn_mode;
    @BindView(R.id.rv_usage_detail)
    RecyclerView rv_usage_detail;
    @BindView(R.id.my_single_chart_view)
    SingleChartView mMySingleChartView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_expand)
    TextView tv_expand;
    @BindView(R.id.iv_expand)
    ImageView iv_expand;
    @BindView(R.id.layout_expand)
    LinearLayout layout_expand;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Parent of the pillar popup: the popup is added to and removed from this layout, and its
     * width bounds the popup's left margin.
     */
    @BindView(R.id.rl_single)
    RelativeLayout rlSingle;
    @BindView(R.id.tv_mode)
    TextView tv_mode;    // 今日共使用/共黑屏；7日共使用/共黑屏
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    /**
     * Last pillar event as passed to showPillarTips, kept so a mode switch can rebuild the popup
     * for the same bar at the same x.
     */
    private int selectedIndex, selectedX, selectedValue;
    /**
     * True after a tap and false after a non-tap event, which decides whether switching dataMode
     * redraws the popup.
     */
    private boolean pillarTipsShown;
    /**
     * The popup currently attached to rlSingle, or null before the first tap; it is replaced on
     * every tap.
     */
    private LinearLayout proExpenseView;
    /**
     * Seven daily entries in the order built by initChart, where index 6 is the entry the summary
     * treats as today.
     */
    private List<UsageStats> weekUsageList;
    /**
     * Today's per-app usage, sorted in place by the active sortMode; null until the worker thread
     * in initDetailList finishes.
     */
    private List<AppUsageInfo> usageList;
    private int timeRange = 0;  // 0: 今日； 1: 7天
    private int dataMode = 0; // 0: 使用; 1: 黑屏
    private int sortMode = 0; // 0: 按使用时长; 1: 按使用频次
    private UsageDetailAdapter usageAdapter;
    /**
     * True while the adapter shows the whole usageList rather than its first five entries.
     */
    private boolean expanded = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_usage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are set first, then the chart and list start their background loads.
        initSelectors();



        initChart();

        initDetailList();

        EventTracker.trackEvent("today_data", "view_page");// 页面埋点
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HTTP requests made with this activity as the first argument, which includes
        // the tips request from loadTips.
        RZoneHttpClient.cancelRequest(this);
    }

    private void initDetailList() {
        rv_usage_detail.setNestedScrollingEnabled(false);
        rv_usage_detail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled once the background read posts its result.
        usageAdapter = new UsageDetailAdapter(this, null);
        rv_usage_detail.setAdapter(usageAdapter);
        // The usage query runs on a worker thread, and only the posted runnable below touches
        // views.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The range runs from today's midnight to now, so the list covers only today.
                long startTime = DateTransUtils.getTodayStartStamp2(0, 0, 0); // 00:00:00
                long endTime = System.currentTimeMillis();
                try {
                    List<AppUsageInfo> list = UsageAccessUtils.getAppUsageList(App.get(), startTime, endTime);

                    // Sorts by used time, descending: a positive difference returns -1 so the
                    // larger item comes first, and comparing the long difference by sign avoids an
                    // int cast that could overflow.
                    Collections.sort(list, new Comparator<AppUsageInfo>() {
                        @Override
                        public int compare(AppUsageInfo o1, AppUsageInfo o2) {
                            long value = o1.getUsedTime() - o2.getUsedTime();
                            return value > 0 ? -1 : (value < 0 ? 1 : 0);
                        }
                    });

                    // Assigned on the worker thread and read inside the posted runnable, which
                    // runs on the UI thread after this assignment.
                    usageList = list;
                    rv_usage_detail.post(new Runnable() {
                        @Override
                        public void run() {
                            // With more than five apps only the first five are shown and the
                            // expand control becomes visible; with 1 to 5 apps all are shown, and
                            // an empty or null list leaves the adapter empty.
                            if (usageList != null && usageList.size() > 5) {
                                layout_expand.setVisibility(View.VISIBLE);
                                usageAdapter.setData(usageList.subList(0, 5), sortMode);
                            } else if (usageList != null && usageList.size() > 0) {
                                usageAdapter.setData(usageList, sortMode);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure in the query or sort is logged and reported to Bugly, and the
                    // list simply stays empty.
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    private void initSelectors() {
        selector_btn_time.setListener(this);
        selector_btn_mode.setListener(this);
        selector_deatil_btn_mode.setListener(this);
    }

    private void initChart() {
        // An empty list until the worker finishes, so updateTotalSummary's size check returns
        // early for selector clicks made before loading completes.
        weekUsageList = new ArrayList<>();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<UsageStats> list = new ArrayList<>();
                // Entry i is built from getDailyUsage(..., 6 - i), so index 0 receives 6 and index
                // 6 receives 0.
                for (int i = 0; i < 7; i++) {
                    list.add(UsageAccessUtils.getDailyUsage(App.get(), 6 - i));
                }

                // Called from the worker thread with the local list, before weekUsageList is
                // swapped on the UI thread.
                loadTips(list);

                mMySingleChartView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is replaced only on the UI thread, then the summary and the
                        // chart are refreshed from it.
                        weekUsageList = list;
                        updateTotalSummary();
                        mMySingleChartView.setList(weekUsageList);
                    }
                });

            }
        });

        // Every pillar event goes to showPillarTips, whether or not it is a tap, and is reported
        // as a click.
        mMySingleChartView.setListener(new SingleChartView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int x, int y, boolean isTap) {
                showPillarTips(position, x, y, isTap);
                ReportUtils.reportPageClick("today_data_facility_pillar", "today_data");
            }
        });
    }

    private void loadTips(List<UsageStats> weekUsageList) {
        // Needs exactly seven days, because it reads index 6 as today and index 5 as yesterday.
        if (weekUsageList == null || weekUsageList.size() != 7) {
            return;
        }
        final NameValueUtils nameValueUtils = NameValueUtils.init();
        // Integer division by 60 truncates, so a used time of 150 is sent as 2.
        nameValueUtils.append("todayDuration", weekUsageList.get(6).getUsedTime()/60);
        nameValueUtils.append("yesterdayDuration", weekUsageList.get(5).getUsedTime()/60);
        // The prompt text from the server replaces tv_tips on success; no failure handler is
        // overridden here, so tv_tips keeps its layout text.
        RZoneHttpClient.post(this,
                WebUrls.apiUrl("/eye/getInfo"),
                nameValueUtils.build(),
                new AbstractApiCallback<TipsInfo>() {
                    @Override
                    public void onSuccess(TipsInfo o) {
                        tv_tips.setText(o.getPrompt());
                    }
                },
                TipsInfo.class);
    }

    private void showPillarTips(int position, int x, int y, boolean isTap){
        selectedIndex = position;
        selectedX = x;
        selectedValue = y;
        pillarTipsShown = isTap;
        if (isTap) {
            // The previous popup is detached before a new one is inflated, so at most one popup is
            // in rlSingle at a time.
            rlSingle.removeView(proExpenseView);
            proExpenseView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pro_expense, null);
            TextView tvTipsWhen = (TextView) proExpenseView.findViewById(R.id.tv_tips_when);
            TextView tvTipsCost = (TextView) proExpenseView.findViewById(R.id.tv_tips_amount);
            // The text depends on dataMode at the time of the tap, which is why mode switches call
            // this method again with the saved position.
            if (dataMode == 1) { // 黑屏
                tvTipsWhen.setText(weekUsageList.get(position).getDateLabel() + "共黑屏");
                tvTipsCost.setText(DateTransUtils.formatDuration(weekUsageList.get(position).getScreenOffTime(),false));
            } else if (dataMode == 0)   {
                tvTipsWhen.setText(weekUsageList.get(position).getDateLabel() + "共使用");
                tvTipsCost.setText(DateTransUtils.formatDuration(weekUsageList.get(position).getUsedTime(),false));
            }
            // The popup is a fixed 113 by 55 dp box centred horizontally on the bar's x
            // coordinate.
            int proExpenseHeight = ScreenUtils.dp2px(this, 55);
            int proExpenseWidth = ScreenUtils.dp2px(this, 113);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(proExpenseWidth, proExpenseHeight);
            params.leftMargin = x - proExpenseWidth/2;

            // The left margin is clamped to the range 0 to rlSingle width minus popup width. For
            // example, with a popup 300 px wide and x = 100, the margin of -50 becomes 0; in a
            // 1000 px parent with x = 950, the margin of 800 becomes 700.
            if (x - proExpenseWidth/2 < 0) {
                params.leftMargin = 0;
            } else if (x - proExpenseWidth/2 > rlSingle.getWidth() - proExpenseWidth) {
                params.leftMargin = rlSingle.getWidth() - proExpenseWidth;
            }
            proExpenseView.setLayoutParams(params);
            rlSingle.addView(proExpenseView);
        } else {
            // A non-tap event only removes the popup, and the cached position is kept.
            rlSingle.removeView(proExpenseView);

        }

    }

    @OnClick(R.id.layout_expand)
    public void expand(View view) {
        // Collapsing goes back to the first five entries of the current sort; with fewer than five
        // entries the state is left as it is.
        if (expanded) {
            ReportUtils.reportPageClick("today_data_shrink", "today_data");
            if (usageList != null && usageList.size() >= 5) {
                usageAdapter.setData(usageList.subList(0, 5), sortMode);
                tv_expand.setText("查看更多");
                iv_expand.setImageResource(R.mipmap.ic_show_more);
                expanded = false;
            }
        } else {
            ReportUtils.reportPageClick("today_data_see_more", "today_data");
            // Expanding passes the whole list in its current sort order.
            usageAdapter.setData(usageList, sortMode);
            tv_expand.setText("收起");
            iv_expand.setImageResource(R.mipmap.ic_pack_up);
            expanded = true;
        }
    }

    @OnClick(R.id.iv_back)
    public void goBack() {
        finish();
    }

    @Override
    public void leftSelected(View view) {
        switch (view.getId()) {
            // Left option on the mode selector means usage time; the chart switches mode and a
            // visible popup is rebuilt to show that day's usage.
            case R.id.selector_btn_mode:
                dataMode = 0;   // 使用
                mMySingleChartView.setDisplayMode(0);
                if (pillarTipsShown) {
                    showPillarTips(selectedIndex, selectedX, selectedValue, pillarTipsShown);
                }
                break;
            // The time selector only changes timeRange, which affects nothing but the summary
            // total below.
            case R.id.selector_btn_time:
                ReportUtils.reportPageClick("today_data_topay", "today_data");
                timeRange = 0;  // 今日
                break;

            case R.id.selector_deatil_btn_mode:
                ReportUtils.reportPageClick("today_data_app_time", "today_data");
                sortMode = 0;   // 按使用时长
                // Re-sorts the whole usageList and then shows either its top five, if collapsed
                // with more than five entries, or all of it.
                if (usageList != null && usageList.size() > 5 && !expanded) {
                    Collections.sort(usageList, new Comparator<AppUsageInfo>() {
                        @Override
                        public int compare(AppUsageInfo o1, AppUsageInfo o2) {
                            long value = o1.getUsedTime() - o2.getUsedTime();
                            return value > 0 ? -1 : (value < 0 ? 1 : 0);
                        }
                    });
                    usageAdapter.setData(usageList.subList(0, 5), sortMode);
                } else if (usageList != null && usageList.size() > 0) {
                    Collections.sort(usageList, new Comparator<AppUsageInfo>() {
                        @Override
                        public int compare(AppUsageInfo o1, AppUsageInfo o2) {
                            long value = o1.getUsedTime() - o2.getUsedTime();
                            return value > 0 ? -1 : (value < 0 ? 1 : 0);
                        }
                    });
                    usageAdapter.setData(usageList, sortMode);
                }
                break;
        }
        // Runs after every selection, so the summary label and total follow the new dataMode or
        // timeRange.
        updateTotalSummary();
    }


    @Override
    public void rightSelected(View view) {
        switch (view.getId()) {
            // Right option on the mode selector means screen-off time, mirroring the left branch.
            case R.id.selector_btn_mode:
                dataMode = 1;   // 黑屏
                mMySingleChartView.setDisplayMode(1);
                if (pillarTipsShown) {
                    showPillarTips(selectedIndex, selectedX, selectedValue, pillarTipsShown);
                }
                break;
            case R.id.selector_btn_time:
                ReportUtils.reportPageClick("today_data_hebdomad", "today_data");
                timeRange = 1;  // 7日
                break;

            case R.id.selector_deatil_btn_mode:
                ReportUtils.reportPageClick("today_data_app_time_frequency", "today_data");
                sortMode = 1;   // 按使用频次
                // Same display rule as the left branch, but ordered by launch count, highest
                // first.
                if (usageList != null && usageList.size() > 5 && !expanded) {
                    Collections.sort(usageList, new Comparator<AppUsageInfo>() {
                        @Override
                        public int compare(AppUsageInfo o1, AppUsageInfo o2) {
                            // The counts are compared through a long difference and its sign,
                            // giving descending order.
                            long value = o1.getLaunchCount() - o2.getLaunchCount();
                            return value > 0 ? -1 : (value < 0 ? 1 : 0);
                        }
                    });
                    usageAdapter.setData(usageList.subList(0, 5), sortMode);
                } else if (usageList != null && usageList.size() > 0) {
                    Collections.sort(usageList, new Comparator<AppUsageInfo>() {
                        @Override
                        public int compare(AppUsageInfo o1, AppUsageInfo o2) {
                            long value = o1.getLaunchCount() - o2.getLaunchCount();
                            return value > 0 ? -1 : (value < 0 ? 1 : 0);
                        }
                    });
                    usageAdapter.setData(usageList, sortMode);
                }
                break;
        }
        updateTotalSummary();
    }

    /**
     * 根据timeRange(今日 or 7日); dataMode（使用 or 黑屏）更新底部总时长
     */
    private void updateTotalSummary() {
        // Skipped until the chart's worker has posted all seven entries.
        if (weekUsageList == null || weekUsageList.size() != 7) {
            return;
        }
        long usedTimeSum = 0;
        long blackTimeSum = 0;
        // Both sums are computed up front, though only the seven-day cases use them.
        for (int i = 0; i < 7; i++) {
            usedTimeSum += weekUsageList.get(i).getUsedTime();
            blackTimeSum += weekUsageList.get(i).getScreenOffTime();
        }
        // Today's cases read index 6 alone; the seven-day cases show the sum of all seven entries
        // for the selected mode.
        if (dataMode == 0 && timeRange == 0) { // 今日-使用
            tv_mode.setText("今日共使用");
            tv_total_time.setText(DateTransUtils.formatDuration(weekUsageList.get(6).getUsedTime(),false));
        } else if (dataMode == 1 && timeRange == 0) {// 今日-黑屏
            tv_mode.setText("今日共黑屏");
            tv_total_time.setText(DateTransUtils.formatDuration(weekUsageList.get(6).getScreenOffTime(),false));
        } else if (dataMode == 0 && timeRange == 1) {// 7日-使用
            tv_mode.setText("7日共使用");
            tv_total_time.setText(DateTransUtils.formatDuration(usedTimeSum,false));
        } else if (dataMode == 1 && timeRange == 1) {// 7日-黑屏
            tv_mode.setText("7日共黑屏");
            tv_total_time.setText(DateTransUtils.formatDuration(blackTimeSum,false));
        }
    }
}
