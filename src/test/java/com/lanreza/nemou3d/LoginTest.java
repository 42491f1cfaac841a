/*
 * Walks each login path that the SDK's dialogs offer, from CallSDKLogin to Unity's AuthSuccess#
 * message, and checks the token against the user the server holds and the requests it recorded.
 * Dialogs are found by fragment tag through dialogView, fields are filled with setText, and
 * buttons are clicked, while await idles the main thread until the workers' replies land. Users
 * are put straight into server.users by account() with password "secret123", and authToken digs
 * the token out of the JSON nested in each AuthSuccess# message. The SDK's dialogs and the
 * server's request log outlive a single test, so the log is cleared before each test and open
 * dialogs are dismissed after it.
 */
package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBAccountListFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecHBUserListFragment;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ViewUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;
import standin.Users;

/** Every way in from CallSDKLogin, each ending in AuthSuccess with the server-checked user. */
public class LoginTest extends GameTestBase {

    /**
     * Fragment tags of the phone-login dialog and the account/password dialog, which dialogView
     * looks up.
     */
    private static final String PHONE = "PelriTecHBPhoneLoginFragment";
    private static final String LOGIN = "PelriTecHBLoginFragment";

    /** The stand-in server runs for the whole class: each test reads only its own requests. */
    @Before
    public void forgetEarlierRequests() {
        // With the log emptied, counts such as server.requests("login").size() start at 0 for each
        // test.
        server.received.clear();
    }

    /** The SDK's dialogs are shared instances: close what a test left open in its activity. */
    @After
    public void closeDialogs() {
        // game stays null if a test failed before startGame assigned it. Every fragment the SDK
        // added is cast to DialogFragment and dismissed without a state check.
        for (Fragment fragment : game == null ? new ArrayList<Fragment>() : game.getFragmentManager().getFragments()) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
        // The dismissals are posted, so the main looper runs them before the next test reuses the
        // dialogs.
        idle();
    }

