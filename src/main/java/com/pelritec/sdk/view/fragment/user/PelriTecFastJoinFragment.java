/*
 * Shows a login dialog with account and password fields and several further actions. onCreateView
 * picks one of two layouts depending on whether a remembered user name exists, caches the views in
 * public fields, schedules a task 200 ms later on a shared executor, loads saved account lines
 * from a text file on external storage into accountList, shows an optional message from shared
 * preferences, attaches listeners that each receive this fragment, and consumes the back key. The
 * static helpers showAccountChooser and startFastLogin take the fragment explicitly and use its
 * activity. A single instance is reused through a holder class, and onStart refills the user name
 * and clears the password on each show.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.AccountDropdownClickListener;
import com.pelritec.ui.AccountListClickListener;
import com.pelritec.ui.AccountPickListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.DismissAccountDialogTask;
import com.pelritec.ui.FastJoinAccountListener;
import com.pelritec.ui.FastJoinClickListener;
import com.pelritec.ui.FastJoinResultCallback;
import com.pelritec.ui.FastJoinSubmitListener;
import com.pelritec.ui.ForgetPwdClickListener2;
import com.pelritec.ui.LoadingDialog;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SignInClickListener2;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.ThreadPoolManager;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 用户登录弹框 包含了 游客账号 + 注册 和 登录账号
 */
public class PelriTecFastJoinFragment extends BaseDialogFragment {

    public static boolean isVisibility;
    /**
     * Static flag read in onCreateView: when true the account-list entry is made visible;
     * otherwise that view keeps the visibility given in the layout.
     */
    public static boolean isQ;
    public Activity activity;


    public TextView serviceText;
    public TextView accountListText;
    public EditText phoneInput;
    public EditText pwdInput;
    public Button loginButton;
    public TextView fastJoinText;
    public TextView forgetPwdText;
    public Button signButton;
    public Button guestButton;
    public TextView messagesText;

    /**
     * Null when the account file does not exist; otherwise the lines read from it, stopping at the
     * first empty line.
     */
    public List<String> accountList;

    /**
     * Remembered user name, trimmed; when blank it selects the full layout, hides the quick join
     * text and skips the prefill in onStart.
     */
    public String username;

    public static PelriTecFastJoinFragment getInstance() {
        return FastJoinFragmentHolder.instance;
    }

    public static class FastJoinFragmentHolder {
        public static final PelriTecFastJoinFragment
            instance = new PelriTecFastJoinFragment();
    }

