/*
 * Changes a user's password through the modify screen, then checks the result by logging in with
 * the old and the new password. modify stores the user name the screen reads, fills the three
 * fields and waits for the request. The first test ends by changing the password back, so the
 * other test finds the password it expects.
 */
package com.seltevel.qianxingdata.forth;

import android.content.Context;
import android.widget.EditText;

import com.seltevel.qianxingdata.AppTest;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MainActivity;
import com.seltevel.qianxingdata.forth.activity.PasswordModifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PasswordModifyActivityTest extends AppTest {

    /**
     * A finishing screen means the change was accepted. A screen still open means it was refused,
     * either before sending or by the service.
     */
    private PasswordModifyActivity modify(String oldPassword, String newPassword, String confirm) {
        context().getSharedPreferences("USERNAME", Context.MODE_PRIVATE).edit().putString("USERNAME", "zhangsan").commit();
        PasswordModifyActivity activity = Robolectric.buildActivity(PasswordModifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.edit_new_password)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.edittext_password_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_modify_password).performClick();
        awaitRequests();
        return activity;
    }

    @Test
    public void newPasswordLogsInAndOldOneIsRefused() {
        assertTrue(modify("zs2016", "abc123", "abc123").isFinishing());
        // A successful login starts MainActivity; a refused one starts nothing and shows a toast
        // instead.
        login("zhangsan", "abc123");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        login("zhangsan", "zs2016");
        assertNull(nextStarted());
        assertEquals("用户名或密码错误", latestToast());
        modify("abc123", "zs2016", "zs2016");
    }

    @Test
    public void mismatchOrWrongOldPasswordChangesNothing() {
        // The confirmation differs from the new password by one character. The screen refuses it
        // with a toast.
        assertFalse(modify("zs2016", "abc123", "abc124").isFinishing());
        assertEquals("新密码不一致", latestToast());
        // A wrong old password also keeps the screen open. The login with zs2016 below shows that
        // neither attempt changed the stored password.
        assertFalse(modify("000000", "abc123", "abc123").isFinishing());
        login("zhangsan", "zs2016");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
