/*
 * Tests the game recommendation lists opened from the floating menu: paging, downloads, pause and
 * resume, and removing a failed download. It also checks the install intent and that the list's
 * progress refresh stops once the screen closes. Rows are reached through MessageGiftTest's
 * helpers and pressed on buttons 205 and 206. Download state is looked up by the game's file name
 * in DownloadService's manager. PlatformServer's slowDownloads and breakDownloads flags shape how
 * transfers behave.
 */
package com.evmelor.view.membercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.evmelor.SdkTestBase;
import com.evmelor.standin.PlatformServer;
import com.lidroid.xutils.http.HttpHandler;
import com.sylelin.testxutils.download.DownloadInfos;
import com.sylelin.testxutils.download.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

public class GameTest extends SdkTestBase {

    /** the game list the floating menu's "more" icon opens */
    GameRecommendActivity games() {
        // The nanoTime suffix varies the name per call, e.g. player4123 for a remainder of 123.
        login("player4" + System.nanoTime() % 1000);
        floatingMenu().getContentView().findViewById(106).performClick();
        return started(GameRecommendActivity.class);
    }

    static DownloadInfos download(String game) {
        // Matches entries by file name, the game's display name, and returns null when the manager
        // has no such entry.
        for (DownloadInfos info : DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadInfoList())
            if (info.getFileName().equals(game)) return info;
        return null;
    }

    static void press(GameRecommendActivity screen, int row, int button) {
        MessageGiftTest.row(screen, row).findViewById(button).performClick();
    }

    @Test
    public void gameListPagesThenDownloadsAndInstalls() throws Exception {
        GameRecommendActivity screen = games();
        // The first page holds 20 rows, and the helper then exercises a failed page load.
        assertEquals(20, MessageGiftTest.rows(screen, 20));
        MessageGiftTest.failedLoadIsAskedAgain(screen, 25);

        press(screen, 0, 205);
        // The entry exists only after the click, so both its presence and the SUCCESS state are
        // waited for.
        waitUntil(() -> download("游戏1") != null && download("游戏1").getState() == HttpHandler.State.SUCCESS);
        DownloadInfos info = download("游戏1");
        assertEquals(PlatformServer.FILE_SIZE, info.getFileLength());
        // Once downloaded, button 206 sends an install intent for the saved file.
        press(screen, 0, 206);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(info.getFileSavePath(), install.getData().getPath());
        assertArrayEquals(PlatformServer.fileBytes("game1.apk"), Files.readAllBytes(new File(info.getFileSavePath()).toPath()));
    }

    @Test
    public void pauseAndResumeFinishTheSameFile() throws Exception {
        GameRecommendActivity screen = games();
        MessageGiftTest.rows(screen, 20);
        // Slow transfers keep the download in LOADING long enough to pause it after some bytes
        // arrive.
        PlatformServer.slowDownloads = true;
        press(screen, 1, 205);
        waitUntil(() -> download("游戏2").getState() == HttpHandler.State.LOADING && download("游戏2").getProgress() > 0);
        // On a loading row 206 pauses, leaving the entry CANCELLED with only part of the file.
        press(screen, 1, 206);
        waitUntil(() -> download("游戏2").getState() == HttpHandler.State.CANCELLED);
        assertTrue(download("游戏2").getProgress() < PlatformServer.FILE_SIZE);
        PlatformServer.slowDownloads = false;
        // Pressing 206 on the paused row resumes, and the finished file must match the server's
        // bytes exactly, so the saved part is continued, not corrupted.
        press(screen, 1, 206);
        waitUntil(() -> download("游戏2").getState() == HttpHandler.State.SUCCESS);
        assertArrayEquals(PlatformServer.fileBytes("game2.apk"), Files.readAllBytes(new File(download("游戏2").getFileSavePath()).toPath()));
    }

    @Test
    public void failedDownloadCanBeRemoved() {
        GameRecommendActivity screen = games();
        MessageGiftTest.rows(screen, 20);
        // The transfer fails, and 206 on a failed row removes the entry and deletes its partial
        // file.
        PlatformServer.breakDownloads = true;
        press(screen, 2, 205);
        waitUntil(() -> download("游戏3").getState() == HttpHandler.State.FAILURE);
        File partial = new File(download("游戏3").getFileSavePath());
        press(screen, 2, 206);
        assertEquals(null, download("游戏3"));
        assertFalse(partial.exists());
    }

    @Test
    public void leavingTheListStopsItsProgressRefresh() throws Exception {
        login("player48");
        ActivityController<GameRecommendActivity> controller = Robolectric.buildActivity(GameRecommendActivity.class).setup();
        // The handler and runnable are private, so reflection is used to check whether the refresh
        // is still scheduled.
        Field handler = GameRecommendActivity.class.getDeclaredField("handler"), runnable = GameRecommendActivity.class.getDeclaredField("runnable");
        handler.setAccessible(true);
        runnable.setAccessible(true);
        Handler refresh = (Handler) handler.get(controller.get());
        Runnable progress = (Runnable) runnable.get(controller.get());
        waitUntil(() -> refresh.hasCallbacks(progress));
        // Pause, stop and destroy must remove the pending refresh, so none runs for a closed
        // screen.
        controller.pause().stop().destroy();
        assertFalse(refresh.hasCallbacks(progress));
    }

    @Test
    public void secondListDownloadsInPartsAndInstalls() {
        login("player49");
        // The second list is built directly, and 205 on a row leads to an install intent without a
        // separate install press.
        GameRecommendActivity2 screen = Robolectric.buildActivity(GameRecommendActivity2.class).setup().get();
        MessageGiftTest.rows(screen, 20);
        MessageGiftTest.failedLoadIsAskedAgain(screen, 25);
        View row = MessageGiftTest.row(screen, 3);
        row.findViewById(205).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
