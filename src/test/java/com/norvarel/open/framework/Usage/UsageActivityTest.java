package com.norvarel.open.framework.Usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.norvarel.framework.router.Router;
import com.norvarel.open.framework.common.ui.SingleChartView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The usage screen, opened through the router: the week's chart from the usage events, a tapped
 * day, the tip from the backend, and the per-app list sorted, re-sorted and expanded.
 */
public class UsageActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests add events and stats to this manager's shadow, and the screen reads them from
     * there.
     */
    private final UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
    private long midnight;

    @Before
    public void grantUsageAccess() throws Exception {
        // The app-op is set for the app's own uid and package, so a usage-access check made for
        // this app finds it allowed.
        int uid = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).uid;
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Local midnight today; yesterday begins 86,400,000 ms before it, and every event time
        // below is relative to it.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        midnight = day.getTimeInMillis();
    }

    private UsageActivity open() {
        assertTrue(Router.build("/app/UsageActivity").go(app));
        // Building the Activity from the intent the router recorded and running setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(UsageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Draws the view and keeps the bars and labels it drew. */
    private static final class Recording extends Canvas {
        /**
         * Only the drawRect(RectF, Paint) and drawText(String, float, float, Paint) overloads are
         * recorded; each rect is copied so that later changes to the passed object cannot alter a
         * recorded bar.
         */
        final List<RectF> bars = new ArrayList<>();
        final List<String> labels = new ArrayList<>();

        @Override
        public void drawRect(RectF rect, Paint paint) {
            bars.add(new RectF(rect));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            labels.add(text);
        }
    }

    @Test
    public void chartShowsTheWeekAndATappedDayAndTheTipComparesWithYesterday() {
        // Yesterday: the screen is off from 00:10 to 00:40. Today: off from 00:00:01 until now.
        shadowOf(usage).addEvent("com.some.app", midnight - 86_400_000 + 600_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // Yesterday the screen is off from 600,000 ms to 2,400,000 ms past midnight, 1,800 s in
        // all, so use is 86,400 − 1,800 = 84,600 s, or 23 h 30 min.
        shadowOf(usage).addEvent("com.some.app", midnight - 86_400_000 + 2_400_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.some.app", midnight + 1000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // Today is off from one second past midnight until 10 ms ago, so today's use rounds to 0
        // minutes, 23 h 30 min less than yesterday.
        shadowOf(usage).addEvent("com.some.app", System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        UsageActivity activity = open();
        TextView tips = activity.findViewById(R.id.tv_tips);
        // The tip has no text right after setup, so the main looper runs until it has some.
        waitFor(() -> tips.length() > 0);
        assertEquals("今天已使用0分钟，比昨天少用了23小时30分钟，继续保持", tips.getText().toString());

        SingleChartView chart = activity.findViewById(R.id.my_single_chart_view);
        Recording first = new Recording();
        chart.draw(first);
        // The seven labels run from oldest to newest: today is last at index 6 and yesterday is at
        // 5.
        assertEquals("今天", first.labels.get(6));
        assertEquals("昨天", first.labels.get(5));
        assertEquals(7, first.bars.size());
        // Bar 4, two days back, has no events and is taken as the full-day height; yesterday's bar
        // should be 84,600 / 86,400 of it, within one pixel.
        float fullDay = first.bars.get(4).height();
        assertEquals(fullDay * 84_600 / 86_400, first.bars.get(5).height(), 1f);
        Recording second = new Recording();
        chart.draw(second);
        // A second draw must give the same bars, each inside the view's width, so drawing again
        // does not shift or grow them.
        for (int i = 0; i < 7; i++) {
            assertEquals(first.bars.get(i), second.bars.get(i));
            assertTrue(second.bars.get(i).right <= chart.getWidth());
        }

        float x = first.bars.get(5).centerX();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the centre of yesterday's bar selects that day; no move or up
        // event follows it.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        RelativeLayout single = activity.findViewById(R.id.rl_single);
        assertEquals("昨天共使用", ((TextView) single.findViewById(R.id.tv_tips_when)).getText().toString());
        assertEquals("23小时30分钟", ((TextView) single.findViewById(R.id.tv_tips_amount)).getText().toString());

        // The right button of the mode selector switches the totals and the chart to screen-off
        // time.
        activity.findViewById(R.id.selector_btn_mode).findViewById(R.id.tv_right).performClick();
        assertEquals("昨天共黑屏", ((TextView) single.findViewById(R.id.tv_tips_when)).getText().toString());
        assertEquals("00小时30分钟", ((TextView) single.findViewById(R.id.tv_tips_amount)).getText().toString());
        assertEquals("今日共黑屏", ((TextView) activity.findViewById(R.id.tv_mode)).getText().toString());
        // 黑屏 bars are the screen-off time: yesterday's 30 minutes
        Recording screenOff = new Recording();
        chart.draw(screenOff);
        // Yesterday's bar is now 1,800 / 86,400 of a full day, and the second check keeps it from
        // being drawn as a flat line.
        assertEquals(fullDay * 1800 / 86_400, screenOff.bars.get(5).height(), 1f);
        assertTrue(screenOff.bars.get(5).height() > 1);
    }

    private void addApp(String name, long minutes, int launches) throws Exception {
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(name)
                .setFirstTimeStamp(midnight).setLastTimeStamp(System.currentTimeMillis())
                .setTotalTimeInForeground(minutes * 60_000).build();
        // The builder chain above sets no launch count, so the field is written by reflection.
        UsageStats.class.getDeclaredField("mLaunchCount").setInt(stats, launches);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, stats);
    }

    /**
     * Reads the given TextView from each row that the RecyclerView currently has as a child, so
     * only rows that are laid out are seen.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void appListShowsTheTopFiveResortsByLaunchCountAndExpandsToAll() throws Exception {
        for (int i = 1; i <= 7; i++) {
            // App i has i×10 minutes and 8−i launches: a7 leads by time with 70 minutes, and a1
            // leads by launches with 7.
            addApp("com.app.a" + i, i * 10, 8 - i);
        }
        UsageActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_usage_detail);
        View expand = activity.findViewById(R.id.layout_expand);
        // With seven apps present, the list first shows five rows and the expand control is
        // visible.
        waitFor(() -> expand.getVisibility() == View.VISIBLE && list.getChildCount() == 5);
        assertEquals("com.app.a7", rows(list, R.id.tv_app_name).get(0));
        // a7's 70 minutes show as one hour and ten minutes.
        assertEquals("01小时10分钟", rows(list, R.id.tv_app_value).get(0));

        activity.findViewById(R.id.selector_deatil_btn_mode).findViewById(R.id.tv_right).performClick();
        waitFor(() -> rows(list, R.id.tv_app_name).get(0).equals("com.app.a1"));
        // Sorted by launch count, the first five rows are a1 to a5, with 7 down to 3 launches.
        assertEquals(List.of("7次", "6次", "5次", "4次", "3次"), rows(list, R.id.tv_app_value));

        expand.performClick();
        waitFor(() -> list.getChildCount() == 7);
        // Expanded, the list shows all seven rows, and a7, with a single launch, comes last.
        assertEquals("com.app.a7", rows(list, R.id.tv_app_name).get(6));
        assertEquals("收起", ((TextView) activity.findViewById(R.id.tv_expand)).getText().toString());
    }
}
