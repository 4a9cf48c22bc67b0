/*
 * Base class for Robolectric tests of the SDK. Before each test it starts the platform server,
 * clears the SDK's static session and login state, and builds a plain Activity to act as the game.
 * Helpers call the SDK's public entry points with callbacks that append strings to callbacks, then
 * run the main looper until a condition holds, so asynchronous replies are observed. Other helpers
 * walk view trees to read texts, find views, fill EditTexts and click by id, and open the screens
 * the SDK starts, such as login and the member centre.
 */
package com.evmelor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelor.biz.control.SDKControl;
import com.evmelor.biz.control.UserRegLoginControl;
import com.evmelor.callback.InitCallBack;
import com.evmelor.callback.MemberCenterCallBack;
import com.evmelor.callback.MemberLoginCallBack;
import com.evmelor.core.CommonUntilImpl;
import com.evmelor.view.common.FloatingPanel;
import com.evmelor.view.login.MemberLogin;
import com.evmelor.view.membercenter.UserCenterActivity;
import com.evmelor.core.SDKInstace;
import com.evmelor.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** A game Activity, the stand-in server, and waiting for the SDK's replies on the main thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity game;
    /**
     * The callback log, in arrival order; entries look like "InitSuccess 1" or "Success <userid>
     * <token>". Tests and loggedIn() match on these prefixes.
     */
    protected final List<String> callbacks = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        PlatformServer.start();
        // These statics persist across tests in the same JVM, so they are reset before each one;
        // otherwise one test's session would carry into the next.
        SDKInstace.sEntity = null;
        SDKInstace.uEntity = null;
        SDKControl.LockLogin = true;
        UserRegLoginControl.callBack = null;
        // setup() takes the activity through create, start and resume, so the SDK has a live
        // window to attach to.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** the floating button's idle timer and menu must not outlive its test's window */
    @After
    public void closeFloatingButton() {
        FloatingPanel.singleton().close();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu is dismissed only if it is still showing, since a test may never open it.
        if (menu != null && menu.isShowing()) menu.dismiss();
    }

    /** SDKInitialize from the game Activity, logging the callbacks */
    protected void initialise() {
        // Results arrive asynchronously, so callers wait on callbacks for the init result, as
        // loginPanel does with "InitSuccess 1".
        SDKInstace.SDKInitialize(game, 0, new InitCallBack() {
            @Override
            public void InitSuccess(int code) {
                callbacks.add("InitSuccess " + code);
            }

            @Override
            public void InitFail(int code) {
                callbacks.add("InitFail " + code);
            }
        });
    }

    /** runs the main looper until the condition holds */
    protected static void waitUntil(BooleanSupplier condition) {
        // Defaults to a 10-second limit.
        waitUntil(condition, 10000);
    }

    protected static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // SDK callbacks are posted to the main thread, and under Robolectric they run only
            // when the main looper is idled, so each pass drains it first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // The short sleep lets background threads, such as requests to the server, make
                // progress between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, so a condition met on the final pass still succeeds;
        // otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** the next Activity the SDK started, created and shown */
    protected static <T extends Activity> T started(Class<T> type) {
        // Waits until the SDK has issued a start intent, since screens open from asynchronous
        // callbacks.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The assertion message is the actual class name, so a failure shows which screen opened
        // instead.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        // The activity is built from the SDK's own intent, so any extras it carries reach the
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** the message of the newest AlertDialog, once one is shown */
    protected static String latestMessage() {
        // ProgressDialog extends AlertDialog, so it is excluded; otherwise the progress box shown
        // during a request would be read instead of the result.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        // Collects the title, message and button texts of the dialog, one per line.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** all texts shown below a view */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Buttons and EditTexts are TextViews too, so their texts are included.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** the first view below root that matches */
    protected static View find(View root, Predicate<View> match) {
        // Pre-order, depth-first search: root is tested first, then each child's subtree in turn.
        // Returns null if nothing matches.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    /** the first TextView or Button below root showing the text */
    protected static View find(View root, String text) {
        // contentEquals compares by characters, so styled text with the same characters also
        // matches.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** initialised once, then MemberRegLoginPanel with a callback logging into callbacks */
    protected void loginPanel(boolean isFastLogin) {
        // sEntity is null after the @Before reset, so the first call in a test initialises and
        // waits for "InitSuccess 1".
        if (SDKInstace.sEntity == null) {
            initialise();
            waitUntil(() -> callbacks.contains("InitSuccess 1"));
        }
        SDKInstace.MemberRegLoginPanel(isFastLogin, new MemberLoginCallBack() {
            @Override
            public void Success(long userid, String token) {
                callbacks.add("Success " + userid + " " + token);
            }

            @Override
            public void Canel() {
                callbacks.add("Canel");
            }

            @Override
            public void Fail(String msg) {
                callbacks.add("Fail " + msg);
            }
        });
    }

    /** a server account with the password secret123, logged in through MemberLogin */
    protected PlatformServer.Account login(String name) {
        // The account is created with the MD5 of secret123, while the form below is typed with the
        // plain password.
        PlatformServer.Account account = PlatformServer.newAccount(name, CommonUntilImpl.GetMD5Code("secret123"));
        loginPanel(false);
        Activity screen = started(MemberLogin.class);
        // Fills the first two EditTexts in layout order with the name and the password.
        type(screen, name, "secret123");
        click(screen, 113);
        // Waits until any Success entry appears in callbacks.
        waitUntil(this::loggedIn);
        return account;
    }

    /** the member centre the SDK opens for the logged-in account */
    protected UserCenterActivity memberCentre() {
        SDKInstace.MemberCenterPanel(new MemberCenterCallBack() {
            @Override
            public void Logout(long userid) {
                callbacks.add("Logout " + userid);
            }
        });
        return started(UserCenterActivity.class);
    }

    /** the floating button's menu, as shown after login */
    protected PopupWindow floatingMenu() {
        // Goes through every window the game's window manager holds and clicks the view with id
        // 100 in any window where that view is a Button.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews())
            if (view.findViewById(100) instanceof Button) view.findViewById(100).performClick();
        // Returns the newest popup the application has recorded, or null if none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected boolean loggedIn() {
        // Any Success entry counts, including one from an earlier login in the same test.
        return callbacks.stream().anyMatch(c -> c.startsWith("Success "));
    }

    /** the EditTexts of a screen, in layout order */
    protected static List<EditText> edits(View view) {
        List<EditText> out = new ArrayList<>();
        // Pre-order traversal, so for these vertical layouts the list runs top to bottom.
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(edits(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** fills the screen's EditTexts in order */
    protected static void type(Activity activity, String... values) {
        List<EditText> fields = edits(activity.getWindow().getDecorView());
        // More values than fields throws IndexOutOfBoundsException; fewer values leave the
        // remaining fields unchanged.
        for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
    }

    protected static void click(Activity activity, int id) {
        // If no view has the id, findViewById returns null and the test fails with a
        // NullPointerException.
        activity.findViewById(id).performClick();
    }
}
