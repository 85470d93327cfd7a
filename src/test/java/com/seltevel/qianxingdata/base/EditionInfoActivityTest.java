/*
 * Checks that the version screen shows the installed version and that tapping its update control
 * makes the service's reply open the new-version dialog.
 */
package com.seltevel.qianxingdata.base;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.seltevel.qianxingdata.AppTest;
import com.seltevel.qianxingdata.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class EditionInfoActivityTest extends AppTest {

    @Test
    public void showsVersionAndTheServiceAnswersTheUpdateCheck() {
        EditionInfoActivity activity = Robolectric.buildActivity(EditionInfoActivity.class).setup().get();
        assertEquals("当前版本 1.0", ((TextView) activity.findViewById(R.id.version_info)).getText().toString());
        activity.findViewById(R.id.updata).performClick();
        awaitRequests();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // This title is the one UpdateChecker builds, and it appears only when the reply has
        // success true and a VersionCode above the installed code. The service must therefore
        // report a newer code than this build's.
        assertEquals("发现新版本 1.1", dialog.getTitleView().getText().toString());
    }
}
