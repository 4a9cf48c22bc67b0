/*
 * Covers the account-security screens reached from the member centre. These are finding a password
 * by SMS or security question, changing the password, binding a phone and sending personal
 * details. Helpers fill forms by view ID: fragment waits for tab content in container 203, and
 * openRow clicks a member-centre row and returns the screen it starts. Each test checks the shown
 * message and the values that PlatformServer, SDKInstace.uEntity and the local DBUtilImpl store
 * end up holding.
 */
package com.evmelor.view.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelor.SdkTestBase;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.core.DBUtilImpl;
import com.evmelor.core.SDKInstace;
import com.evmelor.standin.PlatformServer;
import com.evmelor.view.login.FindPwdActivity;
import com.evmelor.view.login.MemberLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends SdkTestBase {
    /**
     * After any successful reset or change, PlatformServer and the local store must hold this
     * hash.
     */
    static final String NEW_MD5 = CommonUntilImpl.GetMD5Code("newpass99");

    /**
     * EditText extends TextView, so this fills input fields as well.
     */
    static void set(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static View fragment(FragmentActivity screen) {
        // Tab content is added to container 203 after the screen starts, so this waits until the
        // container exists and has a child, then returns that first child.
        waitUntil(() -> screen.findViewById(203) != null && ((ViewGroup) screen.findViewById(203)).getChildCount() > 0);
        return ((ViewGroup) screen.findViewById(203)).getChildAt(0);
    }

    /** the SMS tab: sends a code to the phone, then submits the new password with the code (the server's when null) */
    static void resetBySms(FindPwdActivity screen, String account, String phone, String code) {
        click(screen, 302);
        // The SMS form is built after the tab switch, so its fields are looked up only once view
        // 419 exists.
        waitUntil(() -> screen.findViewById(419) != null);
        View form = screen.getWindow().getDecorView();
        // A null account leaves that field as the screen filled it, which the signed-in refusal
        // test relies on.
        if (account != null) set(form, 404, account);
        set(form, 407, phone);
        click(screen, 419);
        // The button turning disabled marks the code as sent, after which PlatformServer's code
        // for the phone can be read.
        waitUntil(() -> !screen.findViewById(419).isEnabled());
        set(form, 410, code != null ? code : PlatformServer.smsCodes.get(phone));
        set(form, 413, "newpass99");
        set(form, 416, "newpass99");
        click(screen, 418);
    }

    /** the question tab: submits the answer with the new password */
    static void resetByQuestion(FindPwdActivity screen, String answer) {
        View form = fragment(screen);
        set(form, 410, answer);
        set(form, 413, "newpass99");
        set(form, 416, "newpass99");
        form.findViewById(418).performClick();
    }

    @Test
    public void findPasswordBySmsChangesWhatLoginAccepts() {
        // The stored password is not the hash of newpass99, so the check below passes only if the
        // reset stored the new hash.
        PlatformServer.newAccount("player11", "OLD").mobile = "13800138011";
        loginPanel(false);
        click(started(MemberLogin.class), 108);
        FindPwdActivity screen = started(FindPwdActivity.class);
        resetBySms(screen, "player11", "13800138011", null);
        assertTrue(latestMessage().contains("找回密码操作成功"));
        assertEquals(NEW_MD5, PlatformServer.accounts.get("player11").pwd);
    }

    @Test
    public void findPasswordByQuestionUsesTheQuestionSetInAccountSecurity() {
        login("player12");
        SetAccountSafeActivity safe = openRow(601, SetAccountSafeActivity.class);
        View question = fragment(safe);
        set(question, 410, "0101");
        question.findViewById(418).performClick();
        assertTrue(latestMessage().contains("设置密保问题成功"));
        assertEquals("1", PlatformServer.accounts.get("player12").quesType);

        FindPwdActivity find = openRow(501, FindPwdActivity.class);
        resetByQuestion(find, "0101");
        assertTrue(latestMessage().contains("找回密码操作成功"));
        assertEquals(NEW_MD5, PlatformServer.accounts.get("player12").pwd);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MemberLogin again = started(MemberLogin.class);
        type(again, "player12", "newpass99");
        click(again, 113);
        waitUntil(again::isFinishing);
        assertEquals(NEW_MD5, new DBUtilImpl(game).SelectUserInfoForName("player12").getPassWord());
    }

    @Test
    public void changePasswordUpdatesServerSessionAndSavedAccount() {
        login("player13");
        AlertPwdActivity screen = openRow(401, AlertPwdActivity.class);
        // The inputs are filled in order: current password, new password, repeat.
        type(screen, "secret123", "newpass99", "newpass99");
        click(screen, 419);
        assertTrue(latestMessage().contains("修改密码操作成功"));
        assertEquals(NEW_MD5, PlatformServer.accounts.get("player13").pwd);
        assertEquals(NEW_MD5, SDKInstace.uEntity.getPassWord());
        // A change must reach all three places: the server, the session entity and the saved
        // account.
        assertEquals(NEW_MD5, new DBUtilImpl(game).SelectUserInfoForName("player13").getPassWord());
    }

    @Test
    public void phoneBindingWithSmsCodeAndPassword() {
        login("player14");
        SetAccountSafeActivity safe = openRow(601, SetAccountSafeActivity.class);
        click(safe, 302);
        waitUntil(() -> safe.findViewById(2013) != null);
        View form = safe.findViewById(2013).getRootView();
        edits(form).get(0).setText("13800138014");
        form.findViewById(2013).performClick();
        waitUntil(() -> !form.findViewById(2013).isEnabled());
        set(form, 2012, PlatformServer.smsCodes.get("13800138014"));
        set(form, 3012, "secret123");
        // The code went to the ...014 number, so switching the number before submitting must be
        // refused as a wrong code and leave the mobile empty.
        edits(form).get(0).setText("13900139014");
        form.findViewById(401).performClick();
        assertTrue(latestMessage().contains("验证码错误"));
        assertEquals("", PlatformServer.accounts.get("player14").mobile);
        ShadowDialog.getLatestDialog().dismiss();
        // Restoring the number the code was sent to makes the same code and password succeed.
        edits(form).get(0).setText("13800138014");
        form.findViewById(401).performClick();
        assertTrue(latestMessage().contains("绑定手机操作成功"));
        assertEquals("13800138014", PlatformServer.accounts.get("player14").mobile);
        assertEquals("13800138014", SDKInstace.uEntity.getMobile());
    }

    @Test
    public void personalDetailsAreSent() {
        login("player15");
        ImportInfo screen = openRow(701, ImportInfo.class);
        type(screen, "123456789", "p15@wuyou.com", "张三", "110101199001011234");
        click(screen, 419);
        assertTrue(latestMessage().contains("完善个人操作成功"));
        PlatformServer.Account a = PlatformServer.accounts.get("player15");
        // The four inputs, QQ, email, real name and ID number, are joined for one comparison.
        assertEquals("123456789|p15@wuyou.com|张三|110101199001011234", a.qq + "|" + a.email + "|" + a.realName + "|" + a.idNum);
    }

    @Test
    public void refusedOrUnsentDetailsKeepWhatWasStored() {
        login("player17");
        // The session starts with a QQ and no email, and a refused or failed update must leave
        // them so.
        SDKInstace.uEntity.setQQ("123456789");
        ImportInfo screen = openRow(701, ImportInfo.class);
        type(screen, "123456789", "p17@wuyou.com");
        // The replies map overrides the reply to one request type, and the -2 code refuses with
        // the given reason.
        PlatformServer.replies.put("UserInfoUpdate", "-2|资料有误");
        click(screen, 419);
        assertTrue(latestMessage().contains("资料有误"));
        assertEquals("123456789|", SDKInstace.uEntity.getQQ() + "|" + SDKInstace.uEntity.getEmail());
        ShadowDialog.getLatestDialog().dismiss();
        // With PlatformServer down the second submit cannot get through, and latestMessage is
        // called, its text unchecked, before the values are compared.
        PlatformServer.down = true;
        click(screen, 419);
        latestMessage();
        assertEquals("123456789|", SDKInstace.uEntity.getQQ() + "|" + SDKInstace.uEntity.getEmail());
    }

    @Test
    public void refusals() {
        login("player16").mobile = "13800138016";
        AlertPwdActivity alter = openRow(401, AlertPwdActivity.class);
        // Mismatched new passwords are caught on the device with a toast, while a wrong current
        // password is refused by the server.
        type(alter, "secret123", "newpass99", "newpass98");
        click(alter, 419);
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        type(alter, "wrong1234", "newpass99", "newpass99");
        click(alter, 419);
        assertTrue(latestMessage().contains("当前密码错误"));
        ShadowDialog.getLatestDialog().dismiss();

        FindPwdActivity find = openRow(501, FindPwdActivity.class);
        resetByQuestion(find, "wrong");
        assertTrue(latestMessage().contains("密保问题或答案错误"));
        ShadowDialog.getLatestDialog().dismiss();

        // The account field is left as the screen has it, and the fixed code does not match the
        // one sent.
        resetBySms(find, null, "13800138016", "000000");
        assertTrue(latestMessage().contains("验证码错误"));
        ShadowDialog.getLatestDialog().dismiss();

        ImportInfo info = openRow(701, ImportInfo.class);
        type(info, "12a");
        click(info, 419);
        assertEquals("请输入正确QQ号码！", ShadowToast.getTextOfLatestToast());
        // After all the refusals the server still holds the hash of the original password.
        assertEquals(CommonUntilImpl.GetMD5Code("secret123"), PlatformServer.accounts.get("player16").pwd);
    }

    /**
     * Returns the screen that clicking the given row in the member centre starts.
     */
    private <T extends Activity> T openRow(int row, Class<T> screen) {
        UserCenterActivity centre = memberCentre();
        click(centre, row);
        return started(screen);
    }
}
