/*
 * Opens the company tab of the main screen and compares its enterprise list with the service's own
 * answer for the same page and filters, which enterprises asks for directly. A request queue
 * listener, registered before the activity is built, records the PageIndex of each
 * GetEnterpriseList request, so paging and refresh can be checked. The failure tests swap the
 * service address when a given request is queued, so the requests built after it fail or are
 * refused. They then check which loading overlay the page shows and that reloading brings the list
 * back.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.MainActivity;
import com.seltevel.qianxingdata.base.MyApplication;
import com.seltevel.qianxingdata.base.ui.DataModel;
import com.seltevel.qianxingdata.third.EnterpriseTest;
import com.seltevel.qianxingdata.third.activity.EnterpriseInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CompanyInfoFragmentPageTest extends EnterpriseTest {

    /**
     * Address the reload test switches to so that requests built while it is set fail.
     */
    private static final String CLOSED = "http://127.0.0.1:1/MobileAppService.svc/";

    /** The company tab's page: the drop-down menu and the loading overlays over it. */
    private ViewGroup page;
    private RecyclerView list;
    /** PageIndex of every GetEnterpriseList request sent. */
    private final List<String> pagesAsked = new ArrayList<>();

    /**
     * Call first in each test: the listener must exist before the activity does, so the first
     * page's request is recorded too. Then it opens the company tab, waits, and keeps the page and
     * its list for the other helpers.
     */
    private void openTab() {
        MyApplication.getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // Counts only queued GetEnterpriseList events; the replace keeps the digits after
                // PageIndex=, so a body like ...&PageIndex=2&... records "2".
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("GetEnterpriseList")) {
                    try {
                        String body = new String(request.getBody(), "UTF-8");
                        pagesAsked.add(body.replaceAll(".*PageIndex=(\\d+).*", "$1"));
                    } catch (AuthFailureError | UnsupportedEncodingException e) {
                        // The listener cannot throw checked exceptions, so body errors become test
                        // failures.
                        throw new AssertionError(e);
                    }
                }
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_company).performClick();
        awaitRequests();
        // The drop-down menu's parent holds the menu, the list and the loading overlays, so shown
        // and the taps search from it.
        page = (ViewGroup) activity.findViewById(R.id.dropDownMenu).getParent();
        list = (RecyclerView) page.findViewById(R.id.recyclerview);
    }

    /** One key of the enterprises the stand-in lists for a page and filters. */
    private List<String> enterprises(String key, String page, String area, String trade, String state) throws Exception {
        // Asks the service for 40 enterprises per page with the given page, area, trade and state,
        // and keeps only the given key of each entry; the tab's first load is compared with "0"
        // for all three filters.
        return values(answer("GetEnterpriseList", "PageNumber", "40", "PageIndex", page, "AreaID", area,
                "TradeID", trade, "CorpState", state), key);
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private boolean shown(int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheFirstPageLoadsTheNextRefreshesAndOpensARow() throws Exception {
        openTab();
        List<String> expected = enterprises("CorpName", "1", "0", "0", "0");
        assertEquals(expected, rows(list, R.id.item_textview));
        assertTrue(list.getChildCount() < expected.size()); // more rows than the screen holds

        // Scrolling to the last row must make the tab ask for page 2 and append its rows to page
        // 1's.
        list.scrollToPosition(expected.size() - 1);
        awaitRequests();
        assertEquals("2", pagesAsked.get(pagesAsked.size() - 1));
        expected.addAll(enterprises("CorpName", "2", "0", "0", "0"));
        assertEquals(expected, rows(list, R.id.item_textview));

        // Back at the top, the drag pulls to refresh: page 1 is asked for again and the list holds
        // only page 1 once more.
        list.scrollToPosition(0);
        awaitRequests();
        drag(list, 10, 400);
        assertEquals("1", pagesAsked.get(pagesAsked.size() - 1));
        assertEquals(enterprises("CorpName", "1", "0", "0", "0"), rows(list, R.id.item_textview));

        // The second row opens the enterprise detail; its id is read under the key CropID, while
        // the extra it must match is named CorpID.
        tap(list, expected.get(1));
        Intent intent = nextStarted();
        assertEquals(EnterpriseInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(enterprises("CropID", "1", "0", "0", "0").get(1), intent.getStringExtra("CorpID"));
        assertEquals(expected.get(1), intent.getStringExtra("CorpName"));
    }

    @Test
    public void areaTradeAndStateNarrowTheList() throws Exception {
        openTab();
        // Each filter opens its menu and picks a group and then a child, or a state; the request
        // each pick makes must match area 2, then trade 202, then state 1, each added to the
        // earlier picks.
        tap(page, "地区");
        tap(page, "贵阳市");
        tap(page, "全部");
        assertEquals(enterprises("CorpName", "1", "2", "0", "0"), rows(list, R.id.item_textview));

        tap(page, "行业");
        tap(page, "电力|热力生产和供应业");
        tap(page, "热力生产和供应");
        assertEquals(enterprises("CorpName", "1", "2", "202", "0"), rows(list, R.id.item_textview));

        tap(page, "企业状态");
        tap(page, "停产");
        assertEquals(enterprises("CorpName", "1", "2", "202", "1"), rows(list, R.id.item_textview));
        // the headers name the choices
        assertNotNull(find(page, "贵阳市"));
        assertNotNull(find(page, "热力生产和供应"));
        assertNotNull(find(page, "停产"));
    }

    @Test
    public void twoQuickGroupTapsEachGetTheirOwnChildren() throws Exception {
        openTab();
        // Each entry holds the menu header, a group name shown in it, and the endpoint that lists
        // that group's children by Pid.
        String[][] filters = {{"地区", "贵阳市", "GetDistrictCode"}, {"行业", "电力|热力生产和供应业", "GetTradeID"}};
        for (String[] filter : filters) {
            tap(page, filter[0]);
            View view = find(page, filter[1]);
            // Climbs from the group's text view up to the ExpandableListView that holds it.
            while (!(view instanceof ExpandableListView)) {
                view = (View) view.getParent();
            }
            ExpandableListView groups = (ExpandableListView) view;
            // groups 1 and 2 (after 不限), the second tapped before the first one's children arrive
            groups.performItemClick(groups.getChildAt(1), 1, 0);
            groups.performItemClick(groups.getChildAt(2), 2, 0);
            awaitRequests();
            ExpandableListAdapter adapter = groups.getExpandableListAdapter();
            for (int group = 1; group <= 2; group++) {
                String id = ((DataModel) adapter.getGroup(group)).getGroupID();
                // Each group must end with one child more than the service lists for it: an answer
                // of 5 children gives a count of 6, whichever tap's answer arrived first.
                assertEquals(1 + answer(filter[2], "Pid", id).getAsJsonArray().size(), adapter.getChildrenCount(group));
            }
            tap(page, filter[0]);
        }
    }

    @Test
    public void aRefusedFirstListShowsTheErrorOverlay() {
        MyApplication.getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // Fires as GetTradeID is queued, so the requests built after it, the enterprise
                // list among them, use the changed address.
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("GetTradeID")) {
                    // an endpoint that refuses the list request: the answer says "success": false
                    setServiceAddress(service.getAddress() + "StatisticalAnalysis?");
                }
            }
        });
        openTab();
        // The error overlay shows and the loading background is hidden.
        assertTrue(shown(R.id.loading_error) && !shown(R.id.loading_bg));
    }

    @Test
    public void reloadAfterAFailedFirstLoadWaitsForAllThreeAnswers() throws Exception {
        // the filters' lists load and the enterprise list fails, twice
        RequestQueue.RequestEventListener listFails = new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    if (request.getUrl().endsWith("GetTradeID")) {
                        setServiceAddress(CLOSED);
                    } else if (request.getUrl().endsWith("GetEnterpriseList")) {
                        setServiceAddress(service.getAddress());
                    }
                }
            }
        };
        // The listener stays on through the first reload, so the reload fails the same way as the
        // first load.
        MyApplication.getRequestQueue().addRequestEventListener(listFails);
        openTab();
        assertTrue(shown(R.id.loading_error));
        tap(page, "点击重新加载");
        assertTrue(shown(R.id.loading_error));

        // With the listener gone, the normal address stays, and the second reload must hide both
        // overlays and show page 1.
        MyApplication.getRequestQueue().removeRequestEventListener(listFails);
        tap(page, "点击重新加载");
        assertTrue(!shown(R.id.loading_error) && !shown(R.id.loading_bg));
        assertEquals(enterprises("CorpName", "1", "0", "0", "0"), rows(list, R.id.item_textview));
    }
}
