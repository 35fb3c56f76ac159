/*
 * Receives WeChat payment results. onCreate builds its own API client from AppConfig.WX_ID and
 * hands it the launch intent, which calls back onResp. If handling the intent throws, the activity
 * finishes at once. Requests are ignored, and TPF events go to TpfEventDispatcher.
 */
package com.galrezo.ydpt.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.wxapi.WXSDKEngine;

import unnamed.AppConfig;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.WwLog;

public class WXPayEntryActivity extends SuperActivity implements IWXAPIEventHandler{
	
	private final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, AppConfig.WX_ID, false);
		
		try {
			api.handleIntent(getIntent(), this);
		}catch(Throwable e) {
			finish();
		}
	}

	public void onReq(BaseReq req) {
	}

	public void onResp(BaseResp resp) {
		WwLog.logDebug(TAG, "WXPayEntryActivity:onResp type: ", resp.getType(), " resp.errCode: ", resp.errCode);
        // The exact-class test means any subclass of PayResp is not forwarded. The activity still
        // finishes afterward in every case.
        if(resp.getClass().equals(PayResp.class)){
        	WXSDKEngine.getInstance().onResp(resp);
        }
        finish(); 
	}
	
	@Override
	public void onTPFEvent(TpfEvent arg) {
		TpfEventDispatcher.dispatch(this, arg);
	}
}
