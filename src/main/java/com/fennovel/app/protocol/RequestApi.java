/*
 * Builds key/value parameter lists for the app's server operations and sends them through
 * HttpRequest, with results delivered asynchronously to the caller's response handler. Nested
 * static classes group the request builders by area; each builder makes a fresh list, names the
 * server operation under the "method" key, adds its arguments as strings and hands the list to one
 * of the private post or get helpers. Most helpers first add the shared "ver" and "token" pairs.
 * post2 and the URL-taking get send the list unchanged, so their callers must add any such pairs
 * themselves. File upload runs on its own thread: it compresses the image to a side copy, posts
 * it, deletes the posted file in the callbacks and forwards the result.
 */
package com.fennovel.app.protocol;

import android.content.Context;

import com.fennovel.app.Constant;
import com.fennovel.app.GlobalData;
import com.fennovel.app.MainApplication;
import com.fennovel.app.R;
import com.fennovel.app.common.Functions;
import com.fennovel.app.common.HttpRequest;
import com.fennovel.app.common.NetUtil;
import com.fennovel.app.common.SPUtil;
import com.fennovel.app.common.TwoValues;
import com.fennovel.app.entitys.AccountInfo;
import com.fennovel.app.entitys.AlarmMsg;
import com.fennovel.app.entitys.AlarmMsgInfo;
import com.fennovel.app.entitys.AlarmSettingStatusEntity;
import com.fennovel.app.entitys.FenceAlert;
import com.fennovel.app.entitys.FirmwareDownloadModel;
import com.fennovel.app.entitys.FlowInfoModel;
import com.fennovel.app.entitys.MsgType;
import com.fennovel.app.entitys.PackageModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Static-only holder: no instance state. The only value shared across requests is the token read
 * from GlobalData each time base parameters are added, so a token change applies to the next
 * request built.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestApi {
	
	// Key under which every builder that names a server operation puts that operation's name; the
	// other builders write the same key as a literal "method".
	public final static String PARAMS_KEY_METHOD = "method";

	// Returns at once. Compression and the upload happen on a new thread, and the caller learns
	// the outcome only through mHandler's callbacks, which AsyncUploadFile forwards after its own
	// cleanup. mHandler may be null, in which case the result is dropped.
	public static void uploadFile(Context mCtx, String mFilePath, JsonHttpResponseHandler mHandler) {
		AsyncUploadFile upFile = new AsyncUploadFile();
		upFile.mCtx = mCtx;
		upFile.mFilePath = mFilePath;
		upFile.mHandler = mHandler;
		// A plain thread is started rather than posting straight away because run() compresses the
		// image first, which would otherwise block the caller's thread.
		new Thread(upFile).start();
	}

	// Delegates directly to HttpRequest. No base parameters are involved, so no version or token
	// is attached by this class.
	public static void downloadFile(Context ctx, String downLink, BinaryHttpResponseHandler mHandler) {
		HttpRequest.httpDownloadFile(ctx, downLink, mHandler);
	}
	
	// Mutates the caller's list: "ver" and, when logged in, "token" are appended before the list
	// goes to HttpRequest's default endpoint.
	private static void post(Context ctx, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
		appendBaseParams(params);
		HttpRequest.httpPost(ctx, params, handler);
	}

    // Sends the list exactly as given. Every caller in this class writes its own "ver" of "2" and
    // adds no token, so anything the server needs beyond that must be added by the caller.
    private static void post2(Context ctx, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
        HttpRequest.httpPost(ctx, params, handler);
    }
	
	// Same as the plain post, but also passes a service path, for example "/reg" in the User
	// builders, for HttpRequest to target.
	private static void post(Context ctx, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler, String service) {
		appendBaseParams(params);
		HttpRequest.httpPost(ctx, params, handler, service);
	}

    // GET counterpart of the plain post: base parameters are appended, then the list goes to
    // HttpRequest.httpGet.
    private static void get(Context ctx, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
        appendBaseParams(params);
        HttpRequest.httpGet(ctx, params, handler);
    }

	// Does not append base parameters. The User builders that use it call appendBaseParams
	// themselves before adding their own pairs.
	private static void get(Context ctx, String url, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
		HttpRequest.httpGet(ctx, url, params, handler);
	}

	// Takes a full URL instead of the default endpoint. Base parameters are still appended, so
	// requests to other hosts carry the token as well.
	private static void post(Context ctx, String url, List<TwoValues<String, String>> params, JsonHttpResponseHandler handler) {
		appendBaseParams(params);
		HttpRequest.httpPost(ctx, url, params, handler);
	}

	// 设置普通接口参数
	private static void appendBaseParams(List<TwoValues<String, String>> params) {
		// The version pair is always appended, as the string "1" via the int overload.
		appendParams(params, "ver", 1);
		// The token is read fresh on each call rather than cached, so logging in or out changes
		// what later requests carry.
		String token = GlobalData.getToken();
		// When the token is empty, the "token" key is left out entirely rather than sent with an
		// empty value.
		if(!Functions.isEmpty(token))
			appendParams(params, "token", token);
	}

	// Appends in call order. The list is ordered and allows repeated keys, so adding a key twice
	// produces two pairs rather than replacing the first.
	private static void appendParams(List<TwoValues<String, String>> params, String key, String value) {
		params.add(new TwoValues<String, String>(key, value));
	}

	// String concatenation yields the decimal form, so 1 becomes "1" and -5 becomes "-5".
	private static void appendParams(List<TwoValues<String, String>> params, String key, int value) {
		params.add(new TwoValues<String, String>(key, value + ""));
	}

	// Uses Float.toString rules: 1.5f becomes "1.5", 3f becomes "3.0", and values under 0.001
	// switch to exponent form, such as 0.0001f becoming "1.0E-4".
	private static void appendParams(List<TwoValues<String, String>> params, String key, float value) {
		params.add(new TwoValues<String, String>(key, value + ""));
	}

	// Same rules as the float overload with double precision: 22.5 becomes "22.5" and 1e-4 becomes
	// "1.0E-4".
	private static void appendParams(List<TwoValues<String, String>> params, String key, double value) {
		params.add(new TwoValues<String, String>(key, value + ""));
	}

	// Serves as both the thread body and the response handler of its own upload. Because of this
	// it can delete the file it sent before passing each result on to mHandler. uploadFile sets
	// the public fields before the thread starts; run() sets mSavePath, which the callbacks read
	// afterwards.
	static class AsyncUploadFile extends JsonHttpResponseHandler implements Runnable {
		public Context mCtx;
		public String mFilePath;
		/**
		 * Holds an empty string until run() assigns the path that is actually sent.
		 */
		private String mSavePath = "";
		public JsonHttpResponseHandler mHandler;

		@Override
		public void run() {
			File file = new File(mFilePath);
			// The copy is written next to the source with a "crop_" prefix, so /sdcard/pic/a.png
			// gives /sdcard/pic/crop_a.png. The original extension is kept even though the content
			// is JPEG.
			mSavePath = file.getParent() + "/crop_" + file.getName();
			// If compression reports failure, the source path itself is sent, and it is this path
			// that the callbacks later delete.
			if (!Functions.compressImageToJpg(mFilePath, mSavePath))
				mSavePath = mFilePath;
			// Passes this object, not mHandler, so the overridden callbacks below run first.
			HttpRequest.httpPostFile(mCtx, mSavePath, this);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// The sent file is removed before the caller is told, so the caller must not expect
			// the file at mSavePath to exist when its handler runs.
			new File(mSavePath).delete();
			if (mHandler != null)
				mHandler.onSuccess(statusCode, headers, response);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Failure overload for a non-JSON body. It deletes the sent file and forwards to the
			// same overload on mHandler, so the caller sees the same shape of failure.
			new File(mSavePath).delete();
			if (mHandler != null)
				mHandler.onFailure(statusCode, headers, responseString, throwable);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// Failure overload for a JSON error body, mirrored the same way as the string-body
			// overload.
			new File(mSavePath).delete();
			if (mHandler != null)
				mHandler.onFailure(statusCode, headers, throwable, errorResponse);
		}

	}



	// 登录相关
	public static class User {



		/**
		 * The language comes from the stored "FLAG" preference. When that is empty, including when
		 * the key is absent since the default is "", the device language is used instead. The
		 * request goes to the "/reg" service through the post that appends base parameters, and it
		 * names the "login2" operation.
		 */
		public static void login(Context ctx, String account, String password, ObjectHttpResponseHandler<?> handler) {
            SPUtil utils = new SPUtil(ctx);
            String language = utils.getString("FLAG", "");
            if (language.equals("")){
                language = Functions.getLanguage(ctx);
            }
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendParams(params, "account", account);
			appendParams(params, "password", password);
			appendParams(params, PARAMS_KEY_METHOD, "login2");
			appendParams(params, "language",language);
            appendParams(params, "appType", Constant.APP_TYPE);
			appendParams(params, "editionType", Constant.EDITION_TYPE);
			// getTimeZone's result is turned into text by concatenating it with an empty string,
			// so whatever its type, the server receives its string form.
			appendParams(params, "timeZones", Functions.getTimeZone()+"");
			post(ctx, params, handler,"/reg");
		}

		/**
		 * Both the operation name and the key that carries the phone or email come from string
		 * resources, so the values sent follow the app's resource configuration. Base parameters
		 * are added here by hand because the URL-taking get does not add them.
		 */
		public static void getRegisterVerify(Context ctx, String phoneOrEmail, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>(PARAMS_KEY_METHOD, MainApplication.getInstance().getString(R.string.register_valid)));
			params.add(new TwoValues<String, String>(MainApplication.getInstance().getString(R.string.register_categery), phoneOrEmail));
            params.add(new TwoValues<String, String>("appType", Constant.APP_TYPE));
			get(ctx,"/reg", params, handler);
		}

		/**
		 * Same structure as getRegisterVerify: a resource-defined operation, a resource-defined
		 * key for the phone or email, and "appType", sent by GET to "/reg".
		 */
		public static void sendEmailOrPhoneVaidCode(Context ctx, String phoneOrEmail, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>(PARAMS_KEY_METHOD, MainApplication.getInstance().getString(R.string.sendEmailOrPhoneVaidCode)));
			params.add(new TwoValues<String, String>(MainApplication.getInstance().getString(R.string.register_categery), phoneOrEmail));
            params.add(new TwoValues<String, String>("appType", Constant.APP_TYPE));
			get(ctx,"/reg", params, handler);
		}

		/**
		 * The imeis argument is sent under the singular key "imei". Its format, whether one value
		 * or several, is set by the caller.
		 */
		public static void getLocation(Context ctx, String openId, String imeis,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getLocation"));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("imei", imeis));
			post(ctx, params, handler);
		}
        /**
         * Sent by GET to "/reg" with the phone and the code the user entered under "validCode".
         * Base parameters are appended by hand first.
         */
        public static void checkVerifyCode(Context ctx, String phone, String verifyCode,ObjectHttpResponseHandler<PackageModel> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "registerReview"));
            params.add(new TwoValues<String, String>("phone", phone));
            params.add(new TwoValues<String, String>("validCode", verifyCode));
            get(ctx,"/reg", params, handler);
        }

		/**
		 * No explicit appendBaseParams here because this post overload appends them itself.
		 */
		public static void setPassword(Context ctx, String phone, String password, ObjectHttpResponseHandler<PackageModel> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			params.add(new TwoValues<String, String>("method", "registerPhone"));
			params.add(new TwoValues<String, String>("phone", phone));
			params.add(new TwoValues<String, String>("password", password));
			post(ctx, params, handler,"/reg");
		}

		/**
		 * Phone-based reset: the new password and the received code travel together in one request
		 * to "/reg".
		 */
		public static void resetPassWord(Context ctx, String phone, String password,String code, ObjectHttpResponseHandler<PackageModel> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			params.add(new TwoValues<String, String>("method", "resetPassword"));
			params.add(new TwoValues<String, String>("phone", phone));
			params.add(new TwoValues<String, String>("password", password));
			params.add(new TwoValues<String, String>("validCode", code));
			post(ctx, params, handler,"/reg");
		}

		/**
		 * Email-based counterpart of resetPassWord, using the "resetPassword2" operation.
		 */
		public static void resetPassWord2(Context ctx,String email, String password, String validCode, ObjectHttpResponseHandler<PackageModel> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "resetPassword2"));
			params.add(new TwoValues<String, String>("email", email));
			params.add(new TwoValues<String, String>("password", password));
			params.add(new TwoValues<String, String>("validCode", validCode));
			post(ctx, params, handler,"/reg");
		}

		/**
		 * Sends one device's imei to the default endpoint under the "getDeviceinfoDes" operation.
		 */
		public static void getDeviceinfoDes(Context ctx, String imei, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getDeviceinfoDes"));
			params.add(new TwoValues<String, String>("imei", imei));
			post(ctx, params, handler);
		}

		/**
		 * The country argument is sent under the key "address". Server-side field names differ
		 * from the parameter names here.
		 */
		public static void setUserInfo(Context ctx, String name, String country, String email, ObjectHttpResponseHandler<PackageModel> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "editUser"));
			params.add(new TwoValues<String, String>("name", name));
			params.add(new TwoValues<String, String>("address", country));
			params.add(new TwoValues<String, String>("email", email));
			post(ctx, params, handler);
		}

		/**
		 * Sends a phone number under the "getEmailByPhone" operation. The handler type expects an
		 * AccountInfo payload in the response.
		 */
		public static void checkEmail(Context ctx, String phone, ObjectHttpResponseHandler<PackageModel<AccountInfo>> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getEmailByPhone"));
			params.add(new TwoValues<String, String>("phone", phone));
			post(ctx, params, handler,"/reg");
		}

		/**
		 * Sends the old and new password together to "/reg", so the server can check the old one
		 * in the same request.
		 */
		public static void resetOldPwd(Context ctx, String oldPwd, String newPwd, ObjectHttpResponseHandler<PackageModel> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "resetOldPassword"));
			params.add(new TwoValues<String, String>("oldPwd", oldPwd));
			params.add(new TwoValues<String, String>("newPwd", newPwd));
			post(ctx, params, handler,"/reg");
		}
	}

	//围栏相关
	public static class setting{

		/**
		 * This overload, with a single status string, selects the "updateOpenFlag" operation. The
		 * overloads below with more strings select "directiveSetting", so the number of arguments
		 * decides which server operation runs.
		 */
		public static void enabledCarSettingStatus(Context ctx, String IMEI, String status, ObjectHttpResponseHandler<PackageModel<AlarmSettingStatusEntity>> handler){
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "updateOpenFlag"));
			params.add(new TwoValues<String, String>("imei", IMEI));
			params.add(new TwoValues<String, String>("openFlag", status));
			post(ctx, params, handler);
			
		}
        /**
         * Sends a setting type and its property for one device under "directiveSetting".
         */
        public static void enabledCarSettingStatus(Context ctx, String IMEI, String settingType, String settingProperty, ObjectHttpResponseHandler<PackageModel<AlarmSettingStatusEntity>> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "directiveSetting"));
            params.add(new TwoValues<String, String>("imei", IMEI));
            params.add(new TwoValues<String, String>("settingType", settingType));
            params.add(new TwoValues<String, String>("settingProperty", settingProperty));
            post(ctx, params, handler);

        }
        /**
         * Same as the previous overload, plus a "cameraType" pair.
         */
        public static void enabledCarSettingStatus(Context ctx, String IMEI, String settingType, String settingProperty,String cameraType, ObjectHttpResponseHandler<PackageModel<AlarmSettingStatusEntity>> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "directiveSetting"));
            params.add(new TwoValues<String, String>("imei", IMEI));
            params.add(new TwoValues<String, String>("settingType", settingType));
            params.add(new TwoValues<String, String>("settingProperty", settingProperty));
            params.add(new TwoValues<String, String>("cameraType", cameraType));
            post(ctx, params, handler);

        }
        /**
         * Read counterpart of the directiveSetting overloads, keyed by imei and settingType.
         */
        public static void getCarSettingStatus(Context ctx, String IMEI , String settingType, ObjectHttpResponseHandler<PackageModel<AlarmSettingStatusEntity>> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "queryDirectiveSetting"));
            params.add(new TwoValues<String, String>("imei", IMEI));
            params.add(new TwoValues<String, String>("settingType", settingType));
            post(ctx, params, handler);

        }

        /**
         * Uses post2, so only the pairs written here are sent: "ver" of "2" and no token. The imei
         * argument travels as the search "keyword".
         */
        public static void getOrgAndDevice(Context ctx, String account, String imei, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("userId",account));
            params.add(new TwoValues<String, String>("keyword",imei));
            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "getOrgAndDevice"));
            post2(ctx, params, handler);

        }
        /**
         * A version-2 request built by hand for post2. The four values are forwarded as the caller
         * supplies them.
         */
        public static void SaveGeoAlarmSet(Context ctx , String status, String imei, String  geoId, String  filterParameters , ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("status",status));
            params.add(new TwoValues<String, String>("imei",imei));
            params.add(new TwoValues<String, String>("geoId", geoId));
            params.add(new TwoValues<String, String>("filterParameters", filterParameters));

            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "saveGeoAlarmSet"));
            post2(ctx, params, handler);

        }
        /**
         * Version-2 request that names a single organisation by orgId.
         */
        public static void GetDeviceByOrgId(Context ctx , String orgId, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("orgId",orgId));
            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "getDeviceByOrgId"));
            post2(ctx, params, handler);

        }

        /**
         * Version-2 request keyed only by the account, sent as "userId".
         */
        public static void GetOrganize(Context ctx , String account, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("userId",account));

            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "getOrganize"));
            post2(ctx, params, handler);

        }

        /**
         * All twelve values are Strings and are bound by position, so swapping two arguments at a
         * call site still compiles and sends the wrong values under the wrong keys. The key
         * "vedioLength" is sent with that spelling.
         */
        public static void GeoSave(Context ctx , String account, String imei, String  geoname, String mapType, String geom,String radius,String status, String scale, String geoId, String filterParameters,String cameraType,String vedioLength, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("userId",account));

            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "geoSave"));

            params.add(new TwoValues<String, String>("imei", imei));
            params.add(new TwoValues<String, String>("geoname", geoname));
            params.add(new TwoValues<String, String>("mapType", mapType));
            params.add(new TwoValues<String, String>("geom", geom));
            params.add(new TwoValues<String, String>("radius", radius));
            params.add(new TwoValues<String, String>("status", status));
            params.add(new TwoValues<String, String>("scale", scale));
            params.add(new TwoValues<String, String>("geoId",geoId));
            params.add(new TwoValues<String, String>("filterParameters",filterParameters));
            params.add(new TwoValues<String, String>("cameraType",cameraType));
            params.add(new TwoValues<String, String>("vedioLength",vedioLength));
            post2(ctx, params, handler);

        }
        /**
         * Version-2 delete that sends the zone under "geoId". The default-endpoint deleteGeozone
         * further down sends "id" with base parameters instead.
         */
        public static void DeleteGeozone(Context ctx , String geozoneId, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("geoId",geozoneId));
            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "deleteGeozone"));
            post2(ctx, params, handler);

        }
        /**
         * Always sends "imei" as an empty string, so only the account narrows the query.
         */
        public static void GetGeoSetInfo(Context ctx , String account, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("userId",account));
            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "getGeoSetInfo"));
            params.add(new TwoValues<String, String>("imei", ""));
            post2(ctx, params, handler);

        }

        /**
         * Carries no arguments beyond the operation name and version.
         */
        public static void GetAppSet(Context ctx , ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "getDVRAlarmSwitch"));
            post2(ctx, params, handler);

        }
        /**
         * Sends the three identifiers as given under "saveDVRAlarmSwitch".
         */
        public static void SetAppSet(Context ctx , String id, String parentId,String configureId, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "saveDVRAlarmSwitch"));

            params.add(new TwoValues<String, String>("id", id));
            params.add(new TwoValues<String, String>("parentId", parentId));
            params.add(new TwoValues<String, String>("configureId", configureId));
            post2(ctx, params, handler);

        }
        /**
         * A single flag value, forwarded as given under "setAppSetAll".
         */
        public static void SetAppSetAll(Context ctx , String flag,ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            params.add(new TwoValues<String, String>("ver", "2"));
            params.add(new TwoValues<String, String>("method", "setAppSetAll"));

            params.add(new TwoValues<String, String>("flag", flag));

            post2(ctx, params, handler);

        }

        /**
         * Default-endpoint request with base parameters, keyed by one imei.
         */
        public static void getGeozoneAlarmStatus(Context ctx, String imei, ObjectHttpResponseHandler<?> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "getGeozoneAlarmStatus"));
            params.add(new TwoValues<String, String>("imei", imei));
            post(ctx, params, handler);

        }
        /**
         * The int is turned into text, so open = 1 sends "1" and 0 sends "0".
         */
        public static void enabledGeozone(Context ctx, String imei, int open, ObjectHttpResponseHandler<?> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "enabledGeozone"));
            params.add(new TwoValues<String, String>("imei", imei));
            params.add(new TwoValues<String, String>("enable", open+ ""));
            post(ctx, params, handler);
        }
        /**
         * Unlike enabledGeozone, the enable value arrives already as a string and is forwarded
         * unchanged.
         */
        public static void enabledAlarmOrVideo(Context ctx, String imei, String alarmType , String enable, ObjectHttpResponseHandler<PackageModel<Integer>> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "enabledAlarmOrVideo"));
            params.add(new TwoValues<String, String>("imei", imei));
            params.add(new TwoValues<String, String>("alarmType", alarmType));
            params.add(new TwoValues<String, String>("enable", enable));
            post(ctx, params, handler);
        }
        /**
         * Uses the same "enabledAlarmOrVideo" operation as enabledAlarmOrVideo, but sends
         * geozoneType and isUploadVideo instead of enable.
         */
        public static void enabledAlarmOrVideo2(Context ctx, String imei, String alarmType ,String geozoneType, String isUploadVideo, ObjectHttpResponseHandler<PackageModel<AlarmSettingStatusEntity>> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "enabledAlarmOrVideo"));
            params.add(new TwoValues<String, String>("imei", imei));
            params.add(new TwoValues<String, String>("alarmType", alarmType));
            params.add(new TwoValues<String, String>("geozoneType", geozoneType));
            params.add(new TwoValues<String, String>("isUploadVideo", isUploadVideo));
            post(ctx, params, handler);
        }
        /**
         * Keyed by imei. The handler type expects an AlarmSettingStatusEntity payload.
         */
        public static void getAlarmAndVideoStatus(Context ctx, String imei, ObjectHttpResponseHandler<PackageModel<AlarmSettingStatusEntity>> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "getAlarmAndVideoStatus"));
            params.add(new TwoValues<String, String>("imei", imei));
            post(ctx, params, handler);
        }
        /**
         * Sends no page number or size, only the imei.
         */
        public static void getFenceAlarmList(Context ctx, String imei, ObjectHttpResponseHandler<PackageModel<List<FenceAlert>>> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "queryPageGeozoneInfos"));
            params.add(new TwoValues<String, String>("imei", imei));
            post(ctx, params, handler);
        }
        /**
         * Uses the same "editGeozone" operation as editFence. The only difference in the list sent
         * is that no "id" pair is present.
         */
        public static void createNewFence(Context ctx, String geom, String type, String geoname, String description, String imei, String mapType, String radius, ObjectHttpResponseHandler<?> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "editGeozone"));
            params.add(new TwoValues<String, String>("geom", geom));
            params.add(new TwoValues<String, String>("type", type));
            params.add(new TwoValues<String, String>("geoname", geoname));
            params.add(new TwoValues<String, String>("description", description));
            params.add(new TwoValues<String, String>("imei", imei));
            params.add(new TwoValues<String, String>("mapType", mapType));
            params.add(new TwoValues<String, String>("radius", radius));
            post(ctx, params, handler);
        }
        /**
         * Identical to createNewFence except for the trailing "id" pair that names the zone.
         */
        public static void editFence(Context ctx, String geom, String type, String geoname, String description, String imei, String mapType, String radius, String id, ObjectHttpResponseHandler<?> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "editGeozone"));
            params.add(new TwoValues<String, String>("geom", geom));
            params.add(new TwoValues<String, String>("type", type));
            params.add(new TwoValues<String, String>("geoname", geoname));
            params.add(new TwoValues<String, String>("description", description));
            params.add(new TwoValues<String, String>("imei", imei));
            params.add(new TwoValues<String, String>("mapType", mapType));
            params.add(new TwoValues<String, String>("radius", radius));
            params.add(new TwoValues<String, String>("id", id));
            post(ctx, params, handler);
        }
        /**
         * Default-endpoint delete, with the zone sent under "id" together with base parameters.
         */
        public static void deleteGeozone(Context ctx, String geoid, ObjectHttpResponseHandler<PackageModel<String>> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "deleteGeozone"));
            params.add(new TwoValues<String, String>("id", geoid));
            post(ctx, params, handler);
        }
        /**
         * Goes to a fixed absolute URL, not the default endpoint, and names no "method". The int
         * versionCode is sent as text, so 42 becomes "42".
         */
        public static void getNewFunction(Context ctx,int versionCode,String appName,ObjectHttpResponseHandler<PackageModel<List<FlowInfoModel>>> handler) {
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("plat", "android"));
            params.add(new TwoValues<String, String>("versionCode",versionCode+""));
            params.add(new TwoValues<String, String>("appName", appName));
            post(ctx, "https://download.vendor.example/getVersion", params, handler);
        }
        /**
         * Keyed only by imei, under the "deleteSegmentByImei" operation.
         */
        public static void deleteTraceByImei(Context ctx , String imei, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "deleteSegmentByImei"));
            params.add(new TwoValues<String, String>("imei", imei));
            post(ctx, params, handler);
        }
        /**
         * The segids string is sent as given under "segIds".
         */
        public static void deleteSegmentBySegId(Context ctx , String segids, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "deleteSegmentBySegId"));
            params.add(new TwoValues<String, String>("segIds", segids));
            post(ctx, params, handler);
        }
        /**
         * Sends no identifiers, only the operation name and base parameters.
         */
        public static void clearAlertInfo(Context ctx, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "deleteAlertInfo"));
            post(ctx, params, handler);
        }
        /**
         * The alertIds string is sent as given, under the same key name.
         */
        public static void deleteAlertInfoById(Context ctx , String alertIds, ObjectHttpResponseHandler<?> handler){
            List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
            appendBaseParams(params);
            params.add(new TwoValues<String, String>("method", "deleteAlertInfoById"));
            params.add(new TwoValues<String, String>("alertIds", alertIds));
            post(ctx, params, handler);
        }



    }

	// Request builders for a user's devices. Each sends to the default endpoint with base
	// parameters.
	public static class Device {

		/**
		 * Sends the user id under "userId" with the "getCarList" operation.
		 */
		public static void getCarList(Context ctx, String openId, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getCarList"));
			params.add(new TwoValues<String, String>("userId", openId));
			post(ctx, params, handler);
		}

		/**
		 * Keyed by imei only. The server works out which user is affected.
		 */
		public static void unbindDevice(Context ctx,String IMEI, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "unbindDevice"));
			params.add(new TwoValues<String, String>("imei", IMEI));
			post(ctx, params, handler);
		}

		/**
		 * Sends both the user and the imei so the pairing can be checked.
		 */
		public static void validateDevice(Context ctx, String openId, String imei,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "validateDevice"));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("imei", imei));
			post(ctx, params, handler);
		}

		/**
		 * The model and plate arguments are sent under "carModels" and "plateNum".
		 */
		public static void addDeviceToUser(Context ctx, String openId,String model, String carNumber, String IMEI ,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "addDeviceToUser"));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("carModels", model));
			params.add(new TwoValues<String, String>("plateNum", carNumber));
			params.add(new TwoValues<String, String>("imei", IMEI));
			post(ctx, params, handler);
		}

		/**
		 * A null carType, plateNumber or deviceName leaves its key out of the request. userId and
		 * imei are always sent.
		 */
		public static void editCarInfo(Context ctx, String userId,String carType, String plateNumber,String IMEI,String deviceName,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "setCarEdit"));
			params.add(new TwoValues<String, String>("userId", userId));
			if(carType != null)
				params.add(new TwoValues<String, String>("carModels", carType));
			if(plateNumber != null)
				params.add(new TwoValues<String, String>("plateNum", plateNumber));
			params.add(new TwoValues<String, String>("imei", IMEI));
			if(deviceName != null)
				params.add(new TwoValues<String, String>("deviceName", deviceName));
			post(ctx, params, handler);
		}

		/**
		 * begin is sent as "pageNo" and end as "pageSize", despite the parameter names.
		 */
		public static void segmentPage(Context ctx, String imei, String begin, String end  ,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "segmentPage"));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("pageNo", begin));
			params.add(new TwoValues<String, String>("pageSize", end));
			post(ctx, params, handler);
		}

		/**
		 * The start and end strings are forwarded unchanged, so their format is whatever the
		 * caller produces.
		 */
		public static void segmentByTime(Context ctx, String IMEI, String begin, String end ,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "segmentByTime"));
			params.add(new TwoValues<String, String>("imei", IMEI));
			params.add(new TwoValues<String, String>("startTime", begin));
			params.add(new TwoValues<String, String>("endTime", end));
			post(ctx, params, handler);
		}

		/**
		 * Same pairs as segmentByTime, but selects the "trackByTime" operation.
		 */
		public static void trackByTime(Context ctx, String IMEI, String begin, String end,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "trackByTime"));
			params.add(new TwoValues<String, String>("imei", IMEI));
			params.add(new TwoValues<String, String>("startTime", begin));
			params.add(new TwoValues<String, String>("endTime", end));
			post(ctx, params, handler);
		}
		/**
		 * Keyed by both user and imei, under "getGeozoneInfo".
		 */
		public static void getGeoZoneInfo(Context ctx, String openId, String imei, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getGeozoneInfo"));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("imei", imei));
			post(ctx, params, handler);
		}

		/**
		 * The type argument is sent as "mapType", path as "geom", and name as "type".
		 */
		public static void saveGeoZone(Context ctx, String openId, String imei,String type,String radius,String path, String name,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "geozoneSave"));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("mapType", type));
			params.add(new TwoValues<String, String>("radius", radius));
			params.add(new TwoValues<String, String>("geom", path));
			params.add(new TwoValues<String, String>("type", name));
			post(ctx, params, handler);
		}

		/**
		 * The imeis string is forwarded as given under "imeis".
		 */
		public static void getFirwareList(Context ctx, String imeis, ObjectHttpResponseHandler<PackageModel<List<FirmwareDownloadModel>>> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getDeviceInfoVersion"));
			params.add(new TwoValues<String, String>("imeis", imeis));
			post(ctx, params, handler);
		}

		/**
		 * lng and lat are floats, which hold only about seven significant digits, so a longitude
		 * above 100 keeps only about five decimals when turned into text.
		 */
		public static void sendNavigation(Context ctx, String imei,String openId , float lng,float lat, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "sendNavigation"));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("lng", lng+""));
			params.add(new TwoValues<String, String>("lat", lat+""));
			post(ctx, params, handler);
		}

	}

	// Builders for remote camera and file operations on a device. All of them use the default
	// endpoint with base parameters.
	public static class Remote {

		/**
		 * The three ints are turned into text, so beginPage = 1 and pageSize = 20 send "1" and
		 * "20".
		 */
		public static void getFileList(Context ctx, String imei,String openId, int shootType, int beginPage, int pageSize, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getFileList"));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("shootType", "" + shootType));
			params.add(new TwoValues<String, String>("pageNo", "" + beginPage));
			params.add(new TwoValues<String, String>("pageSize", "" + pageSize));
			post(ctx, params, handler);
		}

		/**
		 * mChanel is sent as "camera", countTime as "shootTime", and beginTime as "mcType".
		 */
		public static void sendCommand(Context ctx, String imei,String openId, int mChanel, int shootType, String countTime,String beginTime, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "sendCommand"));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("camera", mChanel + ""));
			params.add(new TwoValues<String, String>("shootType", shootType + ""));
			params.add(new TwoValues<String, String>("shootTime", countTime));
			params.add(new TwoValues<String, String>("mcType", beginTime));
			post(ctx, params, handler);
		}

		/**
		 * The id is sent as given, together with the imei, under "getResult".
		 */
		public static void getResult(Context ctx, String imei,String id, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getResult"));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("id", id));
			post(ctx, params, handler);
		}

		/**
		 * delFiles must not be null, since its length is read. When it is empty, the "ids" key is
		 * left out of the request.
		 */
		public static void deleteFiles(Context ctx, String openId,String imei,String delFiles,String shootType,String camera, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("method", "deleteFiles"));
			if (delFiles.length() > 0) {
				params.add(new TwoValues<String, String>("ids", delFiles));
			}
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("shootType", shootType));
			params.add(new TwoValues<String, String>("camera", camera));
			post(ctx, params, handler);
		}

		/**
		 * The command string travels under the key "commd".
		 */
		public static void sendCarPass(Context ctx, String imei,String command, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "commandChannel"));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("commd", command));
			post(ctx, params, handler);
		}

		/**
		 * Keyed by imei only, under "queryVedioFiles".
		 */
		public static void getVideoplaybackFiles(Context ctx,String imei, ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "queryVedioFiles"));
			params.add(new TwoValues<String, String>("imei", imei));
			post(ctx, params, handler);
		}
	}

	// Builders for alarm message types and alarm message pages.
	public static class Message {
		/**
		 * This is the only builder here that checks connectivity before sending. With no network
		 * the handler fails at once on the caller's thread, and no request is made.
		 */
		public static void getAlarmType(Context ctx, String openId,String imei, ObjectHttpResponseHandler<PackageModel<List<MsgType>>> handler)
		{
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getOneLevelType"));
			params.add(new TwoValues<String, String>("userId", openId));
			params.add(new TwoValues<String, String>("imei", imei));
			// 0: no network connection
			if (NetUtil.getNetworkState(ctx) == 0) {
				// A status code of -1 and null headers mark this locally raised failure, as
				// opposed to a server response.
				handler.onFailure(-1, null, ctx.getString(R.string.check_no_network), new RuntimeException(""));
				// Returning here means the list built above is never sent.
				return;
			}
			try {
				AsyncHttpClient client = new AsyncHttpClient();
				PersistentCookieStore myCookieStore = new PersistentCookieStore(ctx);
				client.setCookieStore(myCookieStore);
				post(ctx, params, handler);
			} catch (Exception e) {
                // If anything in the try block throws, the stack trace is printed and the handler
                // gets no callback.
                e.printStackTrace();
			}
		}

		/**
		 * The paging values and type arrive as strings and are forwarded unchanged.
		 */
		public static void getMsgList(Context context, String type, String account, String imei, String pageNum, String pageSize,
									  ObjectHttpResponseHandler<PackageModel<AlarmMsg<AlarmMsgInfo>>> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "getAlertInfo"));
			params.add(new TwoValues<String, String>("userId", account));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("pageNo", pageNum));
			params.add(new TwoValues<String, String>("pageSize", pageSize));
			params.add(new TwoValues<String, String>("type", type));
			post(context, params, handler);
		}
	}

	// Builders for SIM data-flow queries and SIM binding.
	public static class Mall {
		/**
		 * Sends to the URL formed by appending "queryImeiFlow2" to Constant.JIMI_MALL_URL, with no
		 * "method" pair. The iccid is sent under "simNo".
		 */
		public static void getFlowQuery(Context context, String iccid, ObjectHttpResponseHandler<PackageModel<List<FlowInfoModel>>> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("simNo", iccid));
			post(context, Constant.JIMI_MALL_URL + "queryImeiFlow2", params, handler);
		}

		/**
		 * Binds a SIM to a device on the default endpoint, with the iccid sent under the key
		 * "sim".
		 */
		public static void bundleDeviceSim(Context ctx, String imei, String iccid,ObjectHttpResponseHandler<?> handler) {
			List<TwoValues<String, String>> params = new ArrayList<TwoValues<String, String>>();
			appendBaseParams(params);
			params.add(new TwoValues<String, String>("method", "setImeiSime"));
			params.add(new TwoValues<String, String>("imei", imei));
			params.add(new TwoValues<String, String>("sim", iccid));
			post(ctx, params, handler);
		}
	}

}
