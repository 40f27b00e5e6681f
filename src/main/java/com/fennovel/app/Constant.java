/*
 * Holds app-wide settings: fixed server and download hosts, the default language pack prefix, map
 * type, share and mall URLs, and the menu icon, menu name and device-action label arrays. Several
 * fields are filled by static initializers that call MainApplication and LanguageUtil. The class
 * is therefore loaded only after the application instance and its key bean exist.
 */
package com.fennovel.app;

import com.fennovel.app.common.LanguageUtil;

public class Constant {
    public static final String UPDATE_PATH = "http://update.vehicle-hub.example/";
    public static final String APP_TYPE = "1";// 服务器区分安卓和IOS的参数
    public static final String APP_ID = "";
    public static final String EDITION_TYPE = "36";

    public static String API_HOST = "http://www.vehicle-hub.example/api";
    public static String TEST_HOST = "http://test.vehicle-hub.example/api";


    /**
     * Both DES keys are read once, when the class loads, from the application's key bean, so a
     * later change to the key bean does not reach these fields.
     */
    public static String DES_KEY = MainApplication.getInstance().getKeyBean().getDeskey();
    public static String DES_TRACE_KEY = MainApplication.getInstance().getKeyBean().getDestracekey();

    public static final String LANGUAGE_PATH = "http://down.vehicle-hub.example/";
    public static final String LANGUAGE_PATH_TEST = "http://download-test.vehicle-hub.example/";

    public static final String DEFAUL_LANGUAGE = "cmts_en_ALL";//语言包默认为英文
    public static String EMERGENCY_WEB_URL = ""; // 急救
    public static String share_url_remote = "";
    public static String share_url_track = "";

    /**
     * 地图标示参数
     */
    public static String MAP_TYPE = "google";

    public static int[] images = new int[]{R.drawable.menu_home_map,//地图
            R.drawable.menu_device_list, //车辆列表
            R.drawable.menu_setting, //设置
            R.drawable.menu_realtime_video, //远程视频(实时监控)
            R.drawable.menu_photo, //远程拍照
            R.drawable.menu_video, //远程录像
            R.drawable.menu_mideo,//多媒体中心
            R.drawable.menu_message, //消息中心
            R.drawable.menu_about
    };

    /**
     * Each name is looked up once, at class load, through LanguageUtil.getString, which runs
     * init() first; a language switched afterwards leaves these labels unchanged.
     */
    public static String[] menuNames = new String[]{
            LanguageUtil.getInstance().getString("left_device_location"),
            LanguageUtil.getInstance().getString("device_car_list"),
            LanguageUtil.getInstance().getString("left_fence_center"),
            LanguageUtil.getInstance().getString("remote_video_realtime"),
            LanguageUtil.getInstance().getString("remote_photograph"),
            LanguageUtil.getInstance().getString("remote_video"),
            LanguageUtil.getInstance().getString("left_media_center"),
            LanguageUtil.getInstance().getString("msg_center"),
            LanguageUtil.getInstance().getString("setting"),
    };

    /**
     * These labels come from Android string resources rather than from the language packs used for
     * menuNames.
     */
    public static String[] carListOperationItem =
        new String[]{MainApplication.getInstance().getString(R.string.device_change),
            MainApplication.getInstance().getString(R.string.device_edit),
            MainApplication.getInstance().getString(R.string.device_unbind),
        };

    public static String[] fecneItem = new String[]{
    };
    public static String ICON_HOST = "http://icons.vehicle-hub.example/";//图标的服外地址
    public static String XCZS_MALL_H5_URL = ""; //远程精灵商城
    public static String JIMI_MALL_URL = ""; //商城
}
