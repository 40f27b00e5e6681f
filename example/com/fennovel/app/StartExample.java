/*
 * Runs the app end to end and prints what it sees: the menu and car-list labels from Constant, the
 * result of loading a language pack from StandInServer, nine labels looked up through
 * LanguageUtil, and the server's answer to a login. StandIn.start has to run before the load and
 * the login, because it points Constant.API_HOST and the HTTP proxy at the server and clears
 * LanguageUtil's singleton.
 */
package com.fennovel.app;

import com.fennovel.app.common.LanguageUtil;
import com.fennovel.app.protocol.ObjectHttpResponseHandler;
import com.fennovel.app.protocol.RequestApi;
import com.google.gson.JsonObject;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * The app's start, run under Robolectric (the Android host here), which creates MainApplication
 * from the manifest: mvn -q test -Dtest=StartExample
 * The servers are the stand-in from stubs/server, which serves one downloadable language pack;
 * StandIn.start points the app's settings at it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("menu: " + Arrays.toString(Constant.menuNames));
        System.out.println("car list: " + Arrays.toString(Constant.carListOperationItem));

        StandInServer server = StandIn.start(StandIn.PACKS);
        System.out.println("language pack: " + StandIn.load());
        for (String key : new String[]{"left_device_location", "device_car_list", "left_fence_center", "remote_video_realtime",
                "remote_photograph", "remote_video", "left_media_center", "msg_center", "setting"}) {
            System.out.println(key + ": " + LanguageUtil.getInstance().getString(key));
        }

        // A callback sets this from a network thread or the main looper while the test thread
        // reads it, so AtomicReference makes the write visible; null means no answer yet.
        AtomicReference<String> login = new AtomicReference<>();
        RequestApi.User.login(MainApplication.getInstance(), "driver@example.com", "secret", new ObjectHttpResponseHandler<JsonObject>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonObject response) {
                login.set(response.toString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                login.set("failed: " + statusCode + " " + responseString);
            }
        });
        // The wait ends when either callback has fired and fails after ten seconds.
        StandIn.await(() -> login.get() != null);
        System.out.println("login answer: " + login.get());
        server.stop();
    }
}
