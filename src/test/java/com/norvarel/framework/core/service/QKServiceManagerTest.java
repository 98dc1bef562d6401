package com.norvarel.framework.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fenlano.qhy.AppTestBase;
import com.norvarel.open.common.abswitch.SwitchManager;
import com.norvarel.platform.datatracker.IDataTrackerProvider;

import org.junit.Test;

/**
 * The service manager hands out the class declared for an API: one instance when it is declared
 * a singleton, a new one per call otherwise, and null for an API that nothing declares.
 */
public class QKServiceManagerTest extends AppTestBase {

    @Test
    public void returnsTheDeclaredImplementationOncePerSingleton() throws Exception {
        SwitchManager switches = QKServiceManager.get(SwitchManager.class);
        assertNotNull(switches);
        assertSame(switches, QKServiceManager.get(SwitchManager.class));

        Class<?> timerApi = Class.forName("com.norvarel.open.framework.video.timer.service.VideoTimerService");
        Object timer = QKServiceManager.get(timerApi);
        assertEquals("com.norvarel.open.framework.video.timer.service.VideoTimerServiceImpl", timer.getClass().getName());
        assertNotSame(timer, QKServiceManager.get(timerApi));
    }

    @Test
    public void undeclaredApiGivesNull() {
        assertNull(QKServiceManager.get(IDataTrackerProvider.class));
    }
}
