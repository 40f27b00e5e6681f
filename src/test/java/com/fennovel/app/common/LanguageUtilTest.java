/*
 * Exercises LanguageUtil.loading and its lazy init against StandInServer, a bare HttpServer and a
 * stopped server, reading the results back through getString. Each test calls StandIn.start first,
 * which also clears LanguageUtil's static state, so a pack loaded in one test doesn't carry into
 * the next.
 */
package com.fennovel.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennovel.app.MainApplication;
import com.fennovel.app.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    /**
     * Each test sets this so tearDown can stop it.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static File cacheDir() {
        // Downloaded packs are kept here, under the app's external cache.
        return new File(MainApplication.getInstance().getExternalCacheDir(), "language");
    }

    private long fileRequests() {
        // Counts only pack downloads, so other requests to the server don't change the count.
        return server.requests.stream().filter(r -> r.path.startsWith("/files/")).count();
    }

    @Test
    public void loadingDownloadsNewestPackAndReusesItWhileHashIsUnchanged() throws Exception {
        server = StandIn.start(StandIn.PACKS);
        LanguageUtil util = LanguageUtil.getInstance();

        assertEquals("success", StandIn.load());
        // The downloaded pack is cached under its server file name.
        assertTrue(new File(cacheDir(), "cmts_en_ALL_02.xml").isFile());
        assertEquals("Where is my car", util.getString("left_device_location"));
        // the downloaded pack lacks this key: it comes from the default pack
        assertEquals("Settings", util.getString("setting"));
        assertEquals(1, fileRequests());

        // A second load with an unchanged hash reuses the cached file, so the download count stays
        // at 1.
        assertEquals("success", StandIn.load());
        assertEquals(1, fileRequests());
        assertEquals("Where is my car", util.getString("left_device_location"));
    }

    @Test
    public void loadingFallsBackToBundledPackThenToCachedPack() throws Exception {
        // the server has no pack and nothing is cached: the bundled pack
        server = StandIn.start(Files.createTempDirectory("empty").toFile());
        assertEquals("success", StandIn.load());
        assertEquals("Vehicle location", LanguageUtil.getInstance().getString("left_device_location"));

        // the server can't be reached: the cached pack
        Files.copy(new File(StandIn.PACKS, "cmts_en_ALL_02.xml").toPath(), new File(cacheDir(), "cmts_en_ALL_02.xml").toPath());
        // Stopping the server makes the next load's requests fail.
        server.stop();
        assertEquals("success", StandIn.load());
        assertEquals("Where is my car", LanguageUtil.getInstance().getString("left_device_location"));

        // the server answers success but names no pack: the cached pack
        AtomicInteger asked = new AtomicInteger();
        HttpServer noPack = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noPack.createContext("/", exchange -> {
            // Counts every request, to prove the load asked exactly once.
            asked.incrementAndGet();
            byte[] answer = "{\"code\":0,\"data\":null,\"hash\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        noPack.start();
        System.setProperty("http.proxyPort", String.valueOf(noPack.getAddress().getPort()));
        // Clears the pack loaded above so this load starts fresh; the cached file is left in
        // place.
        StandIn.reset();
        try {
            assertEquals("success", StandIn.load());
            assertEquals(1, asked.get());
            assertEquals("Where is my car", LanguageUtil.getInstance().getString("left_device_location"));
        } finally {
            noPack.stop(0);
        }
    }

    @Test
    public void initReadsBundledPackOfDeviceLanguageOrFlagPreference() throws Exception {
        server = StandIn.start(StandIn.PACKS);
        // Sets the device locale to Chinese (China) for Robolectric's resources.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // After StandIn.start's reset nothing is initialised yet; the first getString does it, as
        // the next two lines show.
        assertFalse(LanguageUtil.getInstance().isInit());
        assertEquals("车辆位置", LanguageUtil.getInstance().getString("left_device_location"));
        assertTrue(LanguageUtil.getInstance().isInit());

        StandIn.reset();
        // With de-rDE the English text comes back, so here a language without a match falls back
        // to English.
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertEquals("Vehicle location", LanguageUtil.getInstance().getString("left_device_location"));

        StandIn.reset();
        // The FLAG preference takes priority over the device locale, which is still de-rDE here.
        new SPUtil(MainApplication.getInstance()).putString("FLAG", "ru");
        assertEquals("Местоположение", LanguageUtil.getInstance().getString("left_device_location"));
    }
}
