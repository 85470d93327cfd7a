/*
 * Login screen: validates the typed username and password, posts them with the password MD5-hashed
 * to the Login route, and on success stores the user name and opens MainActivity. A saved
 * AUTO_LOGIN flag skips the form on later launches. The progress dialog is built in init, shown
 * before each request and dismissed in both response callbacks. A back press exits the app only
 * when repeated within two seconds.
 */
package com.seltevel.qianxingdata.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.tools.ExitAPPUtils;
import com.seltevel.qianxingdata.tools.MD5;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.SharedPreferenceUtil;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {
    @Bind(R.id.loginBtn)
    Button loginBtn;
    @Bind(R.id.edittext_username)
    MaterialEditText usernameEditText;
    @Bind(R.id.edittext_password)
    MaterialEditText passwordEditText;
    private String mUserName, mPassworld;
    private MaterialDialog.Builder builder;
    private MaterialDialog dialog;
    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long exitTime = 0;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ExitAPPUtils.getInstance().addActivity(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 两次按退出操作
     *
     * @param keyCode
     * @param event
     * @return
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with exitTime 0 gives 10000 > 2000, so the hint shows
            // and exitTime becomes 10000; a second press at 11500 gives 1500 and exits through
            // ExitAPPUtils.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ExitAPPUtils.getInstance().exit();
            }
            // Consuming the key keeps the default back handling from closing the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void sendAllRequest() {

    }

    @Override
    protected void init() {
        // The flag is written by a successful login, so a user who logged in before goes straight
        // to MainActivity.
        if (SharedPreferenceUtil.newInstance(this).getBoolean("AUTO_LOGIN")) {
            Tools.startActivity(this, MainActivity.class);
            finish();
        }
        // Built once and reused; each showDialog creates a new indeterminate progress dialog from
        // it.
        builder = new MaterialDialog.Builder(this)
                .title("正在登陆")
                .content("请稍等...")
                .progress(true, 0)
                .progressIndeterminateStyle(false);
    }

    @OnClick(R.id.loginBtn)
    protected void login() {
        // checkValue also copies the field text into mUserName and mPassworld, which the request
        // below reads.
        if (checkValue()) {
            showDialog();
            Map<String, String> params = new HashMap<>();
            // Only the MD5 hash of the password is sent; the user name goes as typed.
            String pwd = MD5.GetMD5Code(mPassworld);
            params.put("UserName", mUserName);
            params.put("Password", pwd);

            NetUtils.sendGsonRequest(Request.Method.POST, new Response.Listener<BaseModel>() {
                @Override
                public void onResponse(BaseModel response) {
                    // Both callbacks dismiss the dialog shown above before anything else.
                    closeDialog();
                    if (response.isSuccess()) {
                        Context ctx = getApplicationContext();
                        SharedPreferences sp = ctx.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // Saved in the USERNAME preferences file, separate from the
                        // SharedPreferenceUtil store that holds AUTO_LOGIN.
                        editor.putString("USERNAME", mUserName);
                        editor.commit();
                        SharedPreferenceUtil.newInstance(ctx).saveBoolean("AUTO_LOGIN", true);
                        Tools.showToast(getBaseContext(), response.getMessage());
                        Tools.startActivity(getBaseContext(), MainActivity.class);
                    } else {
                        Tools.showToast(getBaseContext(), response.getMessage(), Gravity.CENTER);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    closeDialog();
                    Tools.showToast(getBaseContext(), "验证失败，请重新登录");
                }
            }, "Login", BaseModel.class, params);
        }

    }


    /**
     * Checks in order: empty username, empty password, then a Chinese username; each failure shows
     * its own toast and returns false, so only the first problem is reported.
     */
    private boolean checkValue() {
        mUserName = usernameEditText.getText().toString();
        mPassworld = passwordEditText.getText().toString();
        if (StringUtils.isNotEmpty(mUserName)) {
            if (StringUtils.isNotEmpty(mPassworld)) {
                if (StringUtils.isChinese(mUserName)) {
                    Tools.showToast(this, "用户名不能为中文！");
                } else {
                    return true;
                }
            } else {
                Tools.showToast(this, "请输入密码 ！");
            }
        } else {
            Tools.showToast(this, "请输入用户名！");
        }
        return false;
    }


    private void showDialog() {

        dialog = builder.show();
    }

    private void closeDialog() {
        // Requires showDialog to have run first; login always shows the dialog before sending, so
        // the callbacks find it set.
        dialog.dismiss();
    }


}
