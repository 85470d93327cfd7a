/*
 * Shows a header of energy totals above a tabbed ViewPager and keeps the header's collapse in step
 * with the scrolled page's list. onCreateView builds the view once, shows a loading overlay and
 * sends the energy-count request. That request reports to a Handler that is also handed to the
 * pager's adapter; the handler hides the overlay after two success messages and shows the error
 * panel on a failure message. onScroll moves the header up as far as its minimum, and on a page
 * drag or selection the incoming page is told through adjustScroll how much header is still
 * showing.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.astuetz.PagerAdapter;
import com.astuetz.PagerSlidingTabStrip;
import com.astuetz.ScrollTabHolder;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.LoginActivity;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.base.tab.model.GetEnergyCountModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;

public class TestFirstFragmentPage extends Fragment implements ScrollTabHolder, ViewPager.OnPageChangeListener {

  /**
   * Views before Honeycomb have no setTranslationY or getTranslationY, so on those versions the
   * header is moved with scrollTo and mLastY instead.
   */
  public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

  private View mHeader;
  private TextView info;
  private TextView reloadTextView;
  private LinearLayout loadingBg;
  private LinearLayout loadingError;
  private int mMinHeaderHeight;
  /**
   * Negative of the minimum header height, which is the furthest up the header may be translated.
   * For example, a 120px minimum gives -120.
   */
  private int mMinHeaderTranslation;
  private PagerAdapter mPagerAdapter;
  private PagerSlidingTabStrip mPagerSlidingTabStrip;
  private ViewPager mViewPager;
  private View mContentView;
  /**
   * Number of success messages the handler has counted since the last failure.
   */
  private int count = 0;
  private TextView topTextview1;
  private TextView topTextview2;
  private TextView centerTextview1;
  private TextView centerTextview2;
  private TextView centerTextview3;
  private TextView bottomTextview1;
  private TextView bottomTextview2;
  private TextView bottomTextview3;

  /**
   * Switches the loading and error panels for the three status constants. Any other status changes
   * nothing.
   */
  private void updateLoading(int status) {
    switch (status) {
      case Constant.LOADING:
        loadingBg.setVisibility(View.VISIBLE);
        loadingError.setVisibility(View.GONE);
        break;
      case Constant.LOAD_SUCCESS:
        loadingBg.setVisibility(View.GONE);
        loadingError.setVisibility(View.GONE);
        break;
      case Constant.LOAD_ERROR:
        loadingBg.setVisibility(View.GONE);
        loadingError.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Each message 1 adds to count, and only the message that makes it exactly 2 hides the overlay;
   * this fragment's request sends one of them. Message -1 resets count and shows the error panel.
   * Returning false lets Handler's own handleMessage run as well.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 1) {
        count = count + msg.what;
        if (count == 2) {
          updateLoading(Constant.LOAD_SUCCESS);
        }
        return false;
      } else if (msg.what == -1) {
        count = 0;
        updateLoading(Constant.LOAD_ERROR);
        return false;
      }
      return false;
    }
  });

  /**
   * Header scroll offset used only on pre-Honeycomb devices, where it replaces the translation.
   */
  private int mLastY;
  /**
   * Full header height, which getScrollY adds once the list's first row has scrolled away.
   */
  private int mHeaderHeight;
  private String TAB_HOLDER = "TAB_HOLDER";
  private int mPosition = 0;
  /** Set once a drag has opened LoginActivity, so the drag's further frames open no more. */
  private boolean loginStarted = false;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
    mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
    mMinHeaderTranslation = -mMinHeaderHeight;
    mPagerAdapter = new PagerAdapter(getChildFragmentManager(), handler);
    mPagerAdapter.setTabHolderScrollingContent(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated, wired and requested only on the first call and reused afterwards, so a
    // recreated view does not resend the request.
    if (mContentView == null) {
      mContentView = inflater.inflate(R.layout.first_page_layout, null);
      reloadTextView = (TextView) mContentView.findViewById(R.id.reload);
      loadingError = (LinearLayout) mContentView.findViewById(R.id.loading_error);
      loadingBg = (LinearLayout) mContentView.findViewById(R.id.loading_bg);
      mHeader = mContentView.findViewById(R.id.header);
      info = (TextView) mContentView.findViewById(R.id.info);
      mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
      mViewPager = (ViewPager) mContentView.findViewById(R.id.pager);
      mViewPager.setAdapter(mPagerAdapter);
      mPagerSlidingTabStrip.setViewPager(mViewPager);
      mPagerSlidingTabStrip.setOnPageChangeListener(this);
      mLastY = 0;
      initHeaderView(mContentView);
      // Shows the loading overlay and starts the energy-count request.
      sendAllRequest();
      reloadTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Retry resends this fragment's request and asks the adapter to reload its pages.
          sendAllRequest();
          mPagerAdapter.reload();
        }
      });
    }
    return mContentView;
  }

  private void initHeaderView(View contentView) {
    topTextview1 = (TextView) contentView.findViewById(R.id.text_top_1);
    topTextview2 = (TextView) contentView.findViewById(R.id.text_top_2);
    centerTextview1 = (TextView) contentView.findViewById(R.id.text_center_1);
    centerTextview2 = (TextView) contentView.findViewById(R.id.text_center_2);
    centerTextview3 = (TextView) contentView.findViewById(R.id.text_center_3);
    bottomTextview1 = (TextView) contentView.findViewById(R.id.text_bottom_1);
    bottomTextview2 = (TextView) contentView.findViewById(R.id.text_bottom_2);
    bottomTextview3 = (TextView) contentView.findViewById(R.id.text_bottom_3);
  }

  private void sendAllRequest() {
    updateLoading(Constant.LOADING);
    sendGetEnergyCountRequest();
  }

  private void sendGetEnergyCountRequest() {
    NetUtils.sendGsonRequest("GetEnergyCount", Request.Method.GET, null,
        GetEnergyCountModel.class, new RequestListener<GetEnergyCountModel>() {
          @Override
          public void success(GetEnergyCountModel result) {
            renderHead(result);
            handler.sendEmptyMessage(1);
          }

          @Override
          public void error(VolleyError volleyError) {
            handler.sendEmptyMessage(-1);
          }
        });
  }

  /**
   * Puts each energy type's count into the text view for its name, skipping null entries, empty
   * names and names that match no view. It runs only from the request's success callback, before
   * the success message is sent.
   */
  private void renderHead(GetEnergyCountModel result) {
    for (GetEnergyCountModel.EnergyType data : result.getMessage().getEnergyTypeList()) {
      if (data!= null &&StringUtils.isNotEmpty(data.getName())) {
        if ("气".equals(data.getName())) {
          topTextview1.setText(data.getCount());
        } else if ("电".equals(data.getName())) {
          topTextview2.setText(data.getCount());
        } else if ("煤".equals(data.getName())) {
          centerTextview1.setText(data.getCount());
        } else if ("其他".equals(data.getName())) {
          centerTextview3.setText(data.getCount());
        } else if ("油".equals(data.getName())) {
          bottomTextview1.setText(data.getCount());
        } else if ("热力".equals(data.getName())) {
          bottomTextview3.setText(data.getCount());
        }
      }
    }
    // These two totals are not per energy type, so they are set after the loop.
    centerTextview2.setText(result.getMessage().getEnergyEnterpriseCount());
    bottomTextview2.setText(result.getMessage().getEnterpriseInstallCount());
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Acts only while the pager sits between two pages. When position is below the current item, the
   * drag brings in the page at position; otherwise it brings in the one at position + 1. valueAt
   * looks up by index, so holders must sit in page order. A missing holder sends the user to
   * LoginActivity.
   */
  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (positionOffsetPixels > 0) {
      int currentItem = mViewPager.getCurrentItem();
      mPosition = position;
      SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
      ScrollTabHolder currentHolder;
      if (position < currentItem) {
        currentHolder = scrollTabHolders.valueAt(mPosition);
        if (NEEDS_PROXY) {
          currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
          mHeader.postInvalidate();
        } else {
          // No holder for the page: tell the user to log in again and open LoginActivity, once
          // until this screen is resumed, not on every frame of the drag.
          if (currentHolder == null) {
            if (!loginStarted) {
              loginStarted = true;
              Tools.showToast(getContext(), "连接超时，请重新登陆");
              Tools.startActivity(getContext(), LoginActivity.class);
            }
          } else {
            // Visible header height, which is the full height plus the negative translation. For
            // example, a 300px header at -120 gives 180.
            currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
          }
        }
      } else {
        currentHolder = scrollTabHolders.valueAt(mPosition + 1);
        if (NEEDS_PROXY) {
          currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
          mHeader.postInvalidate();
        } else {
          if (currentHolder == null) {
            if (!loginStarted) {
              loginStarted = true;
              Tools.showToast(getContext(), "连接超时，请重新登陆");
              Tools.startActivity(getContext(), LoginActivity.class);
            }
          } else {
            currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
          }
        }
      }
    }
  }

  @Override public void onPageSelected(int position) {
    // Highlights the new tab and lines up the selected page's list with the header's current
    // position. On newer versions a missing holder is simply skipped.
    mPagerSlidingTabStrip.setTabTextColor(position);
    SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
    ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
    if (NEEDS_PROXY) {
      currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
      mHeader.postInvalidate();
    } else {
      if (currentHolder != null) {
        currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    loginStarted = false;
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onScroll(AbsListView scrollView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    // Only the current page's list moves the header, and scrolls of other pages are ignored.
    if (mViewPager.getCurrentItem() == pagePosition) {
      int scrollY = getScrollY(scrollView);
      if (NEEDS_PROXY) {
        // Scroll offset capped at the minimum height. With a 120px minimum, scrollY 50 gives 50
        // and scrollY 200 gives 120. info also shows the raw scrollY.
        mLastY = -Math.max(-scrollY, mMinHeaderTranslation);
        info.setText(String.valueOf(scrollY));
        mHeader.scrollTo(0, mLastY);
        mHeader.postInvalidate();
      } else {
        // The same cap applied as a translation: scrollY 50 gives -50, and scrollY 200 gives -120.
        mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
      }
    }
  }

  /**
   * Left empty because this fragment only drives the header and holds no list of its own.
   */
  @Override public void adjustScroll(int scrollHeight) {

  }

  /**
   * Estimates how far the list has scrolled, assuming every row is as tall as the first visible
   * one and that row 0 takes up the header's height. Example: first visible 3, row height 100, top
   * -40 and header 300 give 40 + 300 + 300 = 640. An empty list gives 0.
   */
  public int getScrollY(AbsListView scrollView) {
    View firstChild = scrollView.getChildAt(0);
    int scrollY = 0;
    if (firstChild != null) {
      int firstVisiblePosition = scrollView.getFirstVisiblePosition();
      int top = firstChild.getTop();
      scrollY = -top + firstVisiblePosition * firstChild.getHeight() + (firstVisiblePosition >= 1 ? mHeaderHeight : 0);
    }
    return scrollY;
  }

  /**
   * Bounds value to the range [min, max], so clamp(5, 0, 3) is 3. If min exceeds max, min is
   * returned.
   */
  public static float clamp(float value, float min, float max) {
    return Math.max(Math.min(value, max), min);
  }
}
