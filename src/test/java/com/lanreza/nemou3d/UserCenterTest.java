/*
 * Exercises the floating menu button and the user centre it opens: hiding and showing the button,
 * logout, binding, changing and unbinding a phone, a guest turning into a full account, password
 * reset and real-name checks. Screens are dialog fragments found by tag and driven through their
 * views with type, sendCode and dialogView, and verification codes are read from the server's code
 * map. Several flows log the user out on success and leave the account login dialog open. logIn
 * fills that dialog in, then waits for the overall AuthSuccess count to reach a given number.
 * Dialogs and the button are cleared after every test.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.game.SGGameProxy;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;
import com.pelritec.ui.AccountStore;
import com.pelritec.ui.DeviceInfo2;
import com.pelritec.ui.UserSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import standin.Users;

/** The menu button, the user centre it opens, and each account-security screen behind it. */
public class UserCenterTest extends GameTestBase {

    /**
     * These are the fragment tags of the user centre, the account login dialog and the real-name
     * screen.
     */
    private static final String CENTER = "PelriTecUserCenterFragment";
    private static final String LOGIN = "PelriTecHBLoginFragment";
    private static final String APPROVE = "PelriTecApproveFragment";

    /** The SDK's dialogs and the menu button are shared: close what a test left open. */
    @After
    public void closeDialogs() {
        // game is null when a test failed before starting it. Every fragment left is treated as a
        // dialog and dismissed without needing saved state.
        for (Fragment fragment : game == null ? new ArrayList<Fragment>() : game.getFragmentManager().getFragments()) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
        // Hides the button only when the static flag says it is shown, since the button outlives a
        // single test.
        if (UserSession.isFloatShown) {
            AccountStore.getInstance().hideFloatButton();
        }
        idle();
    }

    @Test
    public void theMenuCallsHideAndShowTheButtonWhoseTapOpensTheUserCenter() {
        startGame();
        Users.User user = loginWithPassword();
        game.CallSDKShowAccountCenter();
        idle();
        // Asking for the account centre does not open the user centre by itself; the user centre
        // opens through the button.
        assertNull(game.getFragmentManager().findFragmentByTag(CENTER));

        // This game's login has already shown the button.
        View shown = AccountStore.getInstance().floatView;
        assertTrue(shown.isAttachedToWindow());
        game.CallSDKHideMenu();
        idle();
        assertFalse(shown.isAttachedToWindow());
        game.CallSDKShowMenu();
        idle();
        // floatView is read again after showing, as showing may attach a different view from the
        // one just hidden.
        View button = AccountStore.getInstance().floatView;
        assertTrue(button.isAttachedToWindow());
        tap(button);
        assertEquals(user.uname, ((TextView) dialogView(CENTER, "cx_usercenter_textView_userName")).getText().toString());
        // A password account shows no guest badge, and because it is already verified, the ID card
        // icon only toasts.
        assertEquals(View.INVISIBLE, dialogView(CENTER, "cx_usercenter_img_visitor").getVisibility());
        dialogView(CENTER, "cx_usercenter_imageView_idcard").performClick();
        awaitToast("该账号已实名认证");
    }

    @Test
    public void logOutFromTheUserCenterOnceConfirmed() {
        startGame();
        Users.User user = loginWithPassword();
        openUserCenter();
        View button = AccountStore.getInstance().floatView;
        dialogView(CENTER, "cx_usercenter_imageView_logout").performClick();
        idle();
        // A confirm alert stands between the tap and the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMessage("LogoutSuccess");
        assertEquals("", user.token);
        // Logout also detaches the button and reopens the phone login dialog at its guest login
        // entry.
        assertFalse(button.isAttachedToWindow());
        assertTrue(dialogView("PelriTecHBPhoneLoginFragment", "cx_phone_visitoer_login_tv").isShown());
    }

    @Test
    public void bindAPhoneWithItsCodeThenLogInAgain() {
        startGame();
        Users.User user = loginWithPassword();
        openUserCenter();
        dialogView(CENTER, "cx_usercenter_imageView_bindPhoe").performClick();
        String bind = "PelriTecBindFragment";
        String code = sendCode(bind, "13900000001");
        // Prefixing 9 makes the code wrong, so the server must refuse it and the bound phone stays
        // empty.
        type(bind, "cx_ver_phone", "9" + code);
        dialogView(bind, "cx_ver_next_step").performClick();
        awaitToast("验证码错误");
        assertEquals("", user.mobile);

        type(bind, "cx_ver_phone", code);
        dialogView(bind, "cx_ver_next_step").performClick();
        awaitToast("手机绑定成功");
        assertEquals("13900000001", user.mobile);
        awaitMessage("LogoutSuccess");
        assertTrue(dialogView(LOGIN, "cx_fragment_login_button_login").isShown());
        // The user centre is closed once the bind logs the user out.
        assertFalse(PelriTecUserCenterFragment.getInstance().isAdded());
    }

