package com.fennovel.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The app's start, run under Robolectric (the Android host here), which creates MainApplication
 * from the manifest: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        System.out.println("menu: " + Arrays.toString(Constant.menuNames));
        System.out.println("car list: " + Arrays.toString(Constant.carListOperationItem));
    }
}
