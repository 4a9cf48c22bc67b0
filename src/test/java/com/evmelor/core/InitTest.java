/*
 * Drives the SDK's initialisation against PlatformServer and checks each branch the init reply can
 * take. The branches covered are success, refusal, notices, an upgrade offer and a hand-off to
 * QuickRegister, plus a missing manifest key and the encrypted source cache. Each test sets
 * PlatformServer's reply or data before calling initialise(), then waits for the outcome in the
 * callbacks list, the latest dialog or toast, or the next started activity. The tests share static
 * state such as SDKInstace.sEntity, SDKControl.LockLogin and PlatformServer's fields, so each
 * setting must be made before initialise() runs.
 */
package com.evmelor.core;

import com.evmelor.SdkTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.evmelor.biz.control.SDKControl;
import com.evmelor.standin.PlatformServer;
import com.evmelor.view.common.NoticePanel;
import com.evmelor.view.login.QuickRegister;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

public class InitTest extends SdkTestBase {

    @Test
    public void initialiseReportsSuccessWithTheAppAndChannelIds() {
        initialise();
        // The callback is not there straight after initialise(), so the test polls until the first
        // one lands.
        waitUntil(() -> !callbacks.isEmpty());
        assertEquals("[InitSuccess 1]", callbacks.toString());
        assertEquals(10001, SDKInstace.sEntity.getAppID());
        assertEquals(1001, SDKInstace.sEntity.getAppUserID());
        assertEquals(2001, SDKInstace.sEntity.getAppSourceID());
        // The device ID is assigned during init, so only its being positive is checked, not a
        // fixed value.
        assertTrue(SDKInstace.sEntity.getDeviceID() > 0);
        // A successful init must leave LockLogin cleared, which is what lets the login panel open.
        assertFalse(SDKControl.LockLogin);
    }

    @Test
    public void refusedInitShowsTheReasonAndFails() {
        // A reply whose first field is -1 is a refusal, and the text after the bar is the reason
        // that must reach the message dialog.
        PlatformServer.initReply = "-1|服务器维护中";
        initialise();
        waitUntil(() -> !callbacks.isEmpty());
        assertEquals("[InitFail 0]", callbacks.toString());
        assertTrue(latestMessage().contains("服务器维护中"));
    }

    @Test
    public void missingManifestKeysShowAToastAndStop() throws Exception {
        // Removing the key from the package meta-data through the Robolectric shadow makes init
        // see an incomplete manifest before any request is made.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.remove("WuYou_AppKey");
        initialise();
        assertEquals("请先在配置文件配置WuYou_AppID和WuYou_AppKey", ShadowToast.getTextOfLatestToast());
        // The pause and the empty wait give late background work a chance to run, so the request
        // check below would also catch an Init sent after the toast.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertFalse(PlatformServer.requests.contains("Init"));
    }

    @Test
    public void noticesOpenTheNoticeScreen() {
        PlatformServer.notices.add("<p>今晚维护</p>");
        initialise();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The notice reaches NoticePanel Base64-encoded in the Content extra, so it is decoded
        // before looking for the text.
        assertTrue(CommonUntilImpl.DeBase64(intent.getStringExtra("Content")).contains("今晚维护"));
        NoticePanel panel = started(NoticePanel.class);
        panel.findViewById(105).performClick();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void upgradeAsksThenDownloadsAndInstalls() {
        // A code 2 reply offers an upgrade, and its third field is the package URL, here
        // PlatformServer's own file so the download can complete.
        PlatformServer.initReply = "2|123456|" + PlatformServer.base() + "/files/update.apk|0";
        initialise();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("版本更新"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file's length matching FILE_SIZE shows the whole package was written before the
        // install intent was sent.
        assertEquals(PlatformServer.FILE_SIZE, new File(install.getData().getPath()).length());
        // While an upgrade is being taken, no init callback reaches the game.
        assertTrue(callbacks.isEmpty());
    }

    @Test
    public void unreachableUpgradeLinkStillFinishesInit() {
        // Port 1 on loopback refuses connections, so the download fails, yet init must still
        // report success and unlock login.
        PlatformServer.initReply = "2|123456|http://127.0.0.1:1/update.apk|0";
        initialise();
        waitUntil(() -> !callbacks.isEmpty());
        assertEquals("[InitSuccess 1]", callbacks.toString());
        assertFalse(SDKControl.LockLogin);
    }

    @Test
    public void httpsUpgradeLinkIsDownloadedAndAFailedDownloadClosesTheProgress() {
        initialise();
        waitUntil(() -> !callbacks.isEmpty());
        // UpgradeUtil is run directly after a normal init, with an https link, and confirming its
        // dialog starts the download behind a ProgressDialog.
        new UpgradeUtil(game, "https://127.0.0.1:1/update.apk").start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        // A failed download must close the progress dialog as well as show the toast.
        waitUntil(() -> !progress.isShowing());
        assertEquals("更新包下载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timestampAtNoonIsNotTwelveHoursEarly() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Picks a zone where the local clock reads noon now, the hour a 12-hour parse gets
            // wrong. At 20:xx UTC, offset = (12 - 20 + 24) % 24 = 16, which is over 12, so GMT-8
            // gives 12:xx, and at 03:xx UTC the offset is 9, giving GMT+9.
            int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
            int offset = (12 - hour + 24) % 24;
            TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset > 12 ? "-" + (24 - offset) : "+" + offset)));
            long seconds = Long.parseLong(CommonUntilImpl.GetNowUnixTime());
            // A 12-hour slip would put the value 43200 seconds off, far outside the 5-second
            // margin.
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 5);
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void oldAccountOpensQuickRegisterWithItsUserId() {
        // A code 3 reply opens QuickRegister with the third field as the user ID, carried as a
        // long extra.
        PlatformServer.initReply = "3|123456|5555";
        initialise();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuickRegister.class.getName(), intent.getComponent().getClassName());
        assertEquals(5555L, intent.getLongExtra("UserID", 0));
        assertTrue(callbacks.isEmpty());
    }

    @Test
    public void sourceCacheFileIsWrittenEncryptedAndWinsOnTheNextStart() throws Exception {
        File cache = new File(LoadConfigImpl.targetPath);
        // Deleting the cache makes the first start write it from the manifest IDs.
        cache.delete();
        initialise();
        waitUntil(() -> !callbacks.isEmpty());
        String stored = new String(Files.readAllBytes(cache.toPath()), "UTF-8");
        // The file holds the uID=…,sID=… text AES-encrypted with LoadConfigImpl's key and IV.
        assertEquals("uID=1001,sID=2001", AESCode.desEncrypt(stored, LoadConfigImpl.key, LoadConfigImpl.iv));

        // A cache with other IDs is written and sEntity cleared so the next init rebuilds it, and
        // reading back 7 and 8 shows the cache beats the manifest's 1001 and 2001.
        Files.write(cache.toPath(), AESCode.encrypt("uID=7,sID=8", LoadConfigImpl.key, LoadConfigImpl.iv).getBytes("UTF-8"));
        SDKInstace.sEntity = null;
        initialise();
        // The first run's callback is still in the list, so the second run is done when the size
        // reaches 2.
        waitUntil(() -> callbacks.size() == 2);
        assertEquals(7, SDKInstace.sEntity.getAppUserID());
        assertEquals(8, SDKInstace.sEntity.getAppSourceID());
    }
}
