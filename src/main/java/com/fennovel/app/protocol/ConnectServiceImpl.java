/*
 * Builds one Retrofit service when the class loads and reads Constant.LANGUAGE_PATH as its base
 * address at that moment, so later changes to it go unseen; Retrofit rejects a base address whose
 * path doesn't end in a slash. The @Url argument replaces that base with each call's absolute
 * address.
 */
package com.fennovel.app.protocol;

import com.fennovel.app.Constant;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Requests to addresses outside the API host, made through Retrofit.
 */
public class ConnectServiceImpl {

    interface ConnectService {
        @GET
        Observable<ResponseBody> get(@Url String url);
    }

    private static final ConnectService mService = new Retrofit.Builder()
            .baseUrl(Constant.LANGUAGE_PATH)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(ConnectService.class);

    /**
     * GETs the absolute address under the map's "url" key off the calling thread; the answer, or
     * the error, goes to the observer.
     */
    public static void DynamicUrl(Map<String, String> params, Observer<ResponseBody> observer) {
        // Nothing moves delivery back to the main thread, so the observer runs on the IO thread.
        mService.get(params.get("url")).subscribeOn(Schedulers.io()).subscribe(observer);
    }
}
