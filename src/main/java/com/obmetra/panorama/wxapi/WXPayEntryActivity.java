/*
 * Receives WeChat payment results and forwards them on the default EventBus. onCreate creates the
 * IWXAPI with the app id from the cached login config and passes the launching intent to
 * handleIntent, which calls onReq or onResp on this activity. onNewIntent does the same when the
 * activity is reused, and onResp posts a PayEvent and then finishes.
 */
package com.obmetra.panorama.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmetra.panorama.R;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private static final String TAG = "WXPayEntryActivity";

  private IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pay_result);

    // The app id is read from the "wxappId" key of the cached login config.
    api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Updates getIntent() so it returns the new intent, then processes it the same way as
    // onCreate.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
    Log.d(TAG, "onPayReq, errCode = " + req.getType());
  }

  @Override
  public void onResp(BaseResp resp) {
    Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + resp.errStr + resp.openId + "transaction=" + resp.transaction);
    // Only pay responses post an event; any other response type just closes the activity.
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      // errCode 0 means success, and the event carries PayResp.extData as the order number; the
      // cast holds because the type was checked above. -2 is a cancel, and any other code is a
      // failure.
      if (resp.errCode == 0) {//支付成功
        EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(((PayResp) resp).extData));
      } else if (resp.errCode == -2) {//取消
        EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("已取消"));
      } else {//其它，支付失败
        EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("支付失败"));
      }
    }
    // Runs for every response, so the activity closes once the result is handled.
    finish();
  }
}
