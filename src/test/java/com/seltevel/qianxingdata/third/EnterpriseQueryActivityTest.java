/*
 * Robolectric tests of the enterprise search screen, reached from the company tab of MainActivity
 * or opened with baidumap set. Typing a keyword alone starts a search, and the rows must match the
 * service's EnterpriseInfo answer for the same form. From the company tab, a row opens that
 * enterprise's details. Opened for the map, a row finishes the screen with the enterprise as its
 * result.
 */
package com.seltevel.qianxingdata.third;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MainActivity;
import com.seltevel.qianxingdata.third.activity.EnterpriseInfoActivity;
import com.seltevel.qianxingdata.third.activity.EnterpriseQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnterpriseQueryActivityTest extends EnterpriseTest {

    /**
     * Setting the text is all it takes to search; awaitRequests lets that search finish before the
     * rows are read.
     */
    private EnterpriseQueryActivity search(Intent intent, String keyword) {
        EnterpriseQueryActivity activity = Robolectric.buildActivity(EnterpriseQueryActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edittext_query)).setText(keyword);
        awaitRequests();
        return activity;
    }

    private List<String> found(String keyword, String key) throws Exception {
        // The same form fields the screen sends for a keyword, so the test and the screen see one
        // answer.
        return values(answer("EnterpriseInfo", "KeyWorld", keyword, "PageNumber", "300", "PageIndex", "0", "AreaID", "0"), key);
    }

    @Test
    public void searchFromTheCompanyTabListsTheMatchesAndARowOpensTheirDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_company).performClick();
        awaitRequests();
        main.findViewById(R.id.search).performClick();
        Intent intent = nextStarted();
        assertEquals(EnterpriseQueryActivity.class.getName(), intent.getComponent().getClassName());

        EnterpriseQueryActivity activity = search(intent, "贵阳");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<String> names = found("贵阳", "CorpName");
        assertEquals(names, rows(list, R.id.textview));

        // Taps the third match, so the keyword must match at least three enterprises.
        tap(list, names.get(2));
        Intent details = nextStarted();
        assertEquals(EnterpriseInfoActivity.class.getName(), details.getComponent().getClassName());
        // The answer's key is CropID, while the details screen receives the same value as CorpID.
        assertEquals(found("贵阳", "CropID").get(2), details.getStringExtra("CorpID"));
        assertEquals(names.get(2), details.getStringExtra("CorpName"));

        // a keyword nothing matches leaves no row of the last search
        ((EditText) activity.findViewById(R.id.edittext_query)).setText("贵阳钢琴");
        awaitRequests();
        assertTrue(found("贵阳钢琴", "CorpName").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void startedFromTheMapARowReturnsTheEnterprise() throws Exception {
        Intent intent = new Intent(context(), EnterpriseQueryActivity.class).putExtra("baidumap", true);
        EnterpriseQueryActivity activity = search(intent, "遵义");
        tap(activity.findViewById(R.id.recyclerview), found("遵义", "CorpName").get(0));
        // Opened from the map, a row tap finishes the screen with RESULT_OK and the enterprise's
        // ID in the result intent.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(found("遵义", "CropID").get(0), shadowOf(activity).getResultIntent().getStringExtra("CorpID"));
    }
}
