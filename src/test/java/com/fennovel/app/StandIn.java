/*
 * Every test begins with start, which builds a StandInServer on the folder, points API_HOST and
 * the mall address at it, routes plain HTTP through it as a proxy, and then calls reset. load and
 * await turn the app's callbacks into blocking calls by polling.
 */
package com.fennovel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennovel.app.common.LanguageUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Points the app's settings at the stand-in server, resets the static state that outlives a test,
 * and waits for answers that arrive on the main looper or on other threads.
 */
public final class StandIn {

    public static final File PACKS = new File("stubs/server/files");

    public static StandInServer start(File folder) throws IOException {
        StandInServer server = new StandInServer(folder);
        Constant.API_HOST = server.url() + "/api";
        Constant.JIMI_MALL_URL = server.url() + "/api/mall/";
        // Through the proxy, requests for absolute addresses outside API_HOST also reach the
        // server; LanguageUtilTest changes only the port to send them to a different server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        reset();
        return server;
    }

    public static void reset() {
        GlobalData.setToken(null);
        // Nulling these fields makes the next LanguageUtil.getInstance build a new instance and
        // load again; a renamed field stops the test with an AssertionError.
        for (String name : new String[]{"mInstance", "mLanguageData", "mLanguageDatadefault"}) {
            try {
                Field field = LanguageUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs LanguageUtil.loading() and returns "success" or "fail". */
    public static String load() {
        AtomicReference<String> result = new AtomicReference<>();
        LanguageUtil.getInstance().loading(new LanguageUtil.ILoadingLanguageListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onFail() {
                result.set("fail");
            }
        });
        // Callbacks may be posted to the main looper, which runs only when await idles it.
        await(() -> result.get() != null);
        return result.get();
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // Each pass checks the ten-second deadline, runs whatever the main looper holds, then
        // sleeps 10 ms so worker threads can progress; an answer ready after 35 ms takes about
        // four passes.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
