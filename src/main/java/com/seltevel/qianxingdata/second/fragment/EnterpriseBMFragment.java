/*
 * Provides a screen whose returned root is dropdown_menu_layout, where its ViewBinder finds the
 * DropDownMenu. Three tab titles and a popup list are declared for that menu. fragment_bm_corp is
 * inflated separately into mContentView, which is kept but not returned, and the init and request
 * hooks do nothing.
 */
package com.seltevel.qianxingdata.second.fragment;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseBMFragment extends BaseFragment {
  private View mContentView;

  @Bind(R.id.dropDownMenu)
  DropDownMenu mDropDownMenu;

  private String[] headers = {"指标名称", "参考标准", "选择时间"};
  private List<View> popupViews = new ArrayList<>();

  @Override
  protected View initContentView(LayoutInflater inflater) {
      mContentView = inflater.inflate(R.layout.fragment_bm_corp, null);
      return inflater.inflate(R.layout.dropdown_menu_layout,null);
  }

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initData() {
  }

  @Override
  protected void sendAllRequest() {
  }
}
