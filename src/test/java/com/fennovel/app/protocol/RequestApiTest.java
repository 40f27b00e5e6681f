/*
 * Drives each RequestApi call against StandInServer and checks the HTTP method, path and form
 * parameters that reached it, plus a parsed code 0 answer. send is the common path: it runs one
 * call with a fresh Handler, blocks in StandIn.await until a callback fires, then inspects the
 * newest request the server recorded. setUp's StandIn.start also clears the token and
 * LanguageUtil, so every test begins from the same state. The later tests cover the token and ver
 * rules, offline failure, omitted arguments, HTTP errors, upload and download.
 */
package com.fennovel.app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.fennovel.app.Constant;
import com.fennovel.app.GlobalData;
import com.fennovel.app.MainApplication;
import com.fennovel.app.StandIn;
import com.fennovel.app.common.Functions;
import com.fennovel.app.common.SPUtil;
import com.fennovel.app.entitys.PackageModel;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestApiTest {

    /** Keeps the parsed answer, or "status text" of a failure. */
    static class Handler extends ObjectHttpResponseHandler<PackageModel> {
        /**
         * PackageModel, the type argument above, is Gson's target, so data stays in Gson's generic
         * form; the fields are volatile because a callback may run on a thread other than the one
         * polling.
         */
        volatile PackageModel answer;
        volatile String failure;

        @Override
        public void onSuccess(int statusCode, Header[] headers, PackageModel response) {
            answer = response;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            failure = statusCode + " " + responseString;
        }
    }

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // Starts a fresh server for each test; this also resets API_HOST, so a test that changes
        // it affects only itself.
        server = StandIn.start(StandIn.PACKS);
        ctx = MainApplication.getInstance();
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so its port and threads don't carry into the next.
        server.stop();
    }

    /** Runs one call, waits for its answer (code 0) and checks the request the stand-in got. */
    private List<String> send(Consumer<ObjectHttpResponseHandler> call, String request, String... params) {
        Handler handler = new Handler();
        call.accept(handler);
        // Either callback ends the wait; if it was a failure, assertNull then fails and shows the
        // status and body.
        StandIn.await(() -> handler.answer != null || handler.failure != null);
        assertNull(handler.failure);
        assertEquals(0, handler.answer.code);
        // The newest request is the one this call made, since calls run one at a time.
        StandInServer.Request received = server.requests.get(server.requests.size() - 1);
        assertEquals(request, received.method + " " + received.path);
        // containsAll ignores order and extra parameters; the returned list lets a caller check
        // the exact sequence.
        assertTrue(received.params.toString(), received.params.containsAll(Arrays.asList(params)));
        return received.params;
    }

    @Test
    public void logIn() {
        // The exact order is the call's own fields followed by ver=1 last; there is no token
        // because StandIn.start cleared it.
        assertEquals(Arrays.asList("account=a@b.c", "password=pw", "method=login2", "language=en", "appType=1", "editionType=36",
                        "timeZones=" + Functions.getTimeZone(), "ver=1"),
                send(h -> RequestApi.User.login(ctx, "a@b.c", "pw", h), "POST /api/reg"));
        // A FLAG preference replaces the device language en in the language parameter.
        new SPUtil(ctx).putString("FLAG", "vi");
        send(h -> RequestApi.User.login(ctx, "a@b.c", "pw", h), "POST /api/reg", "language=vi");
    }

    @Test
    public void registration() {
        // These are GET requests: the leading + of the phone survives query encoding, whereas a
        // form decode of a bare + would turn it into a space.
        send(h -> RequestApi.User.getRegisterVerify(ctx, "+84901", h), "GET /api/reg", "method=registerValid", "phoneOrEmail=+84901", "appType=1");
        send(h -> RequestApi.User.sendEmailOrPhoneVaidCode(ctx, "a@b.c", h), "GET /api/reg", "method=sendEmailOrPhoneVaidCode", "phoneOrEmail=a@b.c");
        send(h -> RequestApi.User.checkVerifyCode(ctx, "+84901", "1234", h), "GET /api/reg", "method=registerReview", "validCode=1234");
        // setPassword is a POST to the same service.
        send(h -> RequestApi.User.setPassword(ctx, "+84901", "pw", h), "POST /api/reg", "method=registerPhone", "phone=+84901", "password=pw");
    }

    @Test
    public void passwordAndProfile() {
        send(h -> RequestApi.User.resetPassWord(ctx, "+84901", "pw", "12", h), "POST /api/reg", "method=resetPassword", "validCode=12");
        send(h -> RequestApi.User.resetPassWord2(ctx, "a@b.c", "pw", "12", h), "POST /api/reg", "method=resetPassword2", "email=a@b.c");
        send(h -> RequestApi.User.resetOldPwd(ctx, "old", "new", h), "POST /api/reg", "method=resetOldPassword", "oldPwd=old", "newPwd=new");
        send(h -> RequestApi.User.checkEmail(ctx, "+84901", h), "POST /api/reg", "method=getEmailByPhone", "phone=+84901");
        // Profile editing goes to /api, not /api/reg.
        send(h -> RequestApi.User.setUserInfo(ctx, "An", "VN", "a@b.c", h), "POST /api", "method=editUser", "name=An", "address=VN");
    }

    @Test
    public void deviceInfo() {
        // Location and device details also post to /api, keyed by imei.
        send(h -> RequestApi.User.getLocation(ctx, "u1", "860001", h), "POST /api", "method=getLocation", "userId=u1", "imei=860001");
        send(h -> RequestApi.User.getDeviceinfoDes(ctx, "860001", h), "POST /api", "method=getDeviceinfoDes", "imei=860001");
    }

    @Test
    public void vehicles() {
        send(h -> RequestApi.Device.getCarList(ctx, "u1", h), "POST /api", "method=getCarList", "userId=u1");
        send(h -> RequestApi.Device.unbindDevice(ctx, "860001", h), "POST /api", "method=unbindDevice", "imei=860001");
        send(h -> RequestApi.Device.validateDevice(ctx, "u1", "860001", h), "POST /api", "method=validateDevice", "imei=860001");
        // Arguments go out in the order userId, carModels, plateNum, imei; each named field is
        // checked by its value.
        send(h -> RequestApi.Device.addDeviceToUser(ctx, "u1", "SUV", "29A-123", "860001", h), "POST /api",
                "method=addDeviceToUser", "carModels=SUV", "plateNum=29A-123");
        // editCarInfo sends its sixth argument as deviceName under method setCarEdit.
        send(h -> RequestApi.Device.editCarInfo(ctx, "u1", "SUV", "29A-123", "860001", "Van", h), "POST /api",
                "method=setCarEdit", "carModels=SUV", "plateNum=29A-123", "deviceName=Van");
    }

    @Test
    public void tracks() {
        send(h -> RequestApi.Device.segmentPage(ctx, "860001", "1", "20", h), "POST /api", "method=segmentPage", "pageNo=1", "pageSize=20");
        // Dates pass through as the given strings, without reformatting.
        send(h -> RequestApi.Device.segmentByTime(ctx, "860001", "2026-12-01", "2026-12-02", h), "POST /api",
                "method=segmentByTime", "startTime=2026-12-01", "endTime=2026-12-02");
        send(h -> RequestApi.Device.trackByTime(ctx, "860001", "2026-12-01", "2026-12-02", h), "POST /api", "method=trackByTime");
        // deleteTraceByImei sends method deleteSegmentByImei; the wire name differs from the Java
        // name.
        send(h -> RequestApi.setting.deleteTraceByImei(ctx, "860001", h), "POST /api", "method=deleteSegmentByImei", "imei=860001");
        send(h -> RequestApi.setting.deleteSegmentBySegId(ctx, "5,6", h), "POST /api", "method=deleteSegmentBySegId", "segIds=5,6");
    }

    @Test
    public void geofences() {
        send(h -> RequestApi.Device.getGeoZoneInfo(ctx, "u1", "860001", h), "POST /api", "method=getGeozoneInfo");
        send(h -> RequestApi.Device.saveGeoZone(ctx, "u1", "860001", "google", "200", "21.0,105.8", "home", h), "POST /api",
                "method=geozoneSave", "mapType=google", "geom=21.0,105.8", "type=home");
        send(h -> RequestApi.setting.getFenceAlarmList(ctx, "860001", h), "POST /api", "method=queryPageGeozoneInfos");
        // createNewFence and editFence share editGeozone; editFence's extra last argument is sent
        // as id.
        send(h -> RequestApi.setting.createNewFence(ctx, "g", "1", "home", "d", "860001", "google", "200", h), "POST /api",
                "method=editGeozone", "geoname=home", "radius=200");
        send(h -> RequestApi.setting.editFence(ctx, "g", "1", "home", "d", "860001", "google", "200", "9", h), "POST /api",
                "method=editGeozone", "id=9");
        send(h -> RequestApi.setting.deleteGeozone(ctx, "9", h), "POST /api", "method=deleteGeozone", "id=9");
        send(h -> RequestApi.setting.getGeozoneAlarmStatus(ctx, "860001", h), "POST /api", "method=getGeozoneAlarmStatus");
        send(h -> RequestApi.setting.enabledGeozone(ctx, "860001", 1, h), "POST /api", "method=enabledGeozone", "enable=1");
        // The capitalised setting calls carry ver=2 rather than ver=1.
        send(h -> RequestApi.setting.GeoSave(ctx, "u1", "860001", "home", "google", "g", "200", "1", "15", "9", "f", "1", "10", h),
                "POST /api", "ver=2", "method=geoSave", "geoname=home", "vedioLength=10");
        send(h -> RequestApi.setting.DeleteGeozone(ctx, "9", h), "POST /api", "ver=2", "method=deleteGeozone", "geoId=9");
        // GetGeoSetInfo sends imei with an empty value, so whether an empty argument is left out
        // depends on the call.
        send(h -> RequestApi.setting.GetGeoSetInfo(ctx, "u1", h), "POST /api", "method=getGeoSetInfo", "imei=");
        send(h -> RequestApi.setting.SaveGeoAlarmSet(ctx, "1", "860001", "9", "f", h), "POST /api", "method=saveGeoAlarmSet", "geoId=9");
    }

    @Test
    public void alarmAndDeviceSettings() {
        // enabledCarSettingStatus picks its method by argument count: three give updateOpenFlag,
        // four give directiveSetting, and five add cameraType.
        send(h -> RequestApi.setting.enabledCarSettingStatus(ctx, "860001", "1", h), "POST /api", "method=updateOpenFlag", "openFlag=1");
        send(h -> RequestApi.setting.enabledCarSettingStatus(ctx, "860001", "2", "on", h), "POST /api",
                "method=directiveSetting", "settingType=2", "settingProperty=on");
        send(h -> RequestApi.setting.enabledCarSettingStatus(ctx, "860001", "2", "on", "1", h), "POST /api", "cameraType=1");
        send(h -> RequestApi.setting.getCarSettingStatus(ctx, "860001", "2", h), "POST /api", "method=queryDirectiveSetting");
        send(h -> RequestApi.setting.enabledAlarmOrVideo(ctx, "860001", "3", "1", h), "POST /api", "method=enabledAlarmOrVideo", "enable=1");
        send(h -> RequestApi.setting.enabledAlarmOrVideo2(ctx, "860001", "3", "0", "1", h), "POST /api", "geozoneType=0", "isUploadVideo=1");
        send(h -> RequestApi.setting.getAlarmAndVideoStatus(ctx, "860001", h), "POST /api", "method=getAlarmAndVideoStatus");
        send(h -> RequestApi.setting.GetAppSet(ctx, h), "POST /api", "method=getDVRAlarmSwitch");
        send(h -> RequestApi.setting.SetAppSet(ctx, "1", "2", "3", h), "POST /api", "method=saveDVRAlarmSwitch", "configureId=3");
        send(h -> RequestApi.setting.SetAppSetAll(ctx, "1", h), "POST /api", "method=setAppSetAll", "flag=1");
    }

    @Test
    public void organisation() {
        // The second argument goes out as keyword, not imei.
        send(h -> RequestApi.setting.getOrgAndDevice(ctx, "u1", "860001", h), "POST /api", "method=getOrgAndDevice", "keyword=860001");
        send(h -> RequestApi.setting.GetDeviceByOrgId(ctx, "7", h), "POST /api", "method=getDeviceByOrgId", "orgId=7");
        send(h -> RequestApi.setting.GetOrganize(ctx, "u1", h), "POST /api", "method=getOrganize", "userId=u1");
    }

    @Test
    public void remoteCaptureAndCommands() {
        // getFileList's int arguments become decimal strings, shootType=1 among them.
        send(h -> RequestApi.Remote.getFileList(ctx, "860001", "u1", 1, 1, 20, h), "POST /api", "method=getFileList", "shootType=1");
        send(h -> RequestApi.Remote.sendCommand(ctx, "860001", "u1", 2, 1, "10", "0", h), "POST /api",
                "method=sendCommand", "camera=2", "shootTime=10", "mcType=0");
        // getResult sends its third argument as id.
        send(h -> RequestApi.Remote.getResult(ctx, "860001", "42", h), "POST /api", "method=getResult", "id=42");
        send(h -> RequestApi.Remote.deleteFiles(ctx, "u1", "860001", "4,5", "1", "2", h), "POST /api", "method=deleteFiles", "ids=4,5");
        send(h -> RequestApi.Remote.sendCarPass(ctx, "860001", "RESET#", h), "POST /api", "method=commandChannel", "commd=RESET#");
        send(h -> RequestApi.Remote.getVideoplaybackFiles(ctx, "860001", h), "POST /api", "method=queryVedioFiles");
        // 105.5f and 21.25f are exact binary fractions, so their float text is 105.5 and 21.25
        // with no rounding digits.
        send(h -> RequestApi.Device.sendNavigation(ctx, "860001", "u1", 105.5f, 21.25f, h), "POST /api",
                "method=sendNavigation", "lng=105.5", "lat=21.25");
        send(h -> RequestApi.Device.getFirwareList(ctx, "860001,860002", h), "POST /api", "method=getDeviceInfoVersion", "imeis=860001,860002");
    }

    @Test
    public void messagesAndAlerts() {
        // getAlarmType sends userId and imei under method getOneLevelType; the offline test uses
        // this same call.
        send(h -> RequestApi.Message.getAlarmType(ctx, "u1", "860001", h), "POST /api", "method=getOneLevelType", "userId=u1");
        send(h -> RequestApi.Message.getMsgList(ctx, "2", "u1", "860001", "1", "20", h), "POST /api", "method=getAlertInfo", "type=2");
        // clearAlertInfo takes no arguments beyond the context and the handler.
        send(h -> RequestApi.setting.clearAlertInfo(ctx, h), "POST /api", "method=deleteAlertInfo");
        send(h -> RequestApi.setting.deleteAlertInfoById(ctx, "8,9", h), "POST /api", "method=deleteAlertInfoById", "alertIds=8,9");
    }

    @Test
    public void simAndData() {
        // Mall calls go to JIMI_MALL_URL plus the method name, and StandIn.start set JIMI_MALL_URL
        // under /api/mall/.
        send(h -> RequestApi.Mall.getFlowQuery(ctx, "8984", h), "POST /api/mall/queryImeiFlow2", "simNo=8984");
        send(h -> RequestApi.Mall.bundleDeviceSim(ctx, "860001", "8984", h), "POST /api", "method=setImeiSime", "sim=8984");
    }

    @Test
    public void fileUploadSendsJpegAndRemovesCompressedCopy() throws Exception {
        File png = new File(ctx.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 16 by 16 PNG written to the cache dir is the upload source.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        RequestApi.uploadFile(ctx, png.getPath(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                answer.set(response);
            }
        });
        StandIn.await(() -> answer.get() != null);
        assertEquals(0, answer.get().getInt("code"));
        // The upload is this test's only request, so it sits at index 0.
        StandInServer.Request received = server.requests.get(0);
        assertEquals("POST /api file", received.method + " " + received.path + " " + received.filePart);
        // A JPEG begins with the bytes FF D8, so the PNG was re-encoded before sending.
        assertEquals((byte) 0xFF, received.fileBytes[0]);
        assertEquals((byte) 0xD8, received.fileBytes[1]);
        // The compressed copy, named with a crop_ prefix, is gone after the upload.
        assertFalse(new File(ctx.getCacheDir(), "crop_photo.png").exists());
    }

    @Test
    public void fileDownloadHandsOverTheBytes() throws Exception {
        AtomicReference<byte[]> bytes = new AtomicReference<>();
        // The address is absolute, so API_HOST is not added.
        RequestApi.downloadFile(ctx, server.url() + "/files/cmts_en_ALL_02.xml", new BinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                bytes.set(binaryData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // On failure an empty array ends the wait, so the array check fails instead of
                // running into the ten-second timeout.
                bytes.set(new byte[0]);
            }
        });
        StandIn.await(() -> bytes.get() != null);
        assertArrayEquals(Files.readAllBytes(new File(StandIn.PACKS, "cmts_en_ALL_02.xml").toPath()), bytes.get());
    }

    @Test
    public void postAddsVerAndTokenOnlyWhenHeldAndPost2AddsNeither() {
        GlobalData.setToken("t0k");
        List<String> params = send(h -> RequestApi.User.login(ctx, "a", "pw", h), "POST /api/reg");
        // With a token held, the last two parameters are ver=1 then token=t0k.
        assertEquals(Arrays.asList("ver=1", "token=t0k"), params.subList(params.size() - 2, params.size()));
        // An empty token is treated like none: no token parameter is sent.
        GlobalData.setToken("");
        params = send(h -> RequestApi.User.login(ctx, "a", "pw", h), "POST /api/reg");
        assertEquals("ver=1", params.get(params.size() - 1));
        assertFalse(params.toString(), params.toString().contains("token"));
        GlobalData.setToken("t0k");
        // GetAppSet sends only ver=2 and its method, leaving the token out even though one is
        // held.
        assertEquals(Arrays.asList("ver=2", "method=getDVRAlarmSwitch"), send(h -> RequestApi.setting.GetAppSet(ctx, h), "POST /api"));
    }

    @Test
    public void alarmTypeWithoutNetworkFailsAtOnceAndSendsNothing() {
        // Removing the active network makes the connectivity check find none.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Handler handler = new Handler();
        RequestApi.Message.getAlarmType(ctx, "u1", "860001", (ObjectHttpResponseHandler) handler);
        // Checked right after the call with no await, so the failure arrived synchronously, with
        // status -1 and the localised no-network text.
        assertEquals("-1 " + ctx.getString(com.fennovel.app.R.string.check_no_network), handler.failure);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void nullOrEmptyArgumentsAreLeftOut() {
        // ver=1 appears both first and last, the call's own plus the appended one, and both are
        // kept because repeated keys pass through; the null carModels, plateNum and deviceName are
        // dropped.
        assertEquals(Arrays.asList("ver=1", "method=setCarEdit", "userId=u1", "imei=860001", "ver=1"),
                send(h -> RequestApi.Device.editCarInfo(ctx, "u1", null, null, "860001", null, h), "POST /api"));
        // An empty ids string is dropped in the same way as null.
        assertEquals(Arrays.asList("ver=1", "userId=u1", "method=deleteFiles", "imei=860001", "shootType=1", "camera=2", "ver=1"),
                send(h -> RequestApi.Remote.deleteFiles(ctx, "u1", "860001", "", "1", "2", h), "POST /api"));
    }

    @Test
    public void httpErrorReachesOnFailure() {
        // An unknown path makes the server answer 404; the next setUp restores API_HOST.
        Constant.API_HOST = server.url() + "/missing";
        Handler handler = new Handler();
        RequestApi.Device.getCarList(ctx, "u1", handler);
        // Either callback ends the wait, so an unexpected success fails the assertNull next
        // instead of timing out.
        StandIn.await(() -> handler.failure != null || handler.answer != null);
        assertNull(handler.answer);
        // The failure text starts with the status code, because Handler puts it first.
        assertTrue(handler.failure, handler.failure.startsWith("404"));
    }
}
