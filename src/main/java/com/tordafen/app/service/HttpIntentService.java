/*
 * Background service that runs HTTP POST requests described by intent extras. Each intent names a
 * broadcast action. The request's callback is either a class named in the extras, created by
 * reflection and attached to this service, or a BroadcastRequestCallBack. That default callback
 * sends the result back through sendResult as an in-process local broadcast. Download intents take
 * a separate branch.
 */
package com.tordafen.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tordafen.app.http.HttpCallback;
import com.tordafen.app.receiver.HttpBroadcastReceiver;
import com.tordafen.app.util.ReflectionUtils;
import com.tordafen.app.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class HttpIntentService extends IntentService
{

    private LocalBroadcastManager localBroadcastManager = null;
    public HttpBroadcastReceiver receiver = null;
    
    public HttpIntentService()
    {
        super("HttpIntentService");
    }


    /**
     * Every map entry goes on the query string even though the method is POST; a non-empty
     * jsonString becomes a UTF-8 body.
     */
    private static void post(String url,HashMap<String, String> paramMap,String jsonString,RequestCallBack callback)
    {
        RequestParams params = new RequestParams();
        if (paramMap!=null)
        {
            for (Map.Entry<String, String> entry : paramMap.entrySet())
            {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        if (!StringUtils.isEmpty(jsonString))
        {
            try
            {
                params.setBodyEntity(new StringEntity(jsonString,HTTP.UTF_8));
            }
            catch (UnsupportedCharsetException e)
            {
             
                // If the charset is rejected, the body is left out and the request is still sent.
                e.printStackTrace();
            }
            
        }
        
        HttpUtils http = new HttpUtils();
        // The timeout is given in milliseconds, so 120000 is two minutes.
        http.configTimeout(120000);
        http.send(HttpRequest.HttpMethod.POST, url, params, callback);

    }


    /**
     * 将结果保存在了Bundle传递给了接收者
     */
    public final void sendResult(String action, Bundle bundle)
    {
        // The action chosen by the caller means only receivers registered for it get the bundle;
        // LocalBroadcastManager keeps the broadcast inside this app's process.
        Intent intent = new Intent(action);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(HttpIntentService.this).sendBroadcast(intent);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        // Both the extras and receiver_action must be present, or the next lines throw
        // NullPointerException.
        String receiverAction = extras.getString("receiver_action");
        LogUtils.i("  onHandleIntent(Intent intent)   = "+ receiverAction);
        
        if(receiverAction.equals("ATTACH_DOWNLOAD_MODULE_BROADCAST")){
            // Throws NumberFormatException when attachId is missing or is not a number.
            long attachId = Long.valueOf(extras.getString("attachId"));
            String url = extras.getString("url");
            String fileName = extras.getString("fileName");
            String fileType = extras.getString("fileType");
            String viewPosition = (extras.getString("viewPosition"));
            String itype = extras.getString("itype");
            String title = extras.getString("title");
            
            
        }else{
            String url = extras.getString("url");
            // paramMap must have been stored as a serializable HashMap; a null map just means no
            // query parameters.
            HashMap<String, String> paramMap = (HashMap<String, String>) intent.getExtras().get("paramMap");
            String jsonString = intent.getExtras().getString("jsonString");
            System.out.println("启动广 播");
            // A class name stored under BaseRequestCallBack replaces the default callback. The
            // instance is cast to HttpCallback and given this service and all the extras before
            // the request is sent.
            String callbackClassName = extras.getString("BaseRequestCallBack");
            if (!TextUtils.isEmpty(callbackClassName))
            {
                HttpCallback requestCallBack = (HttpCallback) ReflectionUtils.createInstance(callbackClassName);
                requestCallBack.attach(HttpIntentService.this, extras);
                post(url,paramMap, jsonString,requestCallBack);
            }
            else
            {
                // Without a named class, the result is broadcast under receiverAction.
                post(url, paramMap, jsonString,new BroadcastRequestCallBack(HttpIntentService.this,receiverAction));
            }
        }
        
       
    }


}
