/*
 * Robolectric tests of the paged message and gift lists: first load, load-more, tab switching,
 * failure and refusal, the message detail, and claiming and copying gift codes. The helpers find
 * the screen's AutoListView2 and read it through its adapter. They leave header and footer views
 * out so counts are data rows only, and read the last adapter view as the footer text. That footer
 * (加载失败, 暂无数据, 已加载全部) is how each test sees a load end. Counting PlatformServer.requests proves a
 * request was or wasn't sent, and PlatformServer.down or an emptied token makes the server fail or
 * refuse.
 */
package com.evmelor.view.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evmelor.SdkTestBase;
import com.evmelor.standin.PlatformServer;
import com.evmelor.view.base.AutoListView2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class MessageGiftTest extends SdkTestBase {

    static AutoListView2 list(View view) {
        // Null when the view holds no AutoListView2, which rows and tab wait out before reading
        // it.
        return (AutoListView2) find(view, v -> v instanceof AutoListView2);
    }

    /** the list's data rows, once loaded */
    static int rows(FragmentActivity screen, int atLeast) {
        // Returns the actual count, which may exceed atLeast, so callers assert the exact number
        // themselves.
        waitUntil(() -> list(screen.getWindow().getDecorView()) != null && rowCount(screen) >= atLeast);
        return rowCount(screen);
    }

    static int rowCount(FragmentActivity screen) {
        AutoListView2 list = list(screen.getWindow().getDecorView());
        // Example: an adapter count of 12 with one header and one footer gives 10 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** a row as the list shows it */
    static View row(FragmentActivity screen, int row) {
        AutoListView2 list = list(screen.getWindow().getDecorView());
        // Positions are shifted past the headers, and a null convertView makes the adapter build a
        // fresh row view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    /** the text under the list's rows */
    static String footer(FragmentActivity screen) {
        AutoListView2 list = list(screen.getWindow().getDecorView());
        // The last adapter position is the footer, read as a TextView.
        return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
    }

    static View dialogView(String button) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    static void tab(FragmentActivity screen, int id) {
        click(screen, id);
        waitUntil(() -> list(screen.getWindow().getDecorView()) != null);
    }

    static int requests(String action) {
        // Collections.frequency walks the list, so it runs while holding the list's monitor; the
        // result is how many recorded requests equal action.
        synchronized (PlatformServer.requests) {
            return Collections.frequency(PlatformServer.requests, action);
        }
    }

    @Test
    public void messageListsPageAndShowTheDetail() {
        login("player31");
        click(memberCentre(), 1001);
        MessageCenterActivity screen = started(MessageCenterActivity.class);
        assertTrue(rows(screen, 10) >= 10);
        list(screen.getWindow().getDecorView()).loadMore();
        // A first page of 10 and then 12 after one load-more: the account's messages come in two
        // pages.
        assertEquals(12, rows(screen, 12));
        row(screen, 0).findViewById(201).performClick();
        waitUntil(() -> dialogView("关闭") != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统消息1："));
        // Opening the first message's detail also marks it read on the server, its field 3
        // becoming "1".
        assertEquals("1", PlatformServer.accounts.get("player31").messages.get(0)[3]);
    }

    @Test
    public void pagingStopsAtTheEnd() {
        login("player32");
        click(memberCentre(), 1001);
        MessageCenterActivity screen = started(MessageCenterActivity.class);
        rows(screen, 10);
        list(screen.getWindow().getDecorView()).loadMore();
        rows(screen, 12);
        int sent = requests("UserSysMsgList");
        list(screen.getWindow().getDecorView()).loadMore();
        waitUntil(() -> true);
        // Once all 12 rows are in, a further load-more must send no new UserSysMsgList request.
        assertEquals(sent, requests("UserSysMsgList"));
    }

    /** a load-more that fails ends with 加载失败, and the next one asks for the same page */
    static void failedLoadIsAskedAgain(FragmentActivity screen, int all) {
        PlatformServer.down = true;
        list(screen.getWindow().getDecorView()).loadMore();
        waitUntil(() -> "加载失败".equals(footer(screen)));
        PlatformServer.down = false;
        list(screen.getWindow().getDecorView()).loadMore();
        // With the server back, the retry must give exactly all rows, e.g. 10 + 2 = 12, so the
        // failed page is neither skipped nor added twice.
        assertEquals(all, rows(screen, all));
    }

    /** a failed load-more is asked again; then the second tab fails and is refused */
    static void failedPagesEndTheirLoad(FragmentActivity screen, PlatformServer.Account account, int secondTab) {
        rows(screen, 10);
        failedLoadIsAskedAgain(screen, 12);

        PlatformServer.down = true;
        tab(screen, secondTab);
        waitUntil(() -> "加载失败".equals(footer(screen)));
        PlatformServer.down = false;
        // The second tab of a fresh account is empty, so a refresh once the server is back ends in
        // 暂无数据 rather than 加载失败.
        list(screen.getWindow().getDecorView()).refresh();
        waitUntil(() -> "暂无数据".equals(footer(screen)));
        // An emptied token makes the server refuse, and a refused refresh also ends in 加载失败.
        account.token = "";
        list(screen.getWindow().getDecorView()).refresh();
        waitUntil(() -> "加载失败".equals(footer(screen)));
    }

    @Test
    public void failedMessagePagesEndTheirLoad() {
        PlatformServer.Account account = login("player35");
        click(memberCentre(), 1001);
        failedPagesEndTheirLoad(started(MessageCenterActivity.class), account, 303);
    }

    @Test
    public void failedGiftPagesEndTheirLoad() {
        PlatformServer.Account account = login("player36");
        click(memberCentre(), 901);
        // 302 is the gifts' second tab, as 303 is the messages'.
        failedPagesEndTheirLoad(started(GiftCenterActivity.class), account, 302);
    }

    @Test
    public void unreadAndReadTabsSplitTheMessages() {
        PlatformServer.Account account = login("player33");
        click(memberCentre(), 1001);
        MessageCenterActivity screen = started(MessageCenterActivity.class);
        tab(screen, 303);
        waitUntil(() -> "暂无数据".equals(footer(screen)));
        // Tab 303 starts empty; marking the first two messages read (field 3 = "1") must bring
        // them there.
        account.messages.get(0)[3] = "1";
        account.messages.get(1)[3] = "1";
        tab(screen, 302);
        assertEquals(10, rows(screen, 10));
        tab(screen, 303);
        // The fourth UserSysMsgList request is the one from the second visit to 303, so the rows
        // and footer read next are its reply.
        waitUntil(() -> requests("UserSysMsgList") >= 4);
        assertEquals(2, rows(screen, 2));
        assertEquals("已加载全部", footer(screen));
    }

    @Test
    public void giftListClaimAndMyGifts() {
        PlatformServer.Account account = login("player34");
        click(memberCentre(), 901);
        GiftCenterActivity screen = started(GiftCenterActivity.class);
        assertEquals(10, rows(screen, 10));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        find(row(screen, 0), "领取").performClick();
        waitUntil(() -> dialogView("复制礼包码") != null);
        // The first gift's code is expected as GIFT1- followed by the account id.
        String code = "GIFT1-" + account.id;
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("兑换码" + code));
        dialogView("复制礼包码").performClick();
        // 复制礼包码 must put the code itself on the clipboard.
        assertEquals(code, clip.getText().toString());

        // Claiming the same gift again must be turned down with 您已经领取过该礼包.
        find(row(screen, 0), "领取").performClick();
        waitUntil(() -> dialogView("关闭") != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已经领取过该礼包"));

        tab(screen, 302);
        assertEquals(1, rows(screen, 1));
        assertEquals("已加载全部", footer(screen));
        // Clearing the clipboard first makes the next check prove that the 复制 button in my gifts
        // wrote the code.
        clip.setText("");
        find(row(screen, 0), "复制").performClick();
        assertEquals(code, clip.getText().toString());
    }
}
