/*
 * Robolectric checks of two demo screens. The search demo's button lists the enterprises matching
 * 遵义, compared column by column with the service's EnterpriseInfo answer for the same form. The
 * tag demo shows 25 tags, and a tap on one toasts that tag's code.
 */
package com.seltevel.qianxingdata.test;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.ui.TagChildActivity;
import com.seltevel.qianxingdata.third.EnterpriseTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class DemoScreensTest extends EnterpriseTest {

    @Test
    public void searchDemoListsTheEnterprisesOfItsKeyword() throws Exception {
        com.seltevel.qianxingdata.test.Test activity = Robolectric.buildActivity(com.seltevel.qianxingdata.test.Test.class).setup().get();
        activity.findViewById(R.id.btn_get).performClick();
        awaitRequests();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview11);
        // The form the demo sends; "CropID" below is the key as the answer spells it.
        String[] form = {"KeyWorld", "遵义", "PageNumber", "300", "PageIndex", "0", "AreaID", "0"};
        assertEquals(values(answer("EnterpriseInfo", form), "CropID"), rows(list, R.id.tv_companyId));
        assertEquals(values(answer("EnterpriseInfo", form), "CorpName"), rows(list, R.id.tv_companyInfo));
    }

    @Test
    public void tagDemoShowsItsTagsAndATapShowsTheTagsCode() {
        TagChildActivity activity = Robolectric.buildActivity(TagChildActivity.class).setup().get();
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.normalTag);
        assertEquals(25, tags.getChildCount());
        tap(tags, "AAAA3");
        assertEquals("code3", latestToast());
    }
}
