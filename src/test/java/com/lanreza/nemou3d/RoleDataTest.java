/*
 * Checks the data the game reports after login: the uid report with its device fields, the inviter
 * record it leaves on external storage, and the role events that are written to the SDK's record
 * store, uploaded and deleted. Every test starts after the device record has been uploaded, with
 * the user manager wrapped in a recording proxy, so the role callbacks the game receives are
 * listed in callbacks. awaitUploaded ties together the three conditions a finished upload must
 * meet, and uploaded reads what the log host kept.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGReportDataBackInf;
import com.pelritec.game.interf.SGRoleOptCallBackInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.sdk.model.DCBean;
import com.pelritec.ui.DataCenter;
import com.pelritec.ui.DcBeanStore;
import com.pelritec.ui.DeviceInfo;
import com.pelritec.ui.StringUtils;
import com.pelritec.ui.UserManagerImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game's uid and role data: the uid report to the SG server, and the role records saved in
 * the SDK's database, uploaded to the log host (the stand-in server, through pelritec.logUrl) and
 * cleared.
 */
public class RoleDataTest extends GameTestBase {

    /** What the game's role and report callbacks were called with, e.g. "onCreate 1000". */
    private final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startWithDeviceRecordUploaded() {
        startGame();
        // Waiting here leaves the record store empty, which the row counts in the tests rely on.
        awaitUploaded("logActive");
        // Swaps in a proxy over the SDK's own user manager, so each call still reaches it while
        // its results are noted.
        SGGameProxy.instance().setUserManager(recording(SGUserManagerInf.class, UserManagerImpl.InstanceHolder.instance));
    }