    @Test
    public void accountAndPasswordReachUnityAsTheServerCheckedUser() throws Exception {
        startGame();
        // The platform stored under "loginPlatform" comes back to Unity as SyncDitchID#hbchannel
        // once the login goes through.
        server.store.put("loginPlatform", "hbchannel");
        Users.User user = loginWithPassword();
        assertEquals(user.token, authToken(awaitMessage("AuthSuccess#")));
        assertTrue(messages().contains("SyncDitchID#hbchannel"));
        StandInServer.Request check = server.requests("loginCheck").get(0);
        // The loginCheck request carries channelParam as a JSON string in its data, and the token
        // inside it must be the logged-in user's.
        assertEquals(user.token, new JSONObject(StandInServer.data(check).getString("channelParam")).getString("token"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndNoLogin() {
        startGame();
        // The account exists with password "secret123", so typing "not-the-password" gets the
        // server's refusal.
        Users.User user = account("wrongpw01", "13800000009");
        game.CallSDKLogin();
        dialogView(PHONE, "cx_phone_account_login_tv").performClick();
        ((EditText) dialogView(LOGIN, "cx_fragment_login_edit_phone")).setText(user.uname);
        ((EditText) dialogView(LOGIN, "cx_fragment_login_edit_pwd")).setText("not-the-password");
        dialogView(LOGIN, "cx_fragment_login_button_login").performClick();
        awaitToast("账号或密码错误");
        assertEquals(0, count("AuthSuccess#"));
        // A refused password leads to neither an AuthSuccess# message nor a loginCheck request.
        assertTrue(server.requests("loginCheck").isEmpty());
    }

    @Test
    public void phoneAndSmsCode() throws Exception {
        startGame();
        Users.User user = account("phoneuser1", "13800000001");
        phoneLogin(user.mobile);
        String token = authToken(awaitMessage("AuthSuccess#"));
        assertEquals(user.token, token);
        // A phone login leaves isPhoneLogin true in the "pelritec_sp_storage" preferences.
        assertTrue(game.getSharedPreferences("pelritec_sp_storage", 0).getBoolean("isPhoneLogin", false));
    }

    @Test
    public void anEmptyPhoneNumberIsRefusedBeforeAnyRequest() {
        startGame();
        game.CallSDKLogin();
        // The shared dialog keeps what was typed into it before.
        ((EditText) dialogView(PHONE, "cx_phonelogin_edit")).setText(" ");
        // A single space counts as no number: asking for a code is refused with one toast, and
        // logging in is refused with another, with no sendSms or phonelogin request in between.
        dialogView(PHONE, "cx_phone_getmsg_tv").performClick();
        awaitToast("请输入手机号");
        dialogView(PHONE, "cx_phone_login_tv").performClick();
        awaitToast("请先填写缺失信息");
        assertTrue(server.requests("sendSms").isEmpty());
        assertTrue(server.requests("phonelogin").isEmpty());
    }

    @Test
    public void guestGetsATrialAccountThenTheRealNameStep() throws Exception {
        startGame();
        game.CallSDKLogin();
        // The guest button logs in at once, so the token in AuthSuccess# is enough to find the new
        // account on the server.
        dialogView(PHONE, "cx_phone_visitoer_login_tv").performClick();
        Users.User guest = server.users.byToken(authToken(awaitMessage("AuthSuccess#")));
        assertTrue(guest.trial);
        // The server gives guest accounts names that start with "ly" and marks them as trial.
        assertTrue(guest.uname.startsWith("ly"));
        // The guest has no real name yet: the code asks for it, and Back can't skip it.
        assertTrue(dialogView("PelriTecApproveFragment", "cx_approve_button_submit") != null);
        // isBack is true while the real-name step is shown for the guest.
        assertTrue(PelriTecApproveFragment.getInstance().isBack);
    }

    @Test
    public void aSavedTokenLogsInWithoutInput() throws Exception {
        startGame();
        Users.User user = loginWithPassword();
        // The token saved by the first login is used, so Unity gets a second AuthSuccess# with no
        // input.
        game.CallSDKLogin();
        await(() -> count("AuthSuccess#") == 2);
        // One "login" request in all: the saved-token path logs in without calling "login" again.
        assertEquals(1, server.requests("login").size());
        // reduce keeps the last AuthSuccess# message, the one from the saved-token login.
        assertEquals(user.token, authToken(messages().stream().filter(m -> m.startsWith("AuthSuccess#")).reduce((a, b) -> b).get()));
    }

    @Test
    public void registerNeedsTheAgreementThenLogsIn() throws Exception {
        startGame();
        game.CallSDKLogin();
        dialogView(PHONE, "cx_phone_account_login_tv").performClick();
        // The login dialog is as wide as the screen allows: its last link has room.
        View phoneLink = dialogView(LOGIN, "cx_fragment_login_text_phone");
        // The phone link's width only becomes positive once the dialog has been laid out, so
        // clicks wait for that.
        await(() -> phoneLink.getWidth() > 0);
        dialogView(LOGIN, "cx_fragment_login_text_quick").performClick();
        String signIn = "PelriTecSignInFragment";
        ((EditText) dialogView(signIn, "cx_regist_phone")).setText("newplayer1");
        ((EditText) dialogView(signIn, "cx_regist_pwd")).setText("secret123");
        dialogView(signIn, "cx_regist_sign").performClick();
        // Unticked, the agreement blocks registration with a toast and no userReg request.
        awaitToast("请先阅读并同意用户协议");
        assertTrue(server.requests("userReg").isEmpty());

        dialogView(signIn, "cx_regist_agreement_text").performClick();
        View page = dialogView("PelriTecAgreementFragment", "webFgWebView");
        // Robolectric lays out no WebView, but measures it: the dialog gives the page room.
        await(() -> page.getMeasuredHeight() > 0);
        // Confirming on the agreement page ticks the sign-in dialog's checkbox, which the next
        // assertion reads after idle().
        dialogView("PelriTecAgreementFragment", "webFgDetermine").performClick();
        idle();
        assertTrue(((CheckBox) dialogView(signIn, "cx_regist_agreement_check_box")).isChecked());
        dialogView(signIn, "cx_regist_sign").performClick();
        String token = authToken(awaitMessage("AuthSuccess#"));
        Users.User user = server.users.byName("newplayer1");
        // The server stores the MD5 of the typed password, as ViewUtils.md5 computes it.
        assertEquals(ViewUtils.md5("secret123"), user.password);
        assertEquals(user.token, token);
    }

    @Test
    public void aPhoneWithSeveralAccountsListsThemAndTheRolesOfOne() throws Exception {
        startGame();
        account("sharedph01", "13900000002");
        Users.User second = account("sharedph02", "13900000002");
        // One role whose fields match the columns of the getinfo reply, so the user list shows
        // exactly one row.
        second.roles.add(new JSONObject().put("uid", second.uid).put("sid", "1").put("rname", "剑客")
                .put("level", "30").put("profession", "战士").put("sname", "一区"));
        phoneLogin(second.mobile);

        // Both accounts share the phone number 13900000002, so the account list shows 2 rows, and
        // the row for the second is picked by its name.
        View row = row(PelriTecHBAccountListFragment.getInstance(), "cx_account_list_rv", "cx_account_item_account_tv", second.uname, 2);
        row.findViewById(ResourceUtil.getId(game, "cx_account_item_details_tv")).performClick();
        row(PelriTecHBUserListFragment.getInstance(), "cx_user_list_rv", "cx_user_item_username", "剑客", 1);
        // Entering the game from the role list logs in as the account whose details were opened,
        // and getinfo was asked with that account's uid.
        PelriTecHBUserListFragment.getInstance().getDialog().findViewById(ResourceUtil.getId(game, "cx_userlist_go_tv")).performClick();
        String token = authToken(awaitMessage("AuthSuccess#"));
        assertEquals(second.token, token);
        assertEquals(second.uid, server.requests("getinfo").get(0).param("userId"));
    }

    @Test
    public void aPhoneAccountWithoutARealNameEntersTheGameWithOneRealNameDialogThatALogoutCloses() throws Exception {
        startGame();
        account("sharedph03", "13900000004");
        Users.User unnamed = account("sharedph04", "13900000004");
        // With the real name and ID number emptied, the server has no real name for this account.
        unnamed.cnname = "";
        unnamed.cardnum = "";
        phoneLogin(unnamed.mobile);
        View row = row(PelriTecHBAccountListFragment.getInstance(), "cx_account_list_rv", "cx_account_item_account_tv", unnamed.uname, 2);
        row.findViewById(ResourceUtil.getId(game, "cx_account_item_goto_game_tv")).performClick();
        String token = authToken(awaitMessage("AuthSuccess#"));
        assertEquals(unnamed.token, token);
        assertTrue(dialogView("PelriTecApproveFragment", "cx_approve_button_submit").isShown());
        // The login check has answered too, and that dialog stays the only one.
        long settled = System.currentTimeMillis() + 1000;
        // A one-second wait leaves time for the checkLogin reply, which must not open a second
        // real-name dialog.
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, server.requests("checkLogin").size());
        assertTrue(PelriTecApproveFragment.getInstance().getDialog().isShowing());
        // The game logs out while it is open: it closes, so the next login can show it again.
        game.CallSDKLogout();
        // Logging out must both send LogoutSuccess to Unity and remove the real-name fragment, so
        // the next login can add it again.
        await(() -> count("LogoutSuccess") == 1 && !PelriTecApproveFragment.getInstance().isAdded());
    }

    @Test
    public void anEndedSessionFallsBackToThePhoneDialogWhereAForgottenPasswordIsReset() throws Exception {
        startGame();
        Users.User user = loginWithPassword();
        // Clearing the server-side token makes the saved token fail, and the new mobile is where
        // the reset code is sent.
        user.mobile = "13700000003";
        user.token = "";
        game.CallSDKLogin();
        awaitToast("登录已失效，请重新登录");
        dialogView(PHONE, "cx_phone_account_login_tv").performClick();
        dialogView(LOGIN, "cx_fragment_login_text_forget_pwd").performClick();
        String forget = "PelriTecForgetPwdFragment";
        ((EditText) dialogView(forget, "cx_forget_pwd_phone")).setText(user.uname);
        dialogView(forget, "cx_obtain_ver_code_btn").performClick();
        awaitToast("验证码已发送");
        ((EditText) dialogView(forget, "cx_ver_phone")).setText(server.users.codes.get(user.mobile));
        dialogView(forget, "cx_ver_next_step").performClick();
        String input = "PelriTecInputPwdFragment";
        ((EditText) dialogView(input, "cx_forget_inputpwd_pwd")).setText("newpass99");
        ((EditText) dialogView(input, "cx_forget_inputpwd_pwd2")).setText("newpass99");
        dialogView(input, "cx_forget_inputpwd_finish").performClick();
        // A successful reset returns to the account/password dialog, which the next lines fill in.
        awaitToast("密码修改成功");

        ((EditText) dialogView(LOGIN, "cx_fragment_login_edit_phone")).setText(user.uname);
        ((EditText) dialogView(LOGIN, "cx_fragment_login_edit_pwd")).setText("newpass99");
        dialogView(LOGIN, "cx_fragment_login_button_login").performClick();
        await(() -> count("AuthSuccess#") == 2);
        assertEquals(ViewUtils.md5("newpass99"), user.password);
        // Two "login" requests: one from loginWithPassword and one with the new password. The
        // attempt with the stale token added none.
        assertEquals(2, server.requests("login").size());
    }

    /**
     * CallSDKLogin, then the phone dialog: the number, its code once the countdown shows that the
     * code went (that reply reads the dialog, so it comes before the login closes it), and login.
     */
    private void phoneLogin(String mobile) {
        game.CallSDKLogin();
        ((EditText) dialogView(PHONE, "cx_phonelogin_edit")).setText(mobile);
        final TextView getCode = (TextView) dialogView(PHONE, "cx_phone_getmsg_tv");
        getCode.performClick();
        // Typing the code only after the countdown shows keeps the reply's update of the dialog
        // ahead of the login that closes it.
        await(() -> "60s后重试".equals(getCode.getText().toString()));
        ((EditText) dialogView(PHONE, "cx_phone_msgcode_edit")).setText(server.users.codes.get(mobile));
        dialogView(PHONE, "cx_phone_login_tv").performClick();
    }

    /** An account with a real name and a phone, its password "secret123". */
    private Users.User account(String name, String mobile) {
        Users.User user = server.users.register(name, ViewUtils.md5("secret123"));
        // A real name and ID number are set, so no real-name step follows these logins.
        user.mobile = mobile;
        user.cnname = "张三";
        user.cardnum = "110101199001011234";
        return user;
    }

    private static String authToken(String message) throws Exception {
        // For "AuthSuccess#{"channelParam":"{\"token\":\"t1\"}"}" the outer JSON gives
        // channelParam as a string, and the second parse returns "t1".
        JSONObject auth = new JSONObject(message.substring("AuthSuccess#".length()));
        return new JSONObject(auth.getString("channelParam")).getString("token");
    }


    /** Waits for a list dialog's rows and returns the one whose text view holds the text. */
    private View row(final DialogFragment dialog, String list, final String textId, final String text, final int rows) {
        await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        final RecyclerView recycler = (RecyclerView) dialog.getDialog().findViewById(ResourceUtil.getId(game, list));
        // The list must show exactly rows children before they are searched. A different count
        // waits until await times out.
        await(() -> recycler.getChildCount() == rows);
        for (int i = 0; i < rows; i++) {
            View row = recycler.getChildAt(i);
            // The match uses contains, so a row also matches when its text view shows more than
            // the text.
            if (((TextView) row.findViewById(ResourceUtil.getId(game, textId))).getText().toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
