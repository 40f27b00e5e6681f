/*
 * Exposes the running Application through a static field set in onCreate, so getInstance returns
 * null before onCreate runs; each onCreate also makes a fresh, empty KeyBean.
 */
package com.fennovel.app;

import android.app.Application;

import com.fennovel.app.entitys.KeyBean;

public class MainApplication extends Application {

    public static MainApplication mInstance;

    private KeyBean mKeyBean;

    public static MainApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mKeyBean = new KeyBean();
    }

    public KeyBean getKeyBean() {
        return mKeyBean;
    }
}
