/*
 * Changes the signed-in user's password. The user enters the old password, a new one and a
 * confirmation. checkValue validates them and replaces old and new with their MD5 digests, and the
 * digests are posted with the user name to the "PasswordModify" endpoint. The user name is read
 * once in init and reused for every request. The screen closes only when the response's success
 * flag is set. Otherwise the server's message or a generic failure toast is shown, and the user
 * can edit and retry.
 */
package com.seltevel.qianxingdata.forth.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseActivity;
import com.seltevel.qianxingdata.base.BaseModel;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.tools.MD5;
import com.seltevel.qianxingdata.tools.StringUtils;
import com.seltevel.qianxingdata.tools.Tools;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

public class PasswordModifyActivity extends BaseActivity {

    @Bind(R.id.edit_new_password)
    MaterialEditText newPwdEdit;
    @Bind(R.id.edit_old_password)
    MaterialEditText oldPwdEdit;
    @Bind(R.id.edittext_password_confirm)
    MaterialEditText confirmPwdEdit;
    @Bind(R.id.btn_modify_password)
    Button modifyBtn;
    /**
     * Filled by checkValue. After it passes, newPwd and oldPwd hold MD5 digests rather than the
     * typed text, while confirmPwd keeps the plain text.
     */
    private String newPwd;
    private String oldPwd;
    private String confirmPwd;
    /**
     * Read once in init and logged, then used for every request made from this screen.
     */
    private String userName;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_modify);
    }

    @OnClick(R.id.back)
    protected void back() {
        PasswordModifyActivity.this.finish();
    }

    @Override
    protected void init() {
        userName = Tools.getUserName(PasswordModifyActivity.this);
        Log.i("json","user name is " + userName);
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

    @OnClick(R.id.btn_modify_password)
    protected void modifyPassword() {
        sendPasswordModifyRequest();
    }

    private void sendPasswordModifyRequest() {
        // The map is created before validation but filled only when checkValue passes, so an
        // invalid form sends nothing.
        Map<String,String> params = new HashMap<>();

        // checkValue must run before the puts: it reads the edits and leaves oldPwd and newPwd
        // hashed for the map.
        if (checkValue()) {
            params.put("UserName",userName);
            params.put("OldPassword",oldPwd);
            params.put("NewPassword",newPwd);

            sendGsonRequest("PasswordModify", Request.Method.POST, params, BaseModel.class, new RequestListener<BaseModel>() {
                @Override
                public void success(BaseModel baseModel) {
                    Tools.showToast(getBaseContext(),baseModel.getMessage(), Gravity.CENTER);
                    // The success flag decides the outcome. When set, the screen closes; when not
                    // set, the screen stays open so the user can correct the input and retry.
                    if (baseModel.isSuccess()) {
                        Tools.showToast(getBaseContext(),baseModel.getMessage(), Gravity.CENTER);
                        finish();
                    } else {
                        Tools.showToast(getBaseContext(), baseModel.getMessage(), Gravity.CENTER);
                    }
                }

                @Override
                public void error(VolleyError error) {
                    // Transport or parsing failures show a fixed message and keep the screen open.
                    Tools.showToast(getBaseContext(), "修改密码失败", Gravity.CENTER);
                }
            });
        }
    }

    /**
     * Checks in a fixed order, stopping at the first failure with a toast: old not empty, new not
     * empty, confirm not empty, then confirm equals new. For example, if both old and new are
     * empty, only the old-password prompt appears. It rereads all three edits on each call, so a
     * retry hashes fresh text rather than an earlier digest.
     */
    private boolean checkValue() {
        newPwd = newPwdEdit.getText().toString();
        oldPwd = oldPwdEdit.getText().toString();
        confirmPwd = confirmPwdEdit.getText().toString();

        if (StringUtils.isEmpty(oldPwd)) {
            Tools.showToast(PasswordModifyActivity.this,"请输入旧密码！", Gravity.CENTER);
            // setFocusable only allows the field to take focus; it does not move focus to it.
            oldPwdEdit.setFocusable(true);
            return false;
        } else if (StringUtils.isEmpty(newPwd)) {
            Tools.showToast(PasswordModifyActivity.this,"请输入新密码！", Gravity.CENTER);
            newPwdEdit.setFocusable(true);
            return false;
        } else if (StringUtils.isEmpty(confirmPwd)) {
            Tools.showToast(PasswordModifyActivity.this,"请确认新密码！", Gravity.CENTER);
            confirmPwdEdit.setFocusable(true);
            return false;
        } else if (!confirmPwd.equals(newPwd)) {
            Tools.showToast(PasswordModifyActivity.this,"新密码不一致", Gravity.CENTER);
            confirmPwdEdit.setFocusable(true);
            return false;
        }

        // Hashing happens only after every check passes, so a failed check leaves the fields
        // holding the plain text.
        newPwd = MD5.GetMD5Code(newPwd);
        oldPwd = MD5.GetMD5Code(oldPwd);

        return true;
    }

}
