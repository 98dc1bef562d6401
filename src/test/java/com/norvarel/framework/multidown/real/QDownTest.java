/*
 * Downloads from the backend replacement with QDown. In the first test, a ranged download whose
 * last part keeps breaking off fails, and a second call then resumes it from the bytes already
 * fetched. The other tests check that a server which ignores ranges is read as a single stream,
 * and that bad URLs are refused, one when the call runs and one as soon as it is given to with().
 */
package com.norvarel.framework.multidown.real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.backend.FilesApi;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.multidown.exceptions.InvalidDownloadException;
import com.norvarel.framework.multidown.exceptions.InvalidUrlException;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QDownTest extends AppTestBase {
    /**
     * 1,500,000 bytes in three parts of 500,000, so the last part starts at byte 1,000,000.
     */
    private static final int SIZE = 1_500_000;

    /** Records what a download reports and waits for its end. */
    static class Recorder implements IDownCallback {
        /**
         * Success and failure both release the latch, so await returns on either outcome.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> events = new ArrayList<>();
        volatile long progress;
        volatile Throwable failure;

        public void onStart(String path) {
            events.add("start");
        }

        public void onSuccess(String localPath) {
            events.add("success");
            done.countDown();
        }

        public void onFailed(Throwable e) {
            failure = e;
            events.add("failed");
            done.countDown();
        }

        public void onProgress(long current, long total) {
            progress = current;
        }

        Recorder await() throws InterruptedException {
            assertTrue(done.await(30, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Builds the expected content position by position from FilesApi.byteAt, to compare against
     * the file byte for byte.
     */
    private static byte[] expected(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = FilesApi.byteAt(i);
        }
        return bytes;
    }

    private static File dest(String name) {
        return new File(App.get().getCacheDir(), "down/" + name);
    }

    @Test
    public void rangedDownloadResumesFromItsBreakpointAfterAnInterruption() throws Exception {
        String url = backend.url() + "/files/blob?size=" + SIZE;
        File file = dest("blob.bin");
        // the last of the three parts breaks off three times: its worker gives up
        FilesApi.cutLastPart(backend, 3, 10_000);
        Recorder first = new Recorder();
        QDown.with(url, file.getPath()).callAsync(first);
        assertEquals("failed", first.await().events.get(1));
        // The failed download leaves no file at the destination, yet the second call still resumes
        // from the bytes fetched so far.
        assertFalse(file.exists());

        Recorder second = new Recorder();
        QDown.with(url, file.getPath()).callAsync(second);
        assertEquals("[start, success]", second.await().events.toString());
        assertArrayEquals(expected(SIZE), Files.readAllBytes(file.toPath()));
        // The last progress reported is the full size, which counts the bytes kept from the first
        // call.
        assertEquals(SIZE, second.progress);

        long lastStart = 2L * (SIZE / 3);
        List<String> last = new ArrayList<>();
        for (String range : FilesApi.ranges(backend)) {
            // Only requests for the last part end at byte 1,499,999, which separates them from the
            // ranges of the other parts.
            if (range.endsWith("-" + (SIZE - 1))) {
                last.add(range);
            }
        }
        // each retry and the second call ask only for what is not on disk yet
        assertEquals(List.of(lastStart + "-1499999", (lastStart + 10_000) + "-1499999",
                (lastStart + 20_000) + "-1499999", (lastStart + 30_000) + "-1499999"), last);
        // The first call makes three part requests and two retries of the last part; the second
        // call makes one request, from byte 1,030,000, because the first two parts are already
        // complete and are not fetched again.
        assertEquals(3 + 3, FilesApi.ranges(backend).size());
    }

    @Test
    public void serverThatIgnoresRangeGetsOneStream() throws Throwable {
        File file = dest("plain.bin");
        DownResult result = QDown.with(backend.url() + "/files/plain?size=" + SIZE, file.getPath()).callSync();
        assertEquals(SIZE, result.length);
        assertArrayEquals(expected(SIZE), Files.readAllBytes(file.toPath()));
        // An empty range list shows that the whole file arrived in one request rather than in
        // parts.
        assertTrue(FilesApi.ranges(backend).isEmpty());
    }

    @Test
    public void badUrlIsRefused() throws Exception {
        Recorder recorder = new Recorder();
        QDown.with("ftp://example/x.bin", dest("x.bin").getPath(), "mark").callAsync(recorder);
        // The ftp URL gets past with() and is refused only once the call runs, reported through
        // onFailed.
        assertTrue(recorder.await().failure instanceof InvalidDownloadException);
        try {
            // A string that is not a URL at all makes with() itself throw.
            QDown.with("not a url", dest("y.bin").getPath());
            throw new AssertionError("accepted");
        } catch (InvalidUrlException expected) {
            // refused before any request
        }
    }
}
