/*
 * Exercises the login screens end to end, with server refusals and client-side field checks
 * included. It covers account login, fast login from a saved account, quick and phone
 * registration, and deleting from the saved-account list. Tests open the panel with loginPanel,
 * drive screens by view ID through type and click, then wait on loggedIn or read the latest
 * message dialog or toast. Passwords are compared as MD5 hashes of the typed text, the form held
 * both in PlatformServer's accounts and in the local DBUtilImpl store.
 */
package com.evmelor.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmelor.SdkTestBase;
import com.evmelor.biz.control.SDKControl;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.SDKInstace;
import com.evmelor.entity.UserInfoEntity;
import com.evmelor.standin.PlatformServer;
import com.evmelor.view.common.FloatingPanel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {
    /**
     * Accounts created on PlatformServer and rows put in the local store hold this hash, so typing
     * "secret123" matches them.
     */
    static final String MD5 = CommonUntilImpl.GetMD5Code("secret123");

    @Test
    public void accountLoginCallsTheGameAndShowsTheFloatingButton() {
        PlatformServer.Account account = PlatformServer.newAccount("player01", MD5);
        loginPanel(false);
        MemberLogin screen = started(MemberLogin.class);
        type(screen, "player01", "secret123");
        click(screen, 113);
        waitUntil(this::loggedIn);
        // The list already holds an entry before the login report, which carries the server's
        // account ID and token.
        assertEquals("Success " + account.id + " " + account.token, callbacks.get(1));
        assertTrue(screen.isFinishing());
        assertTrue(FloatingPanel.getIfShowFloating());
        // A successful login records the account as the last one used in the local store.
        assertEquals("player01", new DBUtilImpl(game).GetLastLoginUser().getUserName());
    }

    @Test
    public void fastLoginLogsTheSavedAccountInAfterItsCountdown() {
        PlatformServer.Account account = PlatformServer.newAccount("player02", MD5);
        DBUtilImpl db = new DBUtilImpl(RuntimeEnvironment.getApplication());
        // Seeding the local store gives fast login a saved account to offer.
        db.InsertUser(new UserInfoEntity(account.id, "player02", MD5, "", "1", true));
        loginPanel(true);
        // Fast login shows a dialog naming the saved account and, with no click, logs it in once
        // its countdown ends.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("player02"));
        waitUntil(this::loggedIn);
        assertEquals(account.id, SDKInstace.uEntity.getUserID());
    }

    @Test
    public void quickRegisterSavesTheAccountThenOffersPhoneBinding() {
        loginPanel(false);
        MemberLogin login = started(MemberLogin.class);
        click(login, 112);
        QuickRegister register = started(QuickRegister.class);
        type(register, "newplayer", "secret123");
        click(register, 113);
        waitUntil(this::loggedIn);
        // Registration sends the hash of the typed password rather than the text, and saves the
        // same hash locally.
        assertEquals(MD5, PlatformServer.accounts.get("newplayer").pwd);
        assertEquals(MD5, new DBUtilImpl(game).SelectUserInfoForName("newplayer").getPassWord());
        // After registering, an offer screen appears, and clicking view 112 on it opens the phone
        // form.
        BindPhoneSelectActivity offer = started(BindPhoneSelectActivity.class);
        click(offer, 112);
        MobileRegister bind = started(MobileRegister.class);
        assertTrue(texts(bind).contains("完成绑定"));
    }

    @Test
    public void phoneRegistrationWithTheSmsCodeThenLoginWithTheSavedHash() {
        loginPanel(false);
        click(started(MemberLogin.class), 111);
        MobileRegister register = started(MobileRegister.class);
        type(register, "13800138000");
        click(register, 106);
        // The code has been sent once PlatformServer holds a code for the number and the send
        // button is disabled for its countdown.
        waitUntil(() -> PlatformServer.smsCodes.containsKey("13800138000") && !register.findViewById(106).isEnabled());
        type(register, "13800138000", PlatformServer.smsCodes.get("13800138000"));
        click(register, 113);
        waitUntil(this::loggedIn);
        assertEquals("13800138000", SDKInstace.uEntity.getMobile());

        callbacks.clear();
        loginPanel(false);
        MemberLogin login = started(MemberLogin.class);
        // The next panel prefills the phone number, and submitting without typing a password still
        // logs in, so the saved hash is reused.
        assertEquals("13800138000", edits(login.getWindow().getDecorView()).get(0).getText().toString());
        click(login, 113);
        waitUntil(this::loggedIn);
    }

    @Test
    public void unknownAccountAndWrongPasswordAreRefused() {
        PlatformServer.newAccount("player03", MD5);
        loginPanel(false);
        MemberLogin screen = started(MemberLogin.class);
        type(screen, "nobody99", "secret123");
        click(screen, 113);
        assertTrue(latestMessage().contains("注册信息不存在"));
        // The first refusal's dialog is dismissed so that latestMessage reads the second one.
        ShadowDialog.getLatestDialog().dismiss();
        type(screen, "player03", "wrong1234");
        click(screen, 113);
        assertTrue(latestMessage().contains("用户密码错误"));
        // Neither refusal may leave a user logged in.
        assertFalse(loggedIn());
    }

    @Test
    public void takenNameIsRefusedOnQuickRegister() {
        PlatformServer.newAccount("player04", MD5);
        loginPanel(false);
        click(started(MemberLogin.class), 112);
        QuickRegister register = started(QuickRegister.class);
        type(register, "player04", "secret123");
        click(register, 113);
        assertTrue(latestMessage().contains("用户名已存在"));
        assertFalse(loggedIn());
    }

    @Test
    public void fieldChecksStopBeforeTheServer() {
        loginPanel(false);
        MemberLogin login = started(MemberLogin.class);
        // "a!" breaks the account-name rules and an empty password is caught next, each reported
        // by a toast, and QuickRegister refuses a three-character password the same way.
        type(login, "a!", "secret123");
        click(login, 113);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("账号提示"));
        type(login, "player05", "");
        click(login, 113);
        assertEquals("请填密码!", ShadowToast.getTextOfLatestToast());
        click(login, 112);
        QuickRegister register = started(QuickRegister.class);
        type(register, "player05", "123");
        click(register, 113);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码提示"));
        // None of these checks may reach the server, so neither a login nor a registration request
        // is recorded.
        assertFalse(PlatformServer.requests.contains("UserLogin") || PlatformServer.requests.contains("UserReg"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        loginPanel(false);
        click(started(MemberLogin.class), 111);
        MobileRegister register = started(MobileRegister.class);
        type(register, "13800138001");
        click(register, 106);
        waitUntil(() -> !register.findViewById(106).isEnabled());
        // A code unlike the one sent is refused, and no account is created for the number.
        type(register, "13800138001", "000000x");
        click(register, 113);
        assertTrue(latestMessage().contains("验证码错误"));
        assertFalse(loggedIn() || PlatformServer.accounts.containsKey("13800138001"));
    }

    @Test
    public void deletingASavedAccountKeepsTheOthersPasswords() {
        PlatformServer.Account first = PlatformServer.newAccount("player06", MD5);
        PlatformServer.Account second = PlatformServer.newAccount("player07", CommonUntilImpl.GetMD5Code("other123"));
        DBUtilImpl db = new DBUtilImpl(RuntimeEnvironment.getApplication());
        // Row 0 of the list turns out to be player06, as the later assertion shows, and deleting
        // it must leave player07's stored hash of "other123" untouched.
        db.InsertUser(new UserInfoEntity(first.id, "player06", first.pwd, "", "2", true));
        db.InsertUser(new UserInfoEntity(second.id, "player07", second.pwd, "", "1", true));
        loginPanel(false);
        MemberLogin screen = started(MemberLogin.class);
        click(screen, 106);
        // Clicking view 106 opens a popup whose ListView shows the saved accounts.
        ListView accounts = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), v -> v instanceof ListView);
        ViewGroup row = (ViewGroup) ((ViewGroup) accounts.getAdapter().getView(0, null, accounts)).getChildAt(0);
        // The second child of a row's inner layout is its delete control, and the row goes only
        // after the confirm dialog's positive button.
        row.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> db.SelectAll().size() == 1);
        assertEquals("player07", db.SelectAll().get(0).getUserName());

        click(screen, 106);
        accounts = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), v -> v instanceof ListView);
        // Picking the remaining row and submitting logs in with that row's own saved hash, and a
        // mixed-up hash would fail here.
        accounts.performItemClick(null, 0, 0);
        click(screen, 113);
        waitUntil(this::loggedIn);
        assertEquals(second.id, SDKInstace.uEntity.getUserID());
    }

    @Test
    public void aReusedAccountRowShowsAndDeletesItsOwnAccount() {
        DBUtilImpl db = new DBUtilImpl(RuntimeEnvironment.getApplication());
        db.InsertUser(new UserInfoEntity(1, "player08", MD5, "", "2", true));
        db.InsertUser(new UserInfoEntity(2, "player09", MD5, "", "1", true));
        loginPanel(false);
        MemberLogin screen = started(MemberLogin.class);
        click(screen, 106);
        ListView list = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), v -> v instanceof ListView);
        // Row 0 is built, then row 1 is drawn into row 0's view as convertView, as ListView does
        // when it recycles. The reused view must show player09, and its delete control must target
        // player09, not the player08 it was built for.
        View first = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list);
        View reused = list.getAdapter().getView(1, first, list);
        assertTrue(texts(reused).startsWith("player09\n"));
        ((ViewGroup) ((ViewGroup) reused).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(latestMessage().contains("player09"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> db.SelectAll().size() == 1);
        assertEquals("player08", db.SelectAll().get(0).getUserName());
    }

    @Test
    public void showOpensNothingWhileInitIsUnfinished() {
        // With LockLogin set, as it is while init is unfinished, MemberRegLoginPanel must start no
        // activity and show no dialog.
        SDKControl.LockLogin = true;
        SDKInstace.Context = game;
        SDKInstace.MemberRegLoginPanel(false, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
