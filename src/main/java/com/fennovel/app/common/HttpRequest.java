/*
 * POSTs carry the list as a UTF-8 form body and GETs append it as the query. Uploads go to
 * API_HOST itself as multipart, and downloads go to any absolute address exactly as given. The
 * client is static, so the encoding setting below holds for every call, downloads included.
 */
package com.fennovel.app.common;

import android.content.Context;

import com.fennovel.app.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends RequestApi's form parameters over one AsyncHttpClient, in their order and with repeated
 * keys kept. A service path such as "/reg" goes under Constant.API_HOST.
 */
public class HttpRequest {

    private static final AsyncHttpClient mClient = new AsyncHttpClient();

    static {
        // the query is encoded here: the client's own pass would decode "%2B" back to "+"
        mClient.setURLEncodingEnabled(false);
    }

    /**
     * With no service path the form goes to API_HOST itself, which RequestApiTest sees as POST
     * /api.
     */
    public static void httpPost(Context ctx, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
        httpPost(ctx, Constant.API_HOST, params, handler);
    }

    /**
     * The service is appended as given, so an API_HOST ending in /api plus /reg gives /api/reg.
     */
    public static void httpPost(Context ctx, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler, String service) {
        httpPost(ctx, Constant.API_HOST + service, params, handler);
    }

    public static void httpPost(Context ctx, String url, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
        mClient.post(ctx, url, new UrlEncodedFormEntity(toPairs(params), Consts.UTF_8), null, handler);
    }

    public static void httpGet(Context ctx, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
        httpGet(ctx, "", params, handler);
    }

    public static void httpGet(Context ctx, String service, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
        // The query is built and encoded here, and the ? is added even when the list is empty; a
        // phone +84901 goes out as %2B84901 and arrives as +84901.
        mClient.get(ctx, Constant.API_HOST + service + "?" + URLEncodedUtils.format(toPairs(params), Consts.UTF_8), handler);
    }

    /**
     * The file goes out as the multipart part "file".
     */
    public static void httpPostFile(Context ctx, String path, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            // A missing file fails at once on the calling thread with status -1 and no headers,
            // and no request is sent.
            handler.onFailure(-1, null, e.getMessage(), e);
            return;
        }
        mClient.post(ctx, Constant.API_HOST, params, handler);
    }

    public static void httpDownloadFile(Context ctx, String url, BinaryHttpResponseHandler handler) {
        // The address is used as is, without API_HOST.
        mClient.get(ctx, url, handler);
    }

    private static List<NameValuePair> toPairs(List<TwoValues<String, String>> params) {
        List<NameValuePair> pairs = new ArrayList<>();
        for (TwoValues<String, String> param : params) {
            pairs.add(new BasicNameValuePair(param.first, param.second));
        }
        return pairs;
    }
}
