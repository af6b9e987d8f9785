package com.soldalix.lockforelectricity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页: WeChat opens it with the result of a sign-in or a share. A granted sign-in posts
 * EventMessage 300 with the auth code as message (LoginFragment passes it on to wxLogin, the
 * server resolves it); any other sign-in result posts 301. Share results need nothing here.
 * The screen shows nothing and always finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // Same app id as LoginFragment's sign-in request.
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            // A malformed intent is dropped like an unhandled one.
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                GlobalEventBus.getBus().post(new EventMessage(300, authResp.code));
            } else {
                GlobalEventBus.getBus().post(new EventMessage(301));
            }
        }
        finish();
    }
}
