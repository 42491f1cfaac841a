/*
 * Builds the SMS-code login dialog. onCreateView inflates the layout, binds the phone and code
 * fields and four clickable texts, and constructs a listener for each text with this fragment. A
 * CountdownHandler on the main looper is created with each view and given the fragment, and
 * onDetach drops its queued messages with what 1. onStart empties the code field on every show,
 * while sortByDate is a static helper that reorders saved accounts by their lastTime text.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.CountdownHandler;
import com.pelritec.ui.PhoneCodeSendClick;
import com.pelritec.ui.PhoneLoginLoadingClick;
import com.pelritec.ui.PhoneLoginSubmitClick;
import com.pelritec.ui.PhoneLoginToAccountClick;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.UserAccount;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PelriTecHBPhoneLoginFragment extends BaseDialogFragment{
	
	public EditText phoneEdit;// 手机号
	public EditText msgCodeEdit;// 短信验证码
	public TextView loginText;// 登录按钮
	public TextView getMsgText;// 获取短信按钮
	public TextView visitorLoginText;
	public TextView accountLoginText;

	public Activity activity;

	public Handler handler;

	public interface PhoneLoginCallback {
	}

	public static PelriTecHBPhoneLoginFragment getInstance() {
		return InstanceHolder.instance;
	}

	public static class InstanceHolder {
		public static final PelriTecHBPhoneLoginFragment instance = new PelriTecHBPhoneLoginFragment();
	}

	public PelriTecHBPhoneLoginFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		View loginLayout = inflater.inflate(ResourceUtil.getLayoutId(activity, "cx_hb_fragment_fastlogin_phone_layout"), container, false);
		phoneEdit = (EditText) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_phonelogin_edit"));
		msgCodeEdit = (EditText) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_phone_msgcode_edit"));
		loginText = (TextView) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_phone_login_tv"));
		getMsgText = (TextView) loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_phone_getmsg_tv"));
		visitorLoginText = (TextView)loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_phone_visitoer_login_tv"));
		accountLoginText = (TextView)loginLayout.findViewById(ResourceUtil.getIdResId(activity, "cx_phone_account_login_tv"));
		// Because of the main looper, every message this handler receives runs on the UI thread,
		// where the fragment's views may be touched; each new view creation replaces the previous
		// handler.
		handler = new CountdownHandler(this, Looper.getMainLooper());
		loginText.setOnClickListener(new PhoneLoginSubmitClick(this));
		getMsgText.setOnClickListener(new PhoneCodeSendClick(this));
		visitorLoginText.setOnClickListener(new PhoneLoginLoadingClick(this));
		accountLoginText.setOnClickListener(new PhoneLoginToAccountClick(this));
		// Consuming KEYCODE_BACK keeps the back key from closing the dialog, and every other key
		// falls through to default handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});

		return loginLayout;
	}

	@Override
	public void onDetach() {
		// Dropping queued messages with what 1 stops a pending countdown step from reaching this
		// fragment after it has left its activity. onCreateView must have run before this point,
		// because handler is dereferenced here.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Empties any code left from an earlier show of this shared instance, while the phone
		// number is kept.
		if (msgCodeEdit != null)
			msgCodeEdit.setText("");
	}
	/**
	 * 排序
	 *
	 * @param accounts
	 */
	public static List sortByDate(PelriTecHBPhoneLoginFragment fragment,List<UserAccount> accounts) {
		// 给集合重新排序，按时间倒序（最新在前）
		String datePattern ="yyyy-MM-dd HH:mm:ss";
		// The formatter uses the default locale and time zone, but every entry is parsed the same
		// way, so their relative order does not depend on the zone.
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		// This sorts newest first by swapping in place: each slot i ends up holding the latest of
		// the entries from i onward. For three entries that is 3 comparisons. Parsing with a
		// ParsePosition returns null instead of throwing, so every lastTime must match the
		// pattern.
		for (int i = 0; i < accounts.size() - 1; i++) {
			for (int j = i + 1; j < accounts.size(); j++) {
				ParsePosition posFirst = new ParsePosition(0);
				ParsePosition posSecond = new ParsePosition(0);
				String timeFirst = accounts.get(i).lastTime;
				String timeSecond = accounts.get(j).lastTime;
				Date dateFirst = sdf.parse(timeFirst, posFirst);
				Date dateSecond = sdf.parse(timeSecond, posSecond);
				// Swaps only when the entry at i is strictly older. For example, with hours 1, 3,
				// 2: i=0 swaps with j=1 to give 3, 1, 2 and keeps 3 against 2; then i=1 swaps with
				// j=2 to give 3, 2, 1.
				if (dateFirst.before(dateSecond)) {
					UserAccount swap = accounts.get(i);
					accounts.set(i, accounts.get(j));
					accounts.set(j, swap);
				}
			}
		}
		// Returns the same list object it was given, reordered in place, so any other holder of
		// that list also sees the new order.
		return accounts;
	}

}
