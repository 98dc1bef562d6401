package com.norvarel.open.framework.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.video.widgets.pagerview.PagerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ShortVideoFeedTest extends AppTestBase {

    static BaseActivity host;

    static PagerView openFeed() {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment page = host.findFragment(host, "/app/fragment/video_container", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        waitFor(() -> pager.getAdapter().getItemCount() > 0 && pager.getCurrentPosition() == 0);
        return pager;
    }

    @Test
    public void feedLoadsAndPlaysTheFirstVideo() {
        PagerView pager = openFeed();
        assertEquals(5, pager.getAdapter().getItemCount());
        ViewGroup player = pager.getLayoutManager().findViewByPosition(0).findViewById(R.id.fl_player_container);
        assertEquals(1, player.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, pager.getLayoutManager().findViewByPosition(0).findViewById(R.id.imv_bg).getVisibility());
    }
}
