package com.seltevel.qianxingdata.base.tab.fragment;

import android.content.Context;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.seltevel.qianxingdata.AppTest;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.LoginActivity;
import com.seltevel.qianxingdata.base.MainActivity;
import com.seltevel.qianxingdata.tools.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MineFragmentPageTest extends AppTest {

    private MainActivity activity;

    @Before
    public void openProfileTab() throws Exception {
        context().getSharedPreferences("USERNAME", Context.MODE_PRIVATE).edit().putString("USERNAME", "admin").commit();
        try (FileOutputStream out = new FileOutputStream(new File(context().getCacheDir(), "cached"))) {
            out.write(new byte[3 * 1024]);
        }
        // the other tabs' answers, which Volley keeps in the cache folder, would add to the size
        setServiceAddress("http://127.0.0.1:1/MobileAppService.svc/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        setServiceAddress(service.getAddress());
        activity.findViewById(R.id.tab_mine).performClick();
        awaitRequests();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void confirmDialog(int clickedId) {
        activity.findViewById(clickedId).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitRequests();
    }

    @Test
    public void showsUserNameAndCacheSizeAndClearsTheCache() {
        assertEquals("admin", text(R.id.username));
        assertEquals("3.00KB", text(R.id.data_size));
        confirmDialog(R.id.clear_data);
        assertEquals("", text(R.id.data_size));
        assertEquals(0, context().getCacheDir().list().length);
    }

    @Test
    public void logOutClearsAutoLoginAndOpensLogin() {
        SharedPreferenceUtil.newInstance(context()).saveBoolean("AUTO_LOGIN", true);
        confirmDialog(R.id.quit_login);
        assertFalse(SharedPreferenceUtil.newInstance(context()).getBoolean("AUTO_LOGIN"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
