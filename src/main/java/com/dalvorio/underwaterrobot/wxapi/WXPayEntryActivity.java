package com.dalvorio.underwaterrobot.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.dlc.dlcpaymodule.wechat.WXPayResult;

import com.dalvorio.underwaterrobot.Information;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this activity (package + ".wxapi.WXPayEntryActivity") with the pay answer; it is
 * handed on to LeaseDeviceActivity as a WXPayResult through EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls onResp for an answer from WeChat; anything else is not for us.
        if (!WXAPIFactory.createWXAPI(this, Information.WeChatAppkey).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXPayResult(resp.errCode, resp.errStr));
        finish();
    }
}
