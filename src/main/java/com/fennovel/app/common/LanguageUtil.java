/*
 * Loads localized UI strings, keyed by name, from XML language packs. loading() works out a pack
 * prefix from the device locale or a saved "FLAG" preference and loads a bundled fallback map. It
 * then asks the server for a pack URL and hash, reuses a cached file whose Etag matches or
 * downloads a new one, and otherwise falls back to cached files and bundled assets before telling
 * the listener. init() is a synchronous path that getString uses lazily, reading only cached files
 * and assets. Both paths write the same static maps.
 */
package com.fennovel.app.common;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennovel.app.Constant;
import com.fennovel.app.MainApplication;
import com.fennovel.app.entitys.PackageModel;
import com.fennovel.app.protocol.ConnectServiceImpl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.qiniu.android.utils.Etag;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class LanguageUtil {

    /**
     * Created on the first getInstance call; every caller then shares this one object.
     */
    private static LanguageUtil mInstance;

    /**
     * Primary string map for the current language; it stays null until init or loading fills it,
     * and isInit reports exactly that.
     */
    private static Map<String, String> mLanguageData;

    /**
     * Fallback map that getString uses when the primary lacks a key; only loading() assigns it.
     */
    private static Map<String, String> mLanguageDatadefault;
    public static final String DEFAULTMESSAGE = "****";

    /**
     * Pack URL taken from the server's data field; its last path segment becomes the local file
     * name.
     */
    private String mFileUrl;

    /**
     * Hash from the server response, compared with Etag.file of the local file to decide whether
     * that file can be used.
     */
    private String mHash;

    /**
     * Pack prefix, for example "cmts_vi" or "cmts_zh_TW"; files are matched against it with
     * startsWith, and it is sent as the language parameter.
     */
    private String vLanguage;
    private String vCountry;


    /**
     * Lazy singleton creation.
     */
    public static LanguageUtil getInstance() {
        if (mInstance == null) {
            mInstance = new LanguageUtil();
        }
        return mInstance;
    }


    /**
     * Full, asynchronous load. pListener gets exactly one callback, onSuccess or onFail, after the
     * primary map has been set from the server, the cache or the assets.
     */
    public void loading(final ILoadingLanguageListener pListener) {

        final String vDirStr = MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/language";
        FileUtil.initDir(vDirStr);
        final File vDir = new File(vDirStr);
        Locale locale = MainApplication.getInstance().getResources().getConfiguration().locale;
        // Example: locale zh_TW gives "cmts_zh" and then "cmts_zh_TW"; en_US stays "cmts_en" with
        // country "US".
        this.vLanguage = "cmts_" + locale.getLanguage();
        this.vCountry = locale.getCountry();
        if (vCountry.equals("TW")) {
            this.vLanguage = vLanguage + "_TW";
        } else if (vCountry.equals("HK")) {
            this.vLanguage = vLanguage + "_HK";
        }

        // A saved FLAG overrides the locale, e.g. FLAG "vi" gives vLanguage "cmts_vi" and vCountry
        // "vi". With no flag, the derived value (without "cmts_") is stored, so later runs take
        // this first branch.
        String   language = new SPUtil(MainApplication.mInstance).getString("FLAG","");
        if (!language.equals("")) {
			this.vLanguage = "cmts_" + language;
            this.vCountry = language;
        } else if (vCountry.equals("TW")) {
			new SPUtil(MainApplication.mInstance).putString("FLAG", locale.getLanguage() + "_TW");
        } else if (vCountry.equals("HK")) {
			new SPUtil(MainApplication.mInstance).putString("FLAG", locale.getLanguage() + "_HK");
        } else {
			new SPUtil(MainApplication.mInstance).putString("FLAG", locale.getLanguage());
        }
        Log.e("ZAJ",vLanguage);
        Log.e("ZAJZAJ",vCountry);
        try {
            AssetManager assetManager = MainApplication.getInstance().getResources().getAssets();
            String[] fileNames = assetManager.list("language");
            // There is no break, so the last asset whose name starts with the prefix wins.
            for (String name : fileNames) {
                if (name.startsWith(vLanguage)) {
                    mLanguageDatadefault = XmlUtils.xmlToMap(assetManager.open("language/" + name));
                }
            }

            // This pass runs second, so whenever a default-language asset is bundled it replaces
            // the locale map as the fallback.
            for (String name : fileNames) {
                if (name.startsWith(Constant.DEFAUL_LANGUAGE)) {
                    mLanguageDatadefault = XmlUtils.xmlToMap(assetManager.open("language/" + name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After the server reply, either reuse or download the pack (onSuccess) or fall back to
        // local files (onFail).
        requestWeb(vLanguage, vCountry, new ILoadingLanguageListener() {
            @Override
            public void onSuccess() {
                if (mFileUrl != null) {
                    // Example: a URL ending "/cmts_vi_ALL_05.xml" gives the local name
                    // "cmts_vi_ALL_05.xml" inside the language directory.
                    final String vFileName = mFileUrl.substring(mFileUrl.lastIndexOf("/") + 1);
                    final File vDownloadFile = new File(vDirStr, vFileName);
                    try {
                        // A cached copy with a matching hash is loaded without downloading; if
                        // hashing throws, the catch falls through to the download.
                        if (mHash.equals(Etag.file(vDownloadFile))) {
                            File[] files = vDir.listFiles();
                            if (files != null && files.length > 0) {
                                for (File file : files) {
                                    if (file.getName().equals(vFileName)) {
                                        mLanguageData = XmlUtils.xmlToMap(file);
                                        pListener.onSuccess();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    HttpUtils vHttpUtils = new HttpUtils();
                    vHttpUtils.configRequestThreadPoolSize(3);
                    // Downloads to the same path that the hash check above read.
                    vHttpUtils.download(mFileUrl, vDownloadFile.getAbsolutePath(), true, false, new RequestCallBack<File>() {
                        @Override
                        public void onStart() {
                            LogUtil.log("开始下载");
                        }

                        @Override
                        public void onCancelled() {
                            LogUtil.log("下载取消");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            LogUtil.log(total + "进度" + current);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            LogUtil.log("下载成功");
                            try {
                                // The downloaded file is accepted only if its Etag equals the
                                // server hash; otherwise it is handled as a failed download.
                                if (mHash.equals(Etag.file(vDownloadFile))) {
                                    mLanguageData = XmlUtils.xmlToMap(vDownloadFile);
                                    pListener.onSuccess();
                                    File[] files = vDir.listFiles();
                                    // Prefix up to the last underscore, e.g. "cmts_vi_ALL_05.xml"
                                    // gives "cmts_vi_ALL". Other files containing it are deleted,
                                    // leaving only the new version. The listener is notified
                                    // before this cleanup.
                                    String vPrefix = vFileName.substring(0, vFileName.lastIndexOf("_"));
                                    if (files != null && files.length > 0) {
                                        for (File file : files) {
                                            if (file.getName().contains(vPrefix) && !file.getName().equalsIgnoreCase(vFileName)) {
                                                file.delete();
                                            }
                                        }
                                    }
                                } else {
                                    // Calls this callback's own onFailure, which deletes the file
                                    // and then drops to the local fallback.
                                    onFailure(null, null);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailure(null, null);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogUtil.log("下载失败");
                            if (vDownloadFile.exists()) {
                                vDownloadFile.delete();
                            }
                            // No onFail exists on RequestCallBack, so this resolves to the
                            // enclosing listener's onFail, i.e. the local fallback below.
                            onFail();
                        }
                    });
                } else {
                    // No URL in the reply, so go straight to the local fallback.
                    onFail();
                }
            }

            @Override
            public void onFail() {
                // Fallback order: any cached file starting with vLanguage, then a bundled asset
                // for vLanguage, then the bundled default language. Each hit returns at once so
                // the listener fires once.
                File[] files = vDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.getName().startsWith(vLanguage)) {
                            mLanguageData = XmlUtils.xmlToMap(file);
                            pListener.onSuccess();
                            return;
                        }
                    }
                }

                try {
                    AssetManager assetManager = MainApplication.getInstance().getResources().getAssets();
                    String[] fileNames = assetManager.list("language");
                    for (String name : fileNames) {
                        if (name.startsWith(vLanguage)) {
                            mLanguageData = XmlUtils.xmlToMap(assetManager.open("language/" + name));
                            pListener.onSuccess();
                            return;
                        }
                    }

                    for (String name : fileNames) {
                        if (name.startsWith(Constant.DEFAUL_LANGUAGE)) {
                            mLanguageData = XmlUtils.xmlToMap(assetManager.open("language/" + name));
                            pListener.onSuccess();
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only when nothing matched or listing the assets threw.
                pListener.onFail();
            }
        });
    }

    /**
     * Fetches the pack URL and hash for language and region, storing them in mFileUrl and mHash
     * before calling onSuccess.
     */
    private void requestWeb(String language, String region, final ILoadingLanguageListener pListener) {
        Map<String, String> postSubmitMap = new HashMap<>();
        // The test download host is chosen only when API_HOST holds the same String object as
        // TEST_HOST. Example query: language=cmts_zh_TW&region=TW.
        postSubmitMap.put("url", (Constant.API_HOST == Constant.TEST_HOST ? Constant.LANGUAGE_PATH_TEST : Constant.LANGUAGE_PATH) + "appLanguage?language=" + language + "&region=" + region);
        Log.e("lzx","url = " + postSubmitMap.get("url"));
        ConnectServiceImpl.DynamicUrl(postSubmitMap, new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                pListener.onFail();
            }

            @Override
            public void onNext(ResponseBody pResponseBody) {
                try {
                    String vResultStr = pResponseBody.string();
                    LogUtil.e(vResultStr);
                    final Gson gson = new Gson();
                    // The reply is parsed as PackageModel<String>; code 0 means success and data
                    // carries the pack URL.
                    PackageModel<String> pkg = gson.fromJson(vResultStr, new TypeToken<PackageModel<String>>() {
                    }.getType());
                    if (pkg != null && pkg.code == 0) {
                        mFileUrl = pkg.data;
                        JSONObject jsonObject = new JSONObject(vResultStr);
                        // The hash is read from the raw JSON's top-level "hash" field; if it is
                        // missing, getString throws JSONException and the load falls back to local
                        // files.
                        mHash = jsonObject.getString("hash");
                        pListener.onSuccess();
                    } else {
                        pListener.onFail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    pListener.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pListener.onFail();
                }
            }
        });
    }


    /**
     * Calls init() first, so the first lookup loads the primary map synchronously. A key in
     * neither map yields null.
     */
    public String getString(String pKey) {
        init();
        Map<String, String> vLanguageData;
        if (mLanguageData != null && mLanguageData.containsKey(pKey)) {
            vLanguageData = mLanguageData;
        } else {
            vLanguageData = mLanguageDatadefault;
        }
        return vLanguageData.get(pKey);
    }

    public boolean isInit() {
        return mLanguageData != null;
    }

    /**
     * Synchronous load that runs only while the primary map is null, so it is a no-op after
     * loading() or an earlier successful init. Unlike loading(), it never writes FLAG and never
     * touches the network.
     */
    public void init() {
        if (mLanguageData == null) {
            final String vDirStr = MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/language";
            FileUtil.initDir(vDirStr);
            final File vDir = new File(vDirStr);
            Locale locale = MainApplication.getInstance().getResources().getConfiguration().locale;
            // Only these six languages keep their own prefix; any other locale maps to "cmts_en"
            // before the TW/HK suffix is added.
            if (locale.getLanguage().equals("en") ||
                    locale.getLanguage().equals("zh") ||
                    locale.getLanguage().equals("pl") ||
                    locale.getLanguage().equals("ru") ||
                    locale.getLanguage().equals("tr") ||
                    locale.getLanguage().equals("vi")) {
                this.vLanguage = "cmts_" + locale.getLanguage();
            } else {
                this.vLanguage = "cmts_en";
            }
            this.vCountry = locale.getCountry();
            if (vCountry.equals("TW")) {
                this.vLanguage = vLanguage + "_TW";
            } else if (vCountry.equals("HK")) {
                this.vLanguage = vLanguage + "_HK";
            }
            
            String   language = new SPUtil(MainApplication.mInstance).getString("FLAG","");
            
            // A saved flag replaces the locale-derived prefix, as in loading().
            if (!language.equals("")) {
    			this.vLanguage = "cmts_" + language;
    			this.vCountry = language;
            }
            
            // Cached downloads come first. A file that parses to an empty map does not stop the
            // scan, so the next match is tried.
            File[] files = vDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.getName().startsWith(vLanguage)) {
                        mLanguageData = XmlUtils.xmlToMap(file);
                        if (mLanguageData != null && mLanguageData.size() > 0) {
                            return;
                        }
                    }
                }
            }
            try {
                AssetManager assetManager = MainApplication.getInstance().getResources().getAssets();
                String[] fileNames = assetManager.list("language");
                // Plain "cmts_zh" opens a fixed asset name, because a prefix search would also
                // match the TW and HK packs and the last match would win.
                if (vLanguage.equals("cmts_zh")) {
                    mLanguageData = XmlUtils.xmlToMap(assetManager.open("language/cmts_zh_ALL_01.xml"));
                } else {
                    // If no asset matches, the primary map stays null and the next getString call
                    // runs init again.
                    for (String name : fileNames) {
                        if (name.startsWith(vLanguage)) {
                            mLanguageData = XmlUtils.xmlToMap(assetManager.open("language/" + name));
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 语言包加载结果监听
     */
    public interface ILoadingLanguageListener {
        /**
         * Called once a primary map has been loaded.
         */
        public void onSuccess();

        /**
         * Called when no server, cached or bundled pack could be loaded.
         */
        public void onFail();
    }
}
