/*
 * Robolectric tests of the member centre, its floating menu, the customer service screen, and the
 * SDK's in-game, level and logout reports, each run against PlatformServer. Each test logs in its
 * own player through the base class. It then drives screens by view id and checks both what they
 * show and what PlatformServer recorded. Started activities are read off Robolectric's queue in
 * order, so each click is followed by reading exactly its one launch. Server work arrives
 * asynchronously, so results are polled with waitUntil rather than asserted at once.
 */
package com.evmelor.view.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evmelor.SdkTestBase;
import com.evmelor.callback.HttpDataCallBack;
import com.evmelor.core.SDKInstace;
import com.evmelor.standin.PlatformServer;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.login.FindPwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberCentreTest extends SdkTestBase {
    /**
     * Collects what gameCallBack receives: the raw data on success, or "fail " plus the code on
     * failure; tests poll it for emptiness to know a reply came.
     */
    final List<String> replies = new ArrayList<>();

    /** the class name of the next Activity started */
    static String nextStarted() {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call reads
        // one launch only once; null means nothing more was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    HttpDataCallBack gameCallBack() {
        return new HttpDataCallBack() {
            @Override
            public void HttpSuccess(String data) {
                replies.add(data);
            }

            @Override
            public void HttpFail(int code) {
                replies.add("fail " + code);
            }
        };
    }

    /**
     * The credited 30 must show as 30元 once the balances load, next to the account name and a 0元
     * balance, and opening the centre must not log the player out.
     */
    @Test
    public void memberCentreShowsAccountBalancesAndOpensEachRow() {
        PlatformServer.Account account = login("player21");
        PlatformServer.credit("player21", 30);
        UserCenterActivity centre = memberCentre();
        waitUntil(() -> texts(centre).contains("30元"));
        assertTrue(texts(centre).contains("player21"));
        assertTrue(texts(centre).contains("0元"));
        assertFalse(callbacks.contains("Logout " + account.id));
        Class<?>[] screens = {AlertPwdActivity.class, FindPwdActivity.class, SetAccountSafeActivity.class, ImportInfo.class,
                KeFuActivity.class, GiftCenterActivity.class, MessageCenterActivity.class};
        // Ids step by 100 from 401, so i = 0 clicks 401 for AlertPwdActivity and i = 6 clicks 1001
        // for MessageCenterActivity; the other tests reuse 801, 901 and 1001 the same way.
        for (int i = 0; i < screens.length; i++) {
            click(centre, 401 + i * 100);
            assertEquals(screens[i].getName(), nextStarted());
        }
        // From here on Robolectric throws when a started intent does not resolve, so this last
        // click also proves GiftBoxActivity can be launched.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(centre, 301);
        assertEquals(GiftBoxActivity.class.getName(), nextStarted());
    }

    @Test
    public void floatingMenuOpensTheMemberCentrePages() {
        login("player22");
        assertTrue(FloatingPanel.getIfShowFloating());
        PopupWindow menu = floatingMenu();
        String[] pages = {"UserCenterActivity", "MessageCenterActivity", "GiftCenterActivity", "GiftBoxActivity", "KeFuActivity", "GameRecommendActivity"};
        // Item ids run from 101 in the order of pages, so 101 + 3 = 104 opens GiftBoxActivity.
        for (int i = 0; i < pages.length; i++) {
            menu.getContentView().findViewById(101 + i).performClick();
            assertEquals("com.evmelor.view.membercenter." + pages[i], nextStarted());
        }
    }

    @Test
    public void customerServiceShowsTheContactsAndAsksBeforeDialling() {
        login("player23");
        click(memberCentre(), 801);
        KeFuActivity kefu = started(KeFuActivity.class);
        waitUntil(() -> texts(kefu).contains("4008001234"));
        assertTrue(texts(kefu).contains("wuyou_kefu"));
        click(kefu, 401);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("电话将打出"));
        // Nothing is started while the confirmation is open; only 确定 launches the ACTION_CALL
        // intent for the service number.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        find(dialog, "确定").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void inGameReportKeepsTheRoleAndAnswersTheGame() {
        login("player24");
        SDKInstace.InGame("1001", "8~10服", "8", "r1", "勇者", gameCallBack());
        waitUntil(() -> !replies.isEmpty());
        // A one-item list prints as [1|勇者], so this also proves exactly one reply reached the
        // game.
        assertEquals("[1|勇者]", replies.toString());
        // The role and server must be kept both on the server account and in SDKInstace.uEntity.
        assertEquals("勇者", PlatformServer.accounts.get("player24").roleName);
        assertEquals("1001", PlatformServer.accounts.get("player24").serverNo);
        assertEquals("勇者", SDKInstace.uEntity.getRoleName());
    }

    @Test
    public void levelReportIsKept() {
        login("player25");
        SDKInstace.MemberLevelUp("1001", "勇者", 12, gameCallBack());
        waitUntil(() -> !replies.isEmpty());
        assertEquals(12, PlatformServer.accounts.get("player25").level);
    }

    @Test
    public void logoutRemovesTheFloatingButtonAndEndsTheSession() {
        login("player26");
        SDKInstace.MemberLogout();
        // The floating button goes away at once, but the session ends on the server later, seen as
        // its token becoming empty.
        assertFalse(FloatingPanel.getIfShowFloating());
        waitUntil(() -> PlatformServer.accounts.get("player26").token.isEmpty());
    }

    @Test
    public void refusedAndUnreachableBalance() {
        login("player27");
        // An emptied token makes the server refuse the balance request, which the centre reports
        // as 登录已失效.
        PlatformServer.accounts.get("player27").token = "";
        memberCentre();
        assertTrue(latestMessage().contains("登录已失效"));
        // Dismissing that dialog lets the last check tell whether the unreachable case shows a new
        // one.
        ShadowDialog.getLatestDialog().dismiss();

        PlatformServer.down = true;
        UserCenterActivity centre = memberCentre();
        // The balance request must have reached the server; then 500 ms more pass so a late reply
        // would have landed.
        waitUntil(() -> PlatformServer.requests.size() > 0);
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        // No 元 amount and no showing dialog: an unreachable server leaves the balances blank and
        // reports no error.
        assertFalse(texts(centre).contains("元"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
