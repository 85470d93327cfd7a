/*
 * Shows one company's details for the CorpID passed in the host activity's intent. sendAllRequest
 * posts a GetEnterpriseInfo request, and a successful reply fills the bound TextViews and loads
 * the certificate image. The synopsis text is kept in a field so that a tap on it can open a
 * dialog with the full text. The list view strips paragraph tags, while the dialog turns them into
 * indents and line breaks. initData must run before sendAllRequest so that mCorpID is set.
 */
package com.seltevel.qianxingdata.third.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.seltevel.qianxingdata.R;
import com.seltevel.qianxingdata.base.BaseFragment;
import com.seltevel.qianxingdata.base.interf.RequestListener;
import com.seltevel.qianxingdata.third.model.GetEnterpriseInfoModel;
import com.seltevel.qianxingdata.tools.Constant;
import com.seltevel.qianxingdata.tools.NetUtils;
import com.seltevel.qianxingdata.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class EnterpriseInfoFragment extends BaseFragment {
    @Bind(R.id.textview_corp_synopsis)
    TextView corpSynopsis;
    @Bind(R.id.textview_corp_name)
    TextView corpName;
    @Bind(R.id.textview_tinkman)
    TextView corpTinkman;
    @Bind(R.id.textview_corpman)
    TextView corpMan;
    @Bind(R.id.textview_address)
    TextView corpAddress;
    @Bind(R.id.textview_telPhone)
    TextView corpTelPhone;
    @Bind(R.id.textview_email)
    TextView corpEmail;
    @Bind(R.id.imageview)
    ImageView corpImage;

    private String mCorpID;
    private Intent mIntent;
    /**
     * Starts empty so the dialog shows nothing before the reply arrives; it holds the raw text
     * with its <p> tags.
     */
    private String synopsis = "";

    @Override
    protected View initContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_enterprise_info, null);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mIntent = getActivity().getIntent();
        mCorpID = mIntent.getStringExtra("CorpID");
    }

    @Override
    protected void sendAllRequest() {
        updateLoad(Constant.LOADING);
        sendGetEnterpriseInfoRequest();
    }

    /**
     * Bound by the binder's click listener on the synopsis view; it formats the stored raw
     * synopsis each time it opens.
     */
    @OnClick(R.id.textview_corp_synopsis)
    public void showBasicLongContent() {
        new MaterialDialog.Builder(getContext())
                .title("企业简介")
                .content(formatSynopsis(synopsis))
                .positiveText("确定")
                .show();
    }

    //获取企业信息
    private void sendGetEnterpriseInfoRequest() {
        // The request goes out only for a non-empty corp ID; otherwise the loading state set in
        // sendAllRequest is left in place.
        if (StringUtils.isNotEmpty(mCorpID)) {
            Map<String, String> params = new HashMap<>();
            params.put("CropID", mCorpID);
            sendGsonRequest("GetEnterpriseInfo", Request.Method.POST, params, GetEnterpriseInfoModel.class,
                    new RequestListener<GetEnterpriseInfoModel>() {
                        @Override
                        public void success(GetEnterpriseInfoModel model) {
                            if (model.isSuccess()) {
                                if (model != null) {
                                    setupData(model);
                                    // 1 is posted to mHandler only after all fields have been
                                    // filled from the reply.
                                    mHandler.sendEmptyMessage(1);
                                } else {
                                    mHandler.sendEmptyMessage(-1);
                                }
                            }
                        }

                        @Override
                        public void error(VolleyError e) {
                            mHandler.sendEmptyMessage(-1);
                        }
                    });
        }
    }

    private void setupData(GetEnterpriseInfoModel model) {
        GetEnterpriseInfoModel.Message info = model.getMessage();
        corpMan.setText(info.getCorpMan());
        corpAddress.setText(info.getAddress());
        corpEmail.setText(info.getEmail());
        // The raw text is stored before display so the dialog can format it differently later.
        synopsis = info.getCorpSynopsis();
        corpSynopsis.setText(format2Page(synopsis));
        corpTelPhone.setText(info.getTelPhone());
        // NetUtils fetches the certificate image from its URL and places it in corpImage.
        NetUtils.sendImageviewRequest(info.getCertImageURL(), corpImage);
        corpName.setText(info.getCorpName());
        corpTinkman.setText(info.getTinkMan());
    }

    //去除<p>标签
    private String format2Page(String synopsis) {
        // "<p>A</p><p>B</p>" becomes "AB" for the one-line view; neither pattern has regex
        // meta-characters, so replaceAll matches them literally.
        return synopsis.replaceAll("<p>", "").replaceAll("</p>", "");
    }

    //格式化
    private String formatSynopsis(String synopsis) {
        // "<p>A</p><p>B</p>" becomes eight spaces, A, a newline, eight spaces, B and a newline, so
        // each paragraph is indented on its own line.
        return synopsis.replaceAll("<p>", "        ").replaceAll("</p>", "\n");
    }
}
