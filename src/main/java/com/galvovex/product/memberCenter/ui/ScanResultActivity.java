/*
 * Shows a scanned invite code and reports it to the server. initArguments takes the code, initData
 * wires the toolbar, and initListeners creates ResultPresenter. When a code is present,
 * initListeners posts a signed record request. The presenter's reply arrives in onResult, which
 * switches the icon and tip between success and the server's message. The loading and error
 * callbacks do nothing, so the screen gives no feedback on a failed request.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.ActivityStack;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.presenter.ResultPresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.view.ResultView;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.NetworkUtils;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.HashMap;

public class ScanResultActivity extends BaseActivity implements ResultView {
    @Bind(R.id.tv_invite_code_tip)
    TextView textView_tip;
    @Bind(R.id.tv_code)
    TextView textView_code;
    @Bind(R.id.iv_code_state)
    ImageView iv_code_state;
    private String scanCode = "";
    private String requestUrl = "";
    private String location = "";
    private ResultPresenter scanPresenter;

    private TextView homeTitle;

    View toolBar;
    TypefaceTextViewInCircle titleView;
    FrameLayout subscribeContainer;
    ImageView closeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // scanCode may come back null here; initListeners checks it with TextUtils.isEmpty before
        // use.
        scanCode = bundle.getString("code");
    }

    @Override
    protected void initData() {
        // The close button, title and subscribe container are looked up inside the included
        // toolbar view rather than bound, so initData must run after the layout is set.
        toolBar = findViewById(R.id.tool_bar_scan_result);
        titleView=(TypefaceTextViewInCircle) toolBar.findViewById(R.id.tv_living_title);
        subscribeContainer=(FrameLayout) toolBar.findViewById(R.id.fr_right_subscribe);
        closeButton=(ImageView) toolBar.findViewById(R.id.img_right_close);

        homeTitle = (TextView) ButterKnife.findById(this, R.id.tv_home_title);

        subscribeContainer.setVisibility(View.VISIBLE);
        // Closing also finishes the activity whose class name is "MipcaActivityCapture" through
        // ActivityStack, so the user does not return to that screen.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ActivityStack.getInstance().finishByClassName("MipcaActivityCapture");
            }
        });
    }

    @Override
    protected void initListeners() {
        scanPresenter = new ResultPresenter(this);
        // The record request is sent only for a non-empty code; otherwise the screen stays blank
        // and onResult is never triggered.
        if(!TextUtils.isEmpty(scanCode)) {
            textView_code.setText(scanCode);
            recordStartTime();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is reset on every resume, not just once.
        homeTitle.setText("");
    }

    @Override
    public void onResult(ResultBean result) {
        //状态为0表示激活成功
        if(result.getStatus()==0) {
            iv_code_state.setImageResource(R.drawable.image_invite_success);
            textView_tip.setText("激活成功");
        }else{
            iv_code_state.setImageResource(R.drawable.image_invite_code_failure);
            textView_tip.setText(result.getMessage());
        }
    }

    /**
     * Collects the code, device id, member id, site id, stored location, IP and current time, with
     * fallbacks: empty strings for missing text and uid 0 when there is no logged-in member. The
     * sign is SHA-1 over a fixed string built from code, imei, time and uid in that order. For
     * example, code "ABC", empty imei, time "1000" and no member hash "{code=ABC, imei=,
     * time=1000, uid=0}". Changing that format or order changes the signature.
     */
    public void recordStartTime() {
        Account account = ReaderApplication.getInstance().getAccountInfo();
        Long id = 0L;
        Account.MemberEntity memberEntity = null ;
        if(account != null){
            memberEntity = account.getData();
        }
        requestUrl = ReaderApplication.getInstance().homeAddress
                + "amuc/api/invitecode/codeImeiRecord";
        HashMap<String, Object> params = new HashMap();

        String imei = "";
        if (!TextUtils.isEmpty(ReaderApplication.getInstance().deviceId)) {
            imei = ReaderApplication.getInstance().deviceId;
        }
        if (memberEntity != null && !TextUtils.isEmpty(memberEntity.getId())) {
            // Long.valueOf throws NumberFormatException if the member id is not numeric.
            id = Long.valueOf(memberEntity.getId());
        }

        int siteID = 0;
        if (!TextUtils.isEmpty(ReaderApplication.siteId + "")) {
            siteID = ReaderApplication.siteId;
        }
        location = getSharedPreferences("locMsg",
                this.MODE_PRIVATE).getString("location", "");
        if (TextUtils.isEmpty(location)) {
            location = "";
        }
        String ip = "";
        if(!TextUtils.isEmpty(NetworkUtils.getIpAddress())) {
            ip = NetworkUtils.getIpAddress();
        }
        String time = System.currentTimeMillis() + "";
        String sign = CommonUtils.sha1("{code=" + scanCode + ", imei=" + imei + ", time=" + time + ", uid=" + id + "}");
        params.put("code", scanCode);
        params.put("imei", imei);
        params.put("uid", id);
        params.put("siteID", siteID);
        params.put("type", 0);
        params.put("location", location);
        params.put("ip", ip);
        params.put("time", time);
        params.put("sign", sign);
        scanPresenter.request(requestUrl, params);
    }

}
