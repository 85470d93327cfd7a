/*
 * Shows the account tab: the user's name, the app's cache size, and entries for clearing the
 * cache, changing the password, feedback, version info and logging out. initData fills in the
 * cache size and reads the stored user name. sendAllRequest then asks GetUserInfo about that name
 * and shows the name it returns. Clearing the cache and logging out both go through a confirm
 * dialog that acts only on the positive button.
 */
package com.seltevel.qianxingdata.base.tab.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.EditionInfoActivity;
import com.seltevel.qianxingdata.base.LoginActivity;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.forth.activity.FeedbackActivity;
import com.seltevel.qianxingdata.forth.activity.PasswordModifyActivity;
import com.seltevel.qianxingdata.forth.model.UserInfoModel;
import com.seltevel.qianxingdata.tools.DataCleanManager;
import com.seltevel.qianxingdata.tools.SharedPreferenceUtil;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;

import java.util.HashMap;
import java.util.Map;

public class MineFragmentPage extends BaseFragment {


  @Bind(R.id.username)
  protected TextView userNameText;
  @Bind(R.id.data_size)
  TextView dataSizeTextView;
  /**
   * Read from the USERNAME preferences file in initData, or "none" when nothing is stored;
   * sendUserInfoRequest sends it as UserName.
   */
  private String userName;
  /**
   * The last cache size text. It starts empty and keeps its old value whenever a size lookup
   * throws.
   */
  private String dataSize = "";

  @Override
  protected View initContentView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_4, null);
  }

  @Override
  protected void initEvent() {
  }

  @Override
  protected void initData() {
    // If the size lookup throws, the trace is printed and the TextView keeps its layout text.
    try {
      dataSizeTextView.setText(DataCleanManager.getTotalCacheSize(getContext()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    SharedPreferences sharedPreferences =
        getContext().getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
    userName = sharedPreferences.getString("USERNAME", "none");
  }

  @OnClick(R.id.clear_data)
  protected void clear() {
    try {
      // Measured again on each click so the dialog shows the current size rather than the one from
      // initData.
      dataSize = DataCleanManager.getTotalCacheSize(getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    new MaterialDialog.Builder(getContext())
        .content("确定清除缓存吗？（" + dataSize + "）")
        .positiveText(R.string.sure)
        .negativeText(R.string.cancel)
        .negativeColor(Color.parseColor("#959595"))
        .onAny(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Comparing the action's enum name means only the positive button clears the cache;
            // the negative button leaves it alone.
            if (which.name().equals("POSITIVE")) {
              DataCleanManager.clearAllCache(getContext());
              try {
                dataSize = DataCleanManager.getTotalCacheSize(getContext());
              } catch (Exception e) {
                e.printStackTrace();
              }
              // An empty size keeps the old text, and a size of exactly 0K blanks the field
              // instead of showing it.
              if (StringUtils.isNotEmpty(dataSize)) {
                if (dataSize.equals("0K")) {
                  dataSizeTextView.setText("");
                } else {
                  dataSizeTextView.setText(dataSize);
                }
              }
              Tools.showToast(getContext(), "缓存已清除", Gravity.CENTER);
            }
          }
        })
        .show();
  }

  @Override
  protected void sendAllRequest() {
    sendUserInfoRequest();
  }


  private void sendUserInfoRequest() {
    Map<String, String> params = new HashMap<>();
    params.put("UserName", userName);
    sendGsonRequest("GetUserInfo", Request.Method.POST, params, UserInfoModel.class,
        new RequestListener<UserInfoModel>() {
          @Override
          public void success(UserInfoModel data) {
            // A reply that reports no success leaves the name view as it was, and the error
            // callback does nothing either.
            if (data.isSuccess()) {
              userNameText.setText(data.getMessage().getUserName());
            }
          }

          @Override
          public void error(VolleyError volleyError) {
          }
        });
  }

  @OnClick(R.id.view_modify_password)
  protected void passwordModify() {

    Tools.startActivity(getContext(), PasswordModifyActivity.class);
  }

  @OnClick(R.id.clear_help)
  protected void feedback() {
    //意见反馈

    Tools.startActivity(getContext(), FeedbackActivity.class);
  }

  @OnClick(R.id.version)
  protected void editionInfo() {
    //版本信息

    Tools.startActivity(getContext(), EditionInfoActivity.class);
  }

  @OnClick(R.id.quit_login)
  protected void quitLogin() {
    new MaterialDialog.Builder(getContext())
        .content("确定退出登录吗?")
        .positiveText(R.string.sure)
        .negativeText(R.string.cancel)
        .onAny(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Auto-login is switched off before LoginActivity is started, so the flag is already
            // false when that activity opens. This fragment's activity is not finished here.
            if (which.name().equals("POSITIVE")) {
              //修改登录状态
              SharedPreferenceUtil.newInstance(getContext()).saveBoolean("AUTO_LOGIN", false);
              Tools.startActivity(getContext(), LoginActivity.class);
            }
          }
        })
        .negativeColor(Color.parseColor("#959595"))
        .show();
  }


}
