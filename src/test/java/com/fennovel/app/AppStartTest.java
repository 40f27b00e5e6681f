/*
 * Checks that starting the app fills Constant with nine menu images, the nine English menu names
 * in menu order, and three car-list actions.
 */
package com.fennovel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLoadsMenuFromBundledPackAndLabelsFromResources() {
        assertEquals(9, Constant.images.length);
        // Position matters here: assertArrayEquals compares entries index by index.
        assertArrayEquals(new String[]{"Vehicle location", "Vehicle list", "Geofence center", "Live video",
                "Remote photo", "Remote video", "Media center", "Message center", "Settings"}, Constant.menuNames);
        assertArrayEquals(new String[]{"Switch", "Edit", "Unbind"}, Constant.carListOperationItem);
    }
}
