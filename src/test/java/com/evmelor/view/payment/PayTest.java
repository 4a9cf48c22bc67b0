/*
 * Robolectric tests of the payment flow opened by SDKInstace.PayOperatePanel: Alipay, bank and
 * WeChat pages, platform coins, phone cards, and the refusals each can meet. payCentre logs in a
 * new account, opens the pay centre for 6 yuan and waits for its coin balance to show. Ids 401 to
 * 701 then pick WeChat, bank, phone card or coins, and 801 submits; with none picked, 801 opens
 * AliPayActivity. Web pages are driven by fetching the URL the WebView loaded and handing the
 * return path to its WebViewClient. The order in PayActionControl.pEntity ties the screens to
 * PlatformServer's orders, and paid() looks for the game's PaySuccess callback.
 */
package com.evmelor.view.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evmelor.SdkTestBase;
import com.evmelor.biz.control.PayActionControl;
import com.evmelor.callback.MemberPayCallBack;
import com.evmelor.core.SDKInstace;
import com.evmelor.entity.PayOrderModel;
import com.evmelor.standin.PlatformServer;
import com.switfpass.pay.activity.PayPluginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

public class PayTest extends SdkTestBase {
    /**
     * The account of the latest payCentre call; tests change its coins or token after the screen
     * has opened.
     */
    PlatformServer.Account account;

    /** a logged-in account, then the pay centre for 6 yuan, balances loaded */
    NewPayCenterActivity payCentre(int coins) {
        // The suffix is nanoTime modulo 1000, e.g. 123456789 ns gives player5789, so a second call
        // in one test normally logs in another player.
        account = login("player5" + System.nanoTime() % 1000);
        account.coins = coins;
        SDKInstace.PayOperatePanel("CP001", "1001", 6, 60, "元宝", false, 1, new MemberPayCallBack() {
            @Override
            public void PaySuccess(PayOrderModel entity) {
                callbacks.add("PaySuccess " + entity.getOrderNo());
            }
        });
        NewPayCenterActivity screen = started(NewPayCenterActivity.class);
        // The balance text, e.g. 10个平台币 for 10 coins, shows the screen has loaded.
        waitUntil(() -> texts(screen).contains(coins + "个平台币"));
        return screen;
    }

    boolean paid() {
        return callbacks.stream().anyMatch(c -> c.startsWith("PaySuccess "));
    }

    static WebView webView(View view) {
        return (WebView) find(view, v -> v instanceof WebView);
    }

