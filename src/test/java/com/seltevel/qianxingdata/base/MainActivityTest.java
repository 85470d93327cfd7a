/*
 * Checks the double back press on the main screen: the first press only shows the exit prompt
 * toast and keeps the activity running, and the second press finishes it.
 */
package com.seltevel.qianxingdata.base;

import com.seltevel.qianxingdata.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void backTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the startup requests before pressing back.
        awaitRequests();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
