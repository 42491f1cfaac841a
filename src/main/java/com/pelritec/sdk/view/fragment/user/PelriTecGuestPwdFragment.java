/*
 * A dialog where a visitor sets an account name and a password. Hints and maximum lengths come
 * from the current user's limits, with built-in hints used when a tip is empty. Submit and back
 * buttons get listeners that receive this fragment. The static clearSavedCid removes
 * PelriTecMainActivity.cid from a text file of saved visitor ids, one id per line. It rewrites the
 * file, or deletes it once no id is left, and clears the static cid only after the file has been
 * updated. One shared instance comes from getInstance, and onStart clears both inputs each time
 * the dialog is shown.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.GuestPwdDismissListener;
import com.pelritec.ui.GuestPwdSubmitListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserSession;
import com.pelritec.ui.ViewUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统名称：PelriTecSDK
 * 模块名称：PelriTecGuestPwdFragment
 */
public class PelriTecGuestPwdFragment extends BaseDialogFragment {
    public ImageView backButton;
    /**
     * Holds the account name, not a phone number, as its hint and length filter show.
     */
    public EditText phoneEdit;
    public EditText pwdEdit;
    public Button finishButton;
    public Activity activity;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        activity = getActivity();
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cx_fragment_inputpwd_layout"), container, false);
        backButton = view.findViewById(ResourceUtil.getId(activity, "cx_inputpwd_back"));
        phoneEdit = view.findViewById(ResourceUtil.getId(activity, "cx_inputpwd_phone"));
        pwdEdit = view.findViewById(ResourceUtil.getId(activity, "cx_inputpwd_pwd"));
        finishButton = view.findViewById(ResourceUtil.getId(activity, "cx_inputpwd_finish"));

        // TextUtils.isEmpty treats null and "" the same, so either one brings in the built-in
        // hint.
        phoneEdit.setHint(TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getUnameTip())
                ? "请输入用户名/邮箱" : UserSession.currentUser.getUserLimit().getUnameTip());
        pwdEdit.setHint(TextUtils.isEmpty(UserSession.currentUser.getUserLimit().getPwdTip())
                ? "请输入6到20位密码" : UserSession.currentUser.getUserLimit().getPwdTip());
        // Input is cut at the server-given maximums. For example, with a name maximum of 20, a
        // 21st character is rejected. UserSession.currentUser and its limits must be set before
        // the view is created.
        phoneEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(UserSession.currentUser.getUserLimit().getUnameLenMax())});
        pwdEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(UserSession.currentUser.getUserLimit().getPwdLenMax())});
        // The listeners receive this fragment and read phoneEdit and pwdEdit from it.
        backButton.setOnClickListener(new GuestPwdDismissListener(this));
        finishButton.setOnClickListener(new GuestPwdSubmitListener(this));
        return view;
    }

    /**
     * Removes the current PelriTecMainActivity.cid from the local file of guest cids. It does
     * nothing when cid is null or empty.
     */
    public static void clearSavedCid(PelriTecGuestPwdFragment fragment) {
        //从本地保存的游客cid列表中移除当前cid
        if (!TextUtils.isEmpty(PelriTecMainActivity.cid)) {
            // A LinkedHashMap keeps insertion order, so on older API levels the path segments
            // follow the order they were put in. Today there is just one.
            Map<String, String> path = new LinkedHashMap<>(1);
            path.put("channel", "pelritec");
            FileReader fr;
            BufferedReader br;
            StringBuilder sb = new StringBuilder();
            String filePath;
            // On API 29 and up the app's external Documents directory is used. Below that, the
            // path is the external storage root followed by one segment per value in the map,
            // which here is "pelritec".
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File extFilesDir = UserSession.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                    if (extFilesDir != null) {
                        sb.append(extFilesDir.getPath());
                    }
                } else {
                    sb.append(Environment.getExternalStorageDirectory().getPath());
                    for (String key : path.keySet()) {
                        sb.append(File.separator).append(path.get(key));
                    }
                }
            }
            // If storage is not mounted, or the Documents directory is null, filePath is empty.
            // The File constructor then resolves the name against a system-dependent default
            // directory.
            filePath = sb.toString();
            // The file name is the ViewUtils.md5 result for "cid" with ".txt" appended, so every
            // caller that shares this file must build the same name.
            File file = new File(filePath, ViewUtils.md5("cid") + ".txt");
            // With no file, nothing changes and cid keeps its value.
            if (file.exists()) {
                String line;
                List<String> cidList = new ArrayList<>();
                try {
                    fr = new FileReader(file);
                    br = new BufferedReader(fr);
                    // Reading stops at end of file (readLine returns null) or at the first empty
                    // line, so any lines after a blank line are not loaded. For example,
                    // "a\nb\n\nc" loads only a and b.
                    while (!TextUtils.isEmpty(line = br.readLine())) {
                        cidList.add(line);
                    }
                    br.close();
                    fr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cidList.size() > 0) {
                    // List.remove(Object) drops only the first match, so if the cid appears twice
                    // one copy stays in the file.
                    if (cidList.contains(PelriTecMainActivity.cid)) {
                        cidList.remove(PelriTecMainActivity.cid);
                        // When the removed cid was the only entry, the file is deleted instead of
                        // being written empty.
                        if (cidList.size() == 0) {
                            file.delete();
                        } else {
                            try {
                                // FileWriter truncates the file, so the remaining ids are written
                                // back from the list. For example, a, b, c with cid b becomes
                                // "a\nb"-free content "a\nc\n".
                                FileWriter fw = new FileWriter(file);
                                BufferedWriter bw = new BufferedWriter(fw);
                                for (String s : cidList) {
                                    bw.write(s);
                                    bw.newLine();
                                }
                                bw.close();
                                fw.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Returning here leaves cid set, so a later call can try the
                                // removal again.
                                return;
                            }
                        }
                        // The cid is cleared only when it was found in the file and the file was
                        // rewritten. Otherwise it keeps its value.
                        PelriTecMainActivity.cid = "";
                    }
                }
            }
        }
    }

    /**
     * Both fields are cleared every time the shared instance is shown again.
     */
    @Override
    public void onStart() {
        super.onStart();
        phoneEdit.setText("");
        pwdEdit.setText("");
    }

    /**
     * Each call returns one shared instance. Its view references are replaced on every
     * onCreateView.
     */
    public static PelriTecGuestPwdFragment getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PelriTecGuestPwdFragment instance = new PelriTecGuestPwdFragment();
    }
}
