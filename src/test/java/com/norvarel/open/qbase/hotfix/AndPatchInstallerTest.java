/*
 * Publishes two patches to the test backend, one whose md5 matches its file and one whose md5 does
 * not. It then installs AndPatchInstaller against the backend's /patch/sync endpoint and collects
 * every reported event through the listener. Events are maps keyed by "action". The test waits for
 * a "restartup" event, then indexes the "install" events by "name" to compare error codes per
 * patch.
 */
package com.norvarel.open.qbase.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.backend.PatchApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndPatchInstallerTest extends AppTestBase {

    @Test
    public void patchListIsFetchedAndAPatchWithAWrongMd5IsRefused() throws Exception {
        // The last argument decides whether the published md5 matches the file; "bad" is published
        // with false.
        PatchApi.publish(backend, "good", "1.0", true);
        PatchApi.publish(backend, "bad", "1.0", false);
        // A copy-on-write list, because the listener may be called from the installer's own
        // threads while the test thread reads and streams over it.
        final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
        AndPatchInstaller installer = AndPatchInstaller.ins();
        installer.setListener(new AndPatchInstaller.ReportListener() {
            public void reportPatchInstallation(List<Map<String, Object>> profile) {
                events.addAll(profile);
            }

            // Failures and crashes are not asserted on here; only the profile events are checked.
            public void reportInstallFailure(Throwable throwable) {
            }

            public void reportJvmCrash() {
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(installer.install(app, backend.url() + "/patch/sync", Collections.emptyMap(), true));
        // the start uses what is cached (nothing); the first poll follows at once and syncs
        waitFor(() -> events.stream().anyMatch(e -> "restartup".equals(e.get("action"))));

        Map<String, Map<String, Object>> installs = new HashMap<>();
        // If a name has more than one install event, the later one in the list replaces the
        // earlier in the map.
        for (Map<String, Object> event : events) {
            if ("install".equals(event.get("action"))) {
                installs.put((String) event.get("name"), event);
            }
        }
        // The status is compared as the string "0", so a numeric zero stored in the map would not
        // match.
        assertTrue(events.stream().anyMatch(e -> "sync".equals(e.get("action")) && "0".equals(e.get("status"))));
        // the wrong md5 fails resolving (stage 1)
        assertEquals(1, installs.get("bad").get("err_code"));
        // String.valueOf turns a missing message into "null" instead of throwing, so the check
        // fails cleanly.
        assertTrue(String.valueOf(installs.get("bad").get("msg")).contains("md5"));
        // the right one was downloaded, checked and unpacked: only installing fails (stage 2), as
        // its dex holds no patch entry class
        assertEquals(2, installs.get("good").get("err_code"));
    }
}
