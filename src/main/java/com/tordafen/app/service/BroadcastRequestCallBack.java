/*
 * HTTP callback that wraps each outcome in a ResponseVo under the key "ResponseVo". It hands the
 * bundle to the service, which broadcasts it locally under the stored action.
 */
package com.tordafen.app.service;

import android.os.Bundle;

import com.tordafen.app.http.HttpCallback;
import com.tordafen.app.object.ResponseVo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public final class BroadcastRequestCallBack extends HttpCallback
{
    final HttpIntentService service;
    String action;
    
    public BroadcastRequestCallBack(HttpIntentService service, String action)
    {
        super();
        this.service = service;
        this.action = action;
    }

    @Override
    public final void onFailure(HttpException error, String msg)
    {
        Bundle bundle = new Bundle();
        // Failures are recorded as status 500, so voStatus is false and msg becomes voResult.
        bundle.putSerializable("ResponseVo", new ResponseVo(500, msg));  
        service.sendResult(action, bundle);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo)
    {
        Bundle bundle = new Bundle();
        // The real status code decides voStatus; only 200 gives true.
        bundle.putSerializable("ResponseVo", new ResponseVo(responseInfo.statusCode, responseInfo.result));
        service.sendResult(action, bundle);
    }

}
