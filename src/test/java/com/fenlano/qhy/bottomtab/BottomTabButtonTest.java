/*
 * Checks that tapping the bottom bar's second tab of five selects it, unselects the first tab and
 * reports "video" to the listener.
 */
package com.fenlano.qhy.bottomtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlano.qhy.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class BottomTabButtonTest extends AppTestBase {

    @Test
    public void tappedTabIsSelectedAndReported() {
        BottomTabButton bar = new BottomTabButton(RuntimeEnvironment.getApplication());
        List<String> selected = new ArrayList<>();
        bar.setTabSelectedListener(selected::add);
        assertEquals(5, bar.getChildCount());
        bar.selectFirstTab();
        bar.getChildAt(1).performClick();
        // Reads the last report so that anything selectFirstTab reported before the click does not
        // count.
        assertEquals("video", selected.get(selected.size() - 1));
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }
}
