/*
 * Drives the me tab's account dialogs against ReplacementServer: register, login, logout and
 * account deletion. Every test starts from empty stored credentials and login data. Each dialog is
 * taken as the latest one ShadowDialog saw, and fill types into its fields and presses submit,
 * choosing the button by how many texts it gets. Validation toasts are read at once after the
 * click. Server answers arrive later and are polled for. After each account change, assertLabels
 * compares the name, user type and VIP labels.
 */
package com.obmetra.panorama.ui.me;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.LoginVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's register, login, logout and delete-account dialogs and its labels. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private ActivityController<MainActivity> main;
    /**
     * Root view of the fragment tagged "me", looked up after the tab is clicked. click and text
     * search only inside it.
     */
    private View me;

    @Before
    public void setUp() {
        ReplacementServer.start();
        // Blanking the stored credentials and login data makes every test start signed out, so the
        // first tap on the user name asks the user to log in.
        CacheUtils.setUserNamePassword("", "");
        CacheUtils.setLoginData(new LoginVO());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbMe).performClick();
        TestSupport.idle(0);
        me = main.get().getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        main.pause().stop().destroy();
        ReplacementServer.stop();
    }

    @Test
    public void registerChecksEachFieldThenANewNameSignsIn() {
        Dialog login = click(R.id.tvUserName);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tvRegisterAndLogin).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        // A refused fill leaves the dialog open, so the same register dialog is reused. The checks
        // run in field order: empty name, empty password, empty confirmation, mismatch, then the
        // agreement box.
        fill(register, true, "", "pw1", "pw1");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        fill(register, true, "alice", "", "pw1");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(register, true, "alice", "pw1", "");
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(register, true, "alice", "pw1", "pw2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(register, false, "alice", "pw1", "pw1");
        assertEquals("请先勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may have stored a user name.
        assertEquals("", CacheUtils.getUserPassword().getUserName());

        fill(register, true, "alice", "pw1", "pw1");
        // A successful sign-up closes both the register dialog and the login dialog it was opened
        // from.
        TestSupport.waitFor("register", () -> !register.isShowing() && !login.isShowing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertLabels("alice");
        assertEquals("用户名：", text(R.id.tvUser));
    }

    @Test
    public void takenNameRefusedAndLoginChecksThePassword() {
        // Registers bob and then logs out by confirming the exit dialog, so the name is taken on
        // the server while the app is signed out.
        signUp("bob", "secret");
        click(R.id.llExit).findViewById(R.id.tvOk).performClick();

        Dialog login = click(R.id.tvUserName);
        login.findViewById(R.id.tvRegisterAndLogin).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        fill(register, true, "bob", "other", "other");
        // Server refusals come back asynchronously, so the test polls for the toast instead of
        // reading only the latest one.
        TestSupport.waitFor("refusal", () -> ShadowToast.showedToast("该用户名已被注册"));
        assertTrue(register.isShowing());
        // tvGoLogin leads back to the login dialog, which fill then reuses with two texts.
        register.findViewById(R.id.tvGoLogin).performClick();

        fill(login, true, "bob", "wrong");
        TestSupport.waitFor("refusal", () -> ShadowToast.showedToast("密码错误"));
        assertTrue(login.isShowing());
        // A wrong password keeps the name label at its signed-out text.
        assertLabels("去登录");

        fill(login, true, "bob", "secret");
        TestSupport.waitFor("login", () -> !login.isShowing());
        assertLabels("bob");
    }

    @Test
    public void logoutAfterItsConfirmAndVipRowLogsInFirst() {
        // Before any sign-up, the exit row only shows a toast.
        me.findViewById(R.id.llExit).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        signUp("carol", "pw");
        // Cancel keeps the user signed in. Only OK clears the name label and the token.
        click(R.id.llExit).findViewById(R.id.tvCancel).performClick();
        assertEquals("carol", CacheUtils.getUserPassword().getUserName());
        click(R.id.llExit).findViewById(R.id.tvOk).performClick();
        assertLabels("去登录");
        assertNull(CacheUtils.getLoginData().getToken());

        // While signed out, the VIP row opens the login dialog, and a successful login continues
        // straight to PayActivity.
        Dialog login = click(R.id.rlVipContainer);
        fill(login, true, "carol", "pw");
        TestSupport.waitFor("login", () -> !login.isShowing());
        assertEquals(PayActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountNeedsItsPasswordAndConfirm() {
        signUp("dave", "pw");
        Dialog delete = click(R.id.llDeleteAccount);
        // Submitting with no text shows a toast before any confirm dialog appears.
        delete.findViewById(R.id.tvLogin).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        fill(delete, true, "wrong");
        // A confirm dialog opens over the delete dialog. OK sends the wrong password, and the
        // server's refusal leaves the user signed in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestSupport.waitFor("refusal", () -> ShadowToast.showedToast("密码错误"));
        assertEquals("dave", CacheUtils.getUserPassword().getUserName());

        fill(delete, true, "pw");
        // Cancelling the confirm keeps the delete dialog and its text, so pressing tvLogin again
        // asks again, and OK then deletes the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        delete.findViewById(R.id.tvLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestSupport.waitFor("deletion", () -> !delete.isShowing());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertLabels("去登录");
    }

    private Dialog click(int id) {
        me.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Registers through the user-name row and waits only until the register dialog has closed.
     */
    private void signUp(String name, String password) {
        click(R.id.tvUserName).findViewById(R.id.tvRegisterAndLogin).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        fill(register, true, name, password, password);
        TestSupport.waitFor("sign-up", () -> !register.isShowing());
    }

    /** Types into the dialog's fields (name, password, confirmation, as many as it has) and submits. */
    private static void fill(Dialog dialog, boolean agreed, String... texts) {
        ShadowToast.reset();
        // One text goes to etName alone, as in the delete dialog. Two texts go to etPhone and
        // etName, as in login. Three texts add etName2, as in register.
        int[] fields = texts.length == 1 ? new int[]{R.id.etName} : new int[]{R.id.etPhone, R.id.etName, R.id.etName2};
        for (int i = 0; i < texts.length; i++) {
            ((TextView) dialog.findViewById(fields[i])).setText(texts[i]);
        }
        // Only dialogs that contain the agreement box get it set. Elsewhere the lookup returns
        // null and this step is skipped.
        CheckBox agreement = dialog.findViewById(R.id.cbProtocol);
        if (agreement != null) {
            agreement.setChecked(agreed);
        }
        // The login dialog also has tvRegisterAndLogin, which opens registration, so the length
        // check keeps one- and two-text fills on tvLogin.
        View submit = dialog.findViewById(R.id.tvRegisterAndLogin);
        (submit != null && texts.length == 3 ? submit : dialog.findViewById(R.id.tvLogin)).performClick();
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /**
     * Compares the name label and the two fixed texts expected for a non-VIP user.
     */
    private void assertLabels(String name) {
        assertEquals(name, text(R.id.tvUserName));
        assertEquals("普通用户", text(R.id.tvUserType));
        assertEquals("立即解锁会员", text(R.id.tvVipDes));
    }
}