    /**
     * Controls Layer
     *
     * @param inflater           解析器
     * @param container          父容器
     * @param savedInstanceState Bundle
     * @return 最终实例
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
            if(activity==null){
                activity =getActivity();
            }


        // Read with "" as the default and trimmed, so a missing value and one made only of spaces
        // both count as blank.
        username = ResourceUtil.getString(activity,"uname","").trim();
        // A blank name selects cx_fragment_fast_join, any other selects
        // cx_fragment_fast_join_gone; both layouts must contain every id looked up below.
        View joinView = inflater.inflate(ViewUtils.isBlank(username)?
                ResourceUtil.getLayoutId(getActivity(),
            "cx_fragment_fast_join"):
                ResourceUtil.getLayoutId(getActivity(),
                    "cx_fragment_fast_join_gone")
                , container, false);

        serviceText = (TextView) joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_images_service"));
        accountListText = (TextView) joinView
            .findViewById(ResourceUtil
                .getViewId(activity, "cx_images_accountList"));
        phoneInput = joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_login_phone"));
        pwdInput = joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_login_pwd"));
        fastJoinText = joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_text_fast_join"));
        forgetPwdText = joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_account_login_forgetpwd"));
        signButton = joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_account_login_sign"));
        loginButton = joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_account_login_login"));
        guestButton = (Button) joinView.findViewById(ResourceUtil
            .getViewId(activity, "cx_account_button_guest"));
        messagesText = (TextView) joinView.findViewById(ResourceUtil
                .getViewId(activity,
                    "ly_text_account_messages"));

        if (isQ) {
            accountListText.setVisibility(View.VISIBLE);
        }

        // 延迟 200 毫秒执行
        DismissAccountDialogTask task = new DismissAccountDialogTask(this);
        // The task runs on the executor's thread, not the UI thread, about 200 ms after the view
        // is built; the returned future is not kept.
        ThreadPoolManager.instance.getScheduledExecutor()
            .schedule(task, 200L, TimeUnit.MILLISECONDS);

        if(ViewUtils.isBlank(username)){
            // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
            fastJoinText.setVisibility(View.INVISIBLE);
        }

        // 读取本地保存的账号列表
        LinkedHashMap<String, String> pathMap = new LinkedHashMap<>(1);
        // The map holds one entry, so below Android 10 the path gains exactly one segment, e.g.
        // <storage root> becomes <storage root>/pelritec.
        pathMap.put("channel", "pelritec");
        Context context = UserSession.context;
        String documentsDir = Environment.DIRECTORY_DOCUMENTS;
        StringBuilder pathBuilder = new StringBuilder();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // From Android 10 the app-specific Documents directory is used instead of the shared
            // storage root, and the map's segment is not appended there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File externalFilesDir = context.getExternalFilesDir(documentsDir);
                if (externalFilesDir != null) {
                    pathBuilder.append(externalFilesDir.getPath());
                }
            } else {
                pathBuilder.append(Environment.getExternalStorageDirectory().getPath());
                for (String key : pathMap.keySet()) {
                    pathBuilder.append(File.separator);
                    pathBuilder.append(pathMap.get(key));
                }
            }
        }
        // Empty when external storage is not mounted or the app directory is unavailable, in which
        // case the file is looked up with an empty parent path.
        String accountDir = pathBuilder.toString();
        // The file name is the md5 helper's result for the fixed text "cid" followed by .txt, so
        // the same name is used on every run.
        File accountFile = new File(accountDir, ViewUtils.md5("cid") + ".txt");
        ArrayList<String> accounts = null;
        if (accountFile.exists()) {
            accounts = new ArrayList<>();
            try {
                FileReader fileReader = new FileReader(accountFile);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // readLine returns null at end of file and TextUtils.isEmpty treats null and ""
                // alike, so reading stops at end of file or at the first blank line; e.g. lines a,
                // b, "", c give [a, b].
                while (true) {
                    String line = bufferedReader.readLine();
                    if (TextUtils.isEmpty(line)) {
                        break;
                    }
                    accounts.add(line);
                }
                bufferedReader.close();
                fileReader.close();
            } catch (Exception e) {
                // On a read error the trace is printed and the lines read so far are still kept in
                // the list.
                e.printStackTrace();
            }
        }
        accountList = accounts;

        // Replaces the message text only when the stored value is non-empty; otherwise the text
        // from the layout remains.
        String wechatMsg = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("wechatMsg", "");
        if(!wechatMsg.equals("")){
            messagesText.setText(wechatMsg);
        }

        // ------------------------- 点击事件 ------------------------

        serviceText.setOnClickListener(new FastJoinAccountListener(this));
        accountListText.setOnClickListener(new AccountListClickListener(this));
        fastJoinText.setOnClickListener(new FastJoinClickListener(this));

        guestButton.setOnClickListener(new AccountDropdownClickListener(this));
        // 忘记密码
        forgetPwdText.setOnClickListener(new ForgetPwdClickListener2(this));
        // 注册
        signButton.setOnClickListener(new SignInClickListener2(this));

        // 账号登录
        loginButton.setOnClickListener(new FastJoinSubmitListener(this));

        /**
         * 防止点击back的时候 所有弹框都退出 不允许back
         */
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, both press and release, so the dialog
                // cannot be closed with back; every other key returns false and keeps its normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }else {
                    return false;
                }
            }
        });
        return joinView;
    }


    /**
     * 账号选择器
     *
     * @param fragment    当前实例
     * @param accountList 账号列表
     */
    public static void showAccountChooser(
        PelriTecFastJoinFragment fragment,
        List accountList) {
        // A null or empty list shows no chooser at all.
        if (accountList == null || accountList.size() == 0) {
            return;
        }
        final int length = accountList.size();
        CharSequence[] labels = new CharSequence[length];
        // Labels count from 1 while the array is 0-based: for three accounts the loop fills
        // labels[0..2] with 账号1, 账号2, 账号3, so the labels never show the account strings
        // themselves.
        for (int i = 1; i <= length; i++) {
            labels[i - 1] = SobotStringUtils.concatInt("账号", i);
        }
        new AlertDialog.Builder(fragment.activity)
            .setTitle("请选择账号")
            .setItems(labels, new AccountPickListener(fragment, accountList))
            .create().show();
    }

    public static void startFastLogin (PelriTecFastJoinFragment fragment, String username) {
        final LoadingDialog loadingDialog =
            LoadingDialog.createLoadingDialog(fragment.activity);
        // Non-cancelable, so back presses and outside touches leave it showing; this method never
        // dismisses it but passes it, with the fragment and user name, to the callback.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        AccountApiClient.InstanceHolder.instance.requestDeviceLogin(username,
            new FastJoinResultCallback(fragment,loadingDialog, username));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 重写 dialog 生命周期
     *
     */
    @Override
    public void onStart() {
        super.onStart();
        // With a remembered name the account field is filled and focus moves to the password; the
        // password is cleared on every start, so an earlier entry is not shown again on this
        // shared instance.
        if(!ViewUtils.isBlank(username)){
            phoneInput.setText(username);
            pwdInput.requestFocus();
        }

        pwdInput.setText("");
    }

}
