package com.fennovel.app;

import com.fennovel.app.common.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The app's start, run under Robolectric (the Android host here), which creates MainApplication
 * from the manifest: mvn -q test -Dtest=StartExample
 * The servers are the stand-in from stubs/server, which serves one downloadable language pack.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("menu: " + Arrays.toString(Constant.menuNames));
        System.out.println("car list: " + Arrays.toString(Constant.carListOperationItem));

        StandInServer server = new StandInServer(new File("stubs/server/files"));
        Constant.API_HOST = server.url() + "/api";
        Constant.JIMI_MALL_URL = server.url() + "/api/mall/";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));

        CountDownLatch loaded = new CountDownLatch(1);
        LanguageUtil.getInstance().loading(new LanguageUtil.ILoadingLanguageListener() {
            @Override
            public void onSuccess() {
                System.out.println("language pack loaded");
                loaded.countDown();
            }

            @Override
            public void onFail() {
                System.out.println("language pack failed");
                loaded.countDown();
            }
        });
        loaded.await(10, TimeUnit.SECONDS);
        for (String key : new String[]{"left_device_location", "device_car_list", "left_fence_center", "remote_video_realtime",
                "remote_photograph", "remote_video", "left_media_center", "msg_center", "setting"}) {
            System.out.println(key + ": " + LanguageUtil.getInstance().getString(key));
        }
        server.stop();
    }
}
