/*
 * Asks the service's GetVersionInfo route, by a POST with no parameters, for the newest version
 * and compares its code with the installed one. NetUtils parses the reply into VersionInfoModel
 * with Gson and calls back success or error on the thread where Volley delivers responses, the
 * main thread by default. The callbacks then show a dialog or a toast on the activity held since
 * construction. With manual false, only a newer version produces anything visible.
 */
package com.seltevel.qianxingdata.base.version;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.Tools;

/**
 * 检查更新：向服务查询最新版本，与本应用的版本号比较
 */
public class UpdateChecker {

    /**
     * Serves both as the host for the dialog or toast and as the Context for reading the installed
     * version code. It is held until the callback runs.
     */
    private Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param manual 手动检查时，没有新版本或检查失败也给出提示
     */
    public void check(final boolean manual) {
        NetUtils.sendGsonRequest("GetVersionInfo", Request.Method.POST, null, VersionInfoModel.class,
                new RequestListener<VersionInfoModel>() {
                    @Override
                    public void success(VersionInfoModel model) {
                        // VersionCode arrives as a string and is parsed to int before comparing.
                        // For example, "2" from the server against an installed 1 opens the
                        // dialog, while "1" against 1 falls to the toast branch. A reply with
                        // success false is treated the same as no update.
                        if (model.success && Integer.parseInt(model.message.versionCode) > Tools.getVersionCode(activity)) {
                            new MaterialDialog.Builder(activity)
                                    .title("发现新版本 " + model.message.versionName)
                                    .content(model.message.content)
                                    .positiveText(R.string.sure)
                                    .show();
                        } else if (manual) {
                            Tools.showToast(activity, "已是最新版本");
                        }
                    }

                    @Override
                    public void error(VolleyError error) {
                        // Network failures and Gson parse failures both land here, because
                        // GsonRequest turns a parse exception into a VolleyError. An automatic
                        // check stays silent.
                        if (manual) {
                            Tools.showToast(activity, "检查更新失败");
                        }
                    }
                });
    }

    /**
     * Gson target for the reply. Its fields are private and have no getters; the callback in check
     * reads them directly, which Java allows because the classes are nested in UpdateChecker.
     */
    public static class VersionInfoModel {
        private boolean success;
        private Version message;

        public class Version {
            @SerializedName("VersionCode")
            private String versionCode;
            @SerializedName("VersionName")
            private String versionName;
            @SerializedName("Content")
            private String content;
        }
    }
}
