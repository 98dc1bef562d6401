package com.fenlano.qhy.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Files to download: {@code /files/blob?size=N} serves N bytes of {@link #byteAt} and answers
 * Range requests (206 with Content-Range); {@code /files/plain?size=N} ignores Range. Byte files
 * that an area stores with {@link #put} are served under {@code /files/get?name=}. The server can
 * be told to break off the ranged answers that reach the end of the file after some bytes, as a
 * dropped connection does.
 */
public final class FilesApi implements BackendServer.Feature {
    private static final String STATE = "files";

    static final class State {
        final Map<String, byte[]> stored = new ConcurrentHashMap<>();
        final List<String> ranges = new CopyOnWriteArrayList<>();
        final AtomicInteger cuts = new AtomicInteger();
        volatile int cutAfter;
    }

    @Override
    public void install(BackendServer server) {
        server.raw("/files/blob", exchange -> serve(server, exchange, true));
        server.raw("/files/plain", exchange -> serve(server, exchange, false));
        server.raw("/files/get", exchange -> {
            Request request = new Request(server, exchange);
            byte[] bytes = state(server).stored.get(request.param("name", ""));
            BackendServer.send(exchange, bytes == null ? 404 : 200, "application/octet-stream",
                    bytes == null ? new byte[0] : bytes);
        });
    }

    static State state(BackendServer server) {
        return server.state(STATE, State::new);
    }

    /** The byte at index i of every generated file. */
    public static byte byteAt(long i) {
        return (byte) (i * 31 + i / 251);
    }

    /** Stores a file under name; returns its URL path. */
    public static String put(BackendServer server, String name, byte[] bytes) {
        state(server).stored.put(name, bytes);
        return "/files/get?name=" + name;
    }

    /** The next times ranged answers that reach the end of the file break off after bytes. */
    public static void cutLastPart(BackendServer server, int times, int bytes) {
        state(server).cutAfter = bytes;
        state(server).cuts.set(times);
    }

    /** The Range headers of the ranged answers served, in order ("from-to"). */
    public static List<String> ranges(BackendServer server) {
        return state(server).ranges;
    }

    private static void serve(BackendServer server, HttpExchange exchange, boolean ranged) throws IOException {
        Request request = new Request(server, exchange);
        long size = Long.parseLong(request.param("size", "0"));
        long from = 0;
        long to = size - 1;
        String range = request.header("Range");
        boolean partial = ranged && range != null && range.startsWith("bytes=");
        if (partial) {
            String[] ends = range.substring(6).split("-");
            from = Long.parseLong(ends[0]);
            to = ends.length > 1 && !ends[1].isEmpty() ? Math.min(Long.parseLong(ends[1]), size - 1) : size - 1;
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                BackendServer.send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        long length = to - from + 1;
        long send = length;
        State state = state(server);
        if (partial && length > 1) {
            state.ranges.add(from + "-" + to);
            if (to == size - 1 && state.cuts.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                send = Math.min(length, state.cutAfter);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(partial ? 206 : 200, length);
        OutputStream out = exchange.getResponseBody();
        byte[] buffer = new byte[8192];
        for (long i = 0; i < send; ) {
            int n = (int) Math.min(buffer.length, send - i);
            for (int k = 0; k < n; k++) {
                buffer[k] = byteAt(from + i + k);
            }
            out.write(buffer, 0, n);
            i += n;
        }
        // a cut answer closes the connection short of its length
        out.close();
    }
}