    @Test
    public void aGuestBindsAPhoneAndSetsAPasswordThenIsNoLongerAGuest() {
        startGame();
        Users.User guest = loginAsGuest();
        passRealName("110101199001011234");
        openUserCenter();
        // A guest shows the badge. Its bind button opens the guest bind screen, which asks for a
        // new name and password after the code.
        assertEquals(View.VISIBLE, dialogView(CENTER, "cx_usercenter_img_visitor").getVisibility());
        dialogView(CENTER, "cx_usercenter_imageView_bindPhoe").performClick();
        String guestBind = "PelriTecGuestBindFragment";
        type(guestBind, "cx_ver_phone", sendCode(guestBind, "13900000002"));
        dialogView(guestBind, "cx_ver_next_step").performClick();
        String guestPwd = "PelriTecGuestPwdFragment";
        // A name may begin with "ly" like a guest's: the account's trial flag makes a guest, not its name.
        type(guestPwd, "cx_inputpwd_phone", "lyra" + guest.uid);
        type(guestPwd, "cx_inputpwd_pwd", "secret456");
        dialogView(guestPwd, "cx_inputpwd_finish").performClick();
        awaitToast("手机绑定成功");
        awaitMessage("LogoutSuccess");

        // Two AuthSuccess messages in all: the guest login and this one.
        logIn("lyra" + guest.uid, "secret456", 2);
        assertFalse(guest.trial);
        assertFalse(UserSession.currentUser.isTrial());
        assertEquals("13900000002", UserSession.currentUser.getMobile());
    }

    @Test
    public void changeTheBoundPhoneWithCodesToTheOldAndTheNewPhone() {
        startGame();
        Users.User user = loginWithBoundPhone("13900000003");
        openUserCenter();
        dialogView(CENTER, "cx_usercenter_imageView_bindPhoe").performClick();
        String check = "PelriTecCheckBindFragment";
        assertEquals("13900000003", ((TextView) dialogView(check, "cx_forget_pwd_phone")).getText().toString());
        dialogView(check, "cx_obtain_ver_code_btn").performClick();
        // The first code goes to the phone already bound; only after it is accepted can a new
        // phone be bound.
        type(check, "cx_ver_phone", awaitCode("13900000003"));
        dialogView(check, "cx_ver_next_step").performClick();
        String change = "PelriTecChangeBindFragment";
        type(change, "cx_ver_phone", sendCode(change, "13900000004"));
        dialogView(change, "cx_ver_next_step").performClick();
        awaitToast("手机绑定成功");
        assertEquals("13900000004", user.mobile);
        awaitMessage("LogoutSuccess");
        // After the change, the check screen is gone.
        assertTrue(game.getFragmentManager().findFragmentByTag(check) == null);
    }

    @Test
    public void resetThePasswordWithTheBoundPhonesCodeThenLogInWithTheNewOne() {
        startGame();
        Users.User user = loginWithBoundPhone("13900000005");
        openUserCenter();
        dialogView(CENTER, "cx_usercenter_imageView_resetPwd").performClick();
        String reset = "PelriTecResetPwdFragment";
        assertEquals(user.uname, ((TextView) dialogView(reset, "cx_resetpwd_old")).getText().toString());
        dialogView(reset, "cx_resetpwd_ver_code_btn").performClick();
        type(reset, "cx_resetpwd_ver", awaitCode("13900000005"));
        // The length check trims the new password, and so does what is sent.
        type(reset, "cx_resetpwd_new", "newpass1 ");
        dialogView(reset, "cx_resetpwd_finish").performClick();
        awaitToast("密码修改成功");
        // The reset request names the account shown as the old value.
        assertEquals(user.uname, server.requests("resetPwdByPhone").get(0).param("uname"));
        awaitMessage("LogoutSuccess");

        // Three logins in all: the password login, the token login and this one. This one succeeds
        // only if the trailing space was trimmed.
        logIn(user.uname, "newpass1", 3);
    }

