/*
 * Drives LoginActivity against the local service: a good login, form validation, a rejected
 * password and automatic login. Each case ends by checking the next started activity or the latest
 * toast, and a null intent means the screen stayed put.
 */
package com.seltevel.qianxingdata.base;

import android.content.Context;

import com.seltevel.qianxingdata.AppTest;
import com.seltevel.qianxingdata.tools.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    @Test
    public void goodPasswordOpensMainActivity() {
        login("admin", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A successful login stores the name in the USERNAME preferences file and turns AUTO_LOGIN
        // on. The auto-login case sets that same flag by hand.
        assertEquals("admin", context().getSharedPreferences("USERNAME", Context.MODE_PRIVATE).getString("USERNAME", null));
        assertTrue(SharedPreferenceUtil.newInstance(context()).getBoolean("AUTO_LOGIN"));
    }

    @Test
    public void formIsCheckedBeforeAnyRequest() {
        // All three attempts run in one test, each on a fresh activity. latestToast returns the
        // newest toast, so each assertion reads the message of the attempt just before it.
        login("", "123456");
        assertEquals("请输入用户名！", latestToast());
        login("admin", "");
        assertEquals("请输入密码 ！", latestToast());
        login("管理员", "123456");
        assertEquals("用户名不能为中文！", latestToast());
        // One null check covers all three attempts, since none of them started an activity.
        assertNull(nextStarted());
    }

    @Test
    public void wrongPasswordGetsTheServiceMessage() {
        login("admin", "wrong");
        // The expected text is the service's message for a rejected password, shown as the toast.
        assertEquals("用户名或密码错误", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void autoLoginGoesStraightToMainActivity() {
        SharedPreferenceUtil.newInstance(context()).saveBoolean("AUTO_LOGIN", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With AUTO_LOGIN true, the activity starts MainActivity and finishes itself during setup,
        // before any input.
        assertTrue(activity.isFinishing());
    }
}