    /** the pay page loaded, then the server's page sends the user back to the given path */
    static void payPage(Activity page, String back) throws Exception {
        WebView web = webView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // Fetching the loaded URL over HTTP checks that the served page itself leads back to the
        // given path.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains(back));
        }
        // Passing base + back + ?OrderNo= with the current order plays the page's redirect, after
        // which the pay page must finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PlatformServer.base() + back + "?OrderNo=" + PayActionControl.pEntity.getOrderNo());
        assertTrue(page.isFinishing());
    }

    @Test
    public void paidAlipayOrderEndsInPaySuccess() throws Exception {
        NewPayCenterActivity screen = payCentre(0);
        click(screen, 801);
        AliPayActivity page = started(AliPayActivity.class);
        // Marking the order paid before the return makes the result query find it paid.
        PlatformServer.markPaid(PayActionControl.pEntity.getOrderNo());
        String order = PayActionControl.pEntity.getOrderNo();
        payPage(page, "/AliCallBack");
        assertTrue(latestMessage().contains("支付成功，祝您游戏愉快!"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(this::paid);
        // PaySuccess reaches the game only after the success dialog is confirmed, and with the
        // same order number.
        assertEquals("PaySuccess " + order, callbacks.get(callbacks.size() - 1));
        // The server's order carries the 6 from payCentre, and the pay centre closes.
        assertEquals(6, PlatformServer.orders.get(order).money);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedResultWithNoReasonEndsThePolling() throws Exception {
        NewPayCenterActivity screen = payCentre(0);
        // A GetPayResult reply of -1 with an empty reason must still end the polling with 支付失败.
        PlatformServer.replies.put("GetPayResult", "-1|");
        click(screen, 801);
        payPage(started(AliPayActivity.class), "/AliCallBack");
        assertTrue(latestMessage().contains("支付失败"));
        assertFalse(paid());
    }

    @Test
    public void unpaidBankOrderTimesOutWithoutPaySuccess() throws Exception {
        NewPayCenterActivity screen = payCentre(0);
        click(screen, 501);
        click(screen, 801);
        payPage(started(YiBaoPayActivity.class), "/YeeCallBack");
        // The order is never marked paid, so polling goes on until the timeout message, awaited up
        // to 25000 ms.
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("获取支付结果超时"), 25000);
        assertFalse(paid());
        assertTrue(Collections.frequency(PlatformServer.requests, "GetPayResult") >= 4);
    }

    @Test
    public void weChatNotPaidIsReported() {
        NewPayCenterActivity screen = payCentre(0);
        click(screen, 401);
        click(screen, 801);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(plugin.getStringExtra("token_id").startsWith("wx"));
        Activity pluginPage = Robolectric.buildActivity(PayPluginActivity.class, plugin).create().get();
        // Building PayPluginActivity from the launched intent and handing its result intent to the
        // pay centre plays the plugin's answer.
        shadowOf(screen).receiveResult(plugin, Activity.RESULT_OK, shadowOf(pluginPage).getResultIntent());
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // The unpaid answer shows 未支付 and never starts GetPayResult polling.
        assertFalse(PlatformServer.requests.contains("GetPayResult"));
        assertFalse(paid());
    }

    @Test
    public void coinsShortAreRefused() {
        NewPayCenterActivity screen = payCentre(3);
        click(screen, 701);
        click(screen, 801);
        // With 3 coins shown, coin pay is refused on the screen, before any order.
        assertEquals("亲,您的平台币或余额不足,不能进行此次支付!", ShadowToast.getTextOfLatestToast());

        account.coins = 10;
        screen = payCentre(10);
        // The screen shows 10 coins but the server account now has 0, so the server refuses and no
        // order number is set.
        account.coins = 0;
        click(screen, 701);
        click(screen, 801);
        assertTrue(latestMessage().contains("平台币或余额不足"));
        assertFalse(paid());
        assertEquals(null, PayActionControl.pEntity.getOrderNo());
    }

    @Test
    public void coinsPayTheOrder() {
        NewPayCenterActivity screen = payCentre(10);
        click(screen, 701);
        click(screen, 801);
        assertTrue(latestMessage().contains("支付成功"));
        assertEquals("PaySuccess " + PayActionControl.pEntity.getOrderNo(), callbacks.get(callbacks.size() - 1));
        // 10 coins less the 6 of the order leaves 4.
        assertEquals(4, account.coins);
    }

    @Test
    public void phoneCardIsRefused() {
        NewPayCenterActivity screen = payCentre(0);
        click(screen, 601);
        click(screen, 801);
        PhoneCardPayActivity cards = started(PhoneCardPayActivity.class);
        // The card types load asynchronously; 9.5 appearing shows the list is in.
        waitUntil(() -> PhoneCardPayActivity.cardType != null && texts(cards).contains("9.5"));
        click(cards, 501);
        PhoneInputUPActivity input = started(PhoneInputUPActivity.class);
        // A 17-digit and an 18-digit value go into the card fields; the first submit must show
        // 充值卡无效.
        type(input, "12345678901234567", "123456789012345678");
        click(input, 501);
        assertTrue(latestMessage().contains("充值卡无效"));
        ShadowDialog.getLatestDialog().dismiss();
        // A CardPayToAccount reply of -1 with an empty reason must still show 原因：.
        PlatformServer.replies.put("CardPayToAccount", "-1|");
        click(input, 501);
        assertTrue(latestMessage().contains("原因："));
        assertFalse(paid());
    }

    @Test
    public void refusedOrderShowsTheReason() {
        NewPayCenterActivity screen = payCentre(0);
        // An emptied token makes the order request refused as 登录已失效, and PlatformServer records no
        // order.
        account.token = "";
        click(screen, 801);
        assertTrue(latestMessage().contains("登录已失效"));
        assertTrue(PlatformServer.orders.isEmpty());
    }
}