    @Test
    public void realNameRefusesABadOrMinorsIdBeforeAnyRequestAndSendsAGuestToBindFirst() {
        startGame();
        Users.User guest = loginAsGuest();
        int sent = server.requests("setIdentifyCard").size();
        type(APPROVE, "cx_approve_inputpwd_cardName", "张三");
        // Month 13 makes a malformed ID, which the format check refuses.
        type(APPROVE, "cx_approve_inputpwd_cardNum", "110101199013011234");
        dialogView(APPROVE, "cx_approve_button_submit").performClick();
        awaitToast("请输入正确格式身份证号");
        // A birth year ten years back makes a minor, which the age check refuses; neither case
        // sends a request.
        type(APPROVE, "cx_approve_inputpwd_cardNum", "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 10) + "01011234");
        dialogView(APPROVE, "cx_approve_button_submit").performClick();
        awaitToast("本游戏不对未成年人开放");
        assertEquals(sent, server.requests("setIdentifyCard").size());

        // An adult ID is stored on the account and marks it as identified with 1.
        passRealName("110101199001011234");
        assertEquals("110101199001011234", guest.cardnum);
        assertEquals("1", UserSession.currentUser.getIdentify());
        openUserCenter();
        dialogView(CENTER, "cx_usercenter_imageView_idcard").performClick();
        // A verified guest is guided to bind a phone, and the guide's button opens the guest bind
        // screen.
        dialogView("PelriTecApproveGuidebindFragment", "cx_guide_bind_img").performClick();
        assertTrue(dialogView("PelriTecGuestBindFragment", "cx_ver_next_step").isShown());
    }

    @Test
    public void unbindThePhoneFromTheBindMenu() {
        startGame();
        Users.User user = loginWithBoundPhone("13900000006");
        // The bind menu is opened directly through the proxy, not from the user centre.
        SGGameProxy.instance().showBindMenu(game);
        String unbind = "PelriTecUnBindFragment";
        type(unbind, "cx_ver_phone", sendCode(unbind, "13900000006"));
        dialogView(unbind, "cx_ver_next_step").performClick();
        awaitToast("解绑成功");
        assertEquals("", user.mobile);
        awaitMessage("LogoutSuccess");
        assertTrue(dialogView(LOGIN, "cx_fragment_login_button_login").isShown());
    }

    /** A password login, then the saved token's login again once the account has that phone. */
    private Users.User loginWithBoundPhone(String phone) {
        Users.User user = loginWithPassword();
        // Setting the phone on the server record before the token login makes that login return
        // it.
        user.mobile = phone;
        game.CallSDKLogin();
        // Count 2 is the password login plus this one.
        await(() -> count("AuthSuccess#") == 2 && phone.equals(UserSession.currentUser.getMobile()));
        return user;
    }

    /** A new device (the server keeps one guest a device), its guest login; the code then asks for the real name. */
    private Users.User loginAsGuest() {
        // A random Android id gives a device the server has not seen. DeviceInfo2.deviceId is
        // cleared as well, so the new id takes effect.
        Settings.System.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        DeviceInfo2.deviceId = "";
        game.CallSDKLogin();
        dialogView("PelriTecHBPhoneLoginFragment", "cx_phone_visitoer_login_tv").performClick();
        awaitMessage("AuthSuccess#");
        // The guest's server record is found by the token of the session just opened.
        return server.users.byToken(UserSession.currentUser.getToken());
    }

    private void passRealName(String id) {
        type(APPROVE, "cx_approve_inputpwd_cardName", "张三");
        type(APPROVE, "cx_approve_inputpwd_cardNum", id);
        dialogView(APPROVE, "cx_approve_button_submit").performClick();
        awaitToast("提交成功");
    }

    /** The account login dialog the screens leave open: name, password, login. */
    private void logIn(String name, String password, final int logins) {
        type(LOGIN, "cx_fragment_login_edit_phone", name);
        type(LOGIN, "cx_fragment_login_edit_pwd", password);
        dialogView(LOGIN, "cx_fragment_login_button_login").performClick();
        // logins is the running count of AuthSuccess messages for the whole test, not just the
        // logins made here.
        await(() -> count("AuthSuccess#") == logins);
    }

    private void openUserCenter() {
        game.CallSDKShowMenu();
        idle();
        tap(AccountStore.getInstance().floatView);
    }

    /** A touch down and up on the same spot, as the button reads a tap. */
    private static void tap(View view) {
        // Sends a down at time 0 and an up at 50 ms, both at (5, 5) within the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** Types the phone into the screen, taps its send-code button and returns the SMS sent. */
    private String sendCode(String tag, String phone) {
        type(tag, "cx_forget_pwd_phone", phone);
        dialogView(tag, "cx_obtain_ver_code_btn").performClick();
        // The code is read from the server's map, keyed by phone.
        return awaitCode(phone);
    }

    private String awaitCode(final String phone) {
        // Waits until the server holds a code for that phone, then returns it.
        await(() -> server.users.codes.containsKey(phone));
        return server.users.codes.get(phone);
    }

    private void type(String tag, String id, String text) {
        ((EditText) dialogView(tag, id)).setText(text);
    }

}