    @Test
    public void uidAfterLoginReachesTheServerWithTheDeviceFields() throws Exception {
        String deviceId = DeviceInfo.getAndroidId(game);
        // The server answers this device with inviter p7, which reappears in the hashed record
        // checked below.
        server.store.put("pid:" + deviceId, "p7");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String uid = loginWithPassword().uid;
        game.CallSetUID(uid);
        await(() -> server.store.containsKey("uidReport:" + uid));
        JSONObject report = (JSONObject) server.store.get("uidReport:" + uid);
        assertEquals(deviceId, report.getString("deviceId"));
        assertEquals(Build.MODEL, report.getString("deviceModel"));
        assertEquals(game.getPackageName(), report.getString("bundleId"));
        assertEquals("pelritec", report.getString("platform"));
        assertEquals("tianlong", report.getString("game"));
        // The inviter in the reply is kept once, as md5(pid_platform).
        File record = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), StringUtils.md5("cid") + ".txt");
        await(() -> record.exists() && record.length() > 0);
        assertEquals(Arrays.asList(StringUtils.md5("p7_pelritec")), Files.readAllLines(record.toPath()));
    }

    @Test
    public void roleRecordsWaitInTheDatabaseUntilUploadedThenAreCleared() {
        game.CallSetUID("u2002");
        // While logHeld is in the store, the initServer upload is expected to stay pending, so a
        // record saved now has to wait in the database beside it.
        server.store.put("logHeld", true);
        game.CallSetRoleInfo("s1", "一区", "r1", "勇者", "1", "1700000000");
        await(() -> lastUpload().contains("func=initServer"));
        // Saved while that upload is under way: kept, and sent once that upload has gone.
        game.CallSDKSendData(2, "r1", "勇者", "1", "1700000000", "s1", "一区");
        // Rows come back in save order: the initServer row from the role info, then the
        // logRoleCreate row from type 2.
        DCBean[] rows = DcBeanStore.getInstance(game).loadAll();
        assertEquals(2, rows.length);
        assertTrue(rows[0].getInfo(), rows[0].getInfo().startsWith("func=initServer&") && rows[0].getInfo().contains("serverId=s1&")
                && rows[0].getInfo().contains("uid=u2002&") && rows[0].getInfo().contains("roleName=%E5%8B%87%E8%80%85&level=1&"));
        assertTrue(rows[1].getInfo(), rows[1].getInfo().startsWith("func=logRoleCreate&") && rows[1].getInfo().contains("roleId=r1&"));
        // Releasing the hold lets the pending upload finish and the queued create record follow
        // it.
        server.store.remove("logHeld");
        awaitUploaded("logRoleCreate");

        game.CallSDKSendData(4, "r1", "勇者", "2", "1700000000", "s1", "一区");
        awaitUploaded("logRoleUpgrade");
        assertTrue(uploaded("initServer").contains("serverName=%E4%B8%80%E5%8C%BA&"));
        assertTrue(uploaded("logRoleCreate").contains("roleName=%E5%8B%87%E8%80%85&"));
        assertTrue(uploaded("logRoleUpgrade").contains("roleId=r1&") && uploaded("logRoleUpgrade").contains("level=2&"));
        // Each role call gives two entries in this order, both with code 1000.
        assertEquals(Arrays.asList("onCreate 1000", "onCallBack 1000", "onUpgrade 1000", "onCallBack 1000"), callbacks);
    }

    @Test
    public void unknownSendDataTypeDoesNothing() {
        int uploads = server.requests("log").size();
        // Type 7 is neither the create type (2) nor the upgrade type (4) used above, and it must
        // leave callbacks, rows and uploads as they were.
        game.CallSDKSendData(7, "r1", "勇者", "1", "1700000000", "s1", "一区");
        idle();
        assertEquals(Collections.emptyList(), callbacks);
        assertEquals(0, DcBeanStore.getInstance(game).loadAll().length);
        assertEquals(uploads, server.requests("log").size());
    }

    private void awaitUploaded(String func) {
        // An upload counts as done only when the host holds that record, the local store has no
        // rows left and the data centre's uploading flag is off. Without the last two conditions,
        // a later assertion could race an upload still in flight.
        await(() -> uploaded(func) != null && DcBeanStore.getInstance(game).loadAll().length == 0
                && !DataCenter.InstanceHolder.INSTANCE.uploading);
    }

    /** The last record of that kind the log host kept. */
    @SuppressWarnings("unchecked")
    private String uploaded(String func) {
        List<String> log = (List<String>) server.store.get("log");
        String found = null;
        // Loops over a copy of the list. Each match overwrites found, so the last record of that
        // kind wins, and a missing log gives null.
        for (String record : log == null ? new ArrayList<String>() : new ArrayList<String>(log)) {
            found = record.startsWith("func=" + func + "&") ? record : found;
        }
        return found;
    }

    private String lastUpload() {
        List<standin.StandInServer.Request> uploads = server.requests("log");
        // Returns an empty string when nothing has been uploaded yet, so the caller's contains
        // check is simply false.
        return uploads.isEmpty() ? "" : uploads.get(uploads.size() - 1).param("data");
    }

    /** Passes every call on to target, and notes the results the game's role callbacks are given. */
    private <T> T recording(Class<T> type, T target) {
        // Builds a JDK dynamic proxy for the interface. Arguments are inspected before the call is
        // passed on, so a callback inside an SGRoleParam is wrapped before the target can call it.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof SGResult) {
                    callbacks.add(method.getName() + " " + ((SGResult) arg).getCode());
                } else if (arg instanceof SGRoleParam) {
                    SGRoleParam param = (SGRoleParam) arg;
                    if (param.getCallBack() != null) {
                        // The wrapped callbacks are recorded by this same method, so their own
                        // SGResult arguments land in callbacks too, e.g. "onCreate 1000".
                        param.setCallBack(recording(SGRoleOptCallBackInf.class, param.getCallBack()));
                    }
                    if (param.getReportDataBack() != null) {
                        param.setReportDataBack(recording(SGReportDataBackInf.class, param.getReportDataBack()));
                    }
                }
            }
            // A null args array is passed on as it is, which reflection accepts for a method with
            // no parameters.
            return method.invoke(target, args);
        }));
    }
}
