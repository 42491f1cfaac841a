/*
 * Shows a dialog that lists saved accounts, one grid row per AccountEntry with a one-based label,
 * the user name and a creation time built from the entry's timestamp. A single shared instance
 * comes from getInstance. setData stores the list and the OnOptionListener in static fields, and
 * must run before onCreateView, because the adapter reads the list as soon as it is attached.
 * onCreateView wires login-button and row clicks to listeners that receive this dialog, schedules
 * a DismissFastJoinTask for 200 ms later and swallows the back key.
 */
package com.pelritec.game.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelritec.game.interf.OnOptionListener;
import com.pelritec.ui.AccountClickListener;
import com.pelritec.ui.AccountEntry;
import com.pelritec.ui.AccountItemClickListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.DismissFastJoinTask;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.ThreadPoolManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Context 帐号列表
 * @Description 显示帐号列表
 */
public class AccountListFramentDialog extends BaseDialogFragment {

	public Activity activity;
	public GridView gridView;
	public Button loginButton;
	/**
	 * Static, so the list is shared by every instance of this class and outlives any one dialog;
	 * each setData call overwrites it.
	 */
	public static List<AccountEntry> accountList;
	public static OnOptionListener listener;
	public AccountAdapter adapter;

	/**
	 * Always returns the same fragment object.
	 */
	public static AccountListFramentDialog getInstance() {
		return InstanceHolder.instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		int resId = ResourceUtil.getLayoutId(activity, "cx_fragment_account_layout");
		View baseView = inflater.inflate(resId, container, false);
		resId = ResourceUtil.getId(activity, "cx_account_list");
		gridView = (GridView) baseView.findViewById(resId);
		resId = ResourceUtil.getId(activity, "cx_account_login");
		loginButton = (Button) baseView.findViewById(resId);

		DismissFastJoinTask dismiss = new DismissFastJoinTask(this);
		// The task is handed to the scheduled executor rather than run inline, and starts 200 ms
		// after this call returns control.
		ThreadPoolManager.instance.getScheduledExecutor().schedule(dismiss, 200,
			TimeUnit.MILLISECONDS);
		adapter = new AccountAdapter();
		loginButton.setOnClickListener(new AccountClickListener(this));
		gridView.setOnItemClickListener(new AccountItemClickListener(this));
		gridView.setAdapter(adapter);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
				// 屏蔽返回键
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		return baseView;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public class AccountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return accountList.size();
		}

		@Override
		public Object getItem(int position) {
			return accountList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			int resId = 0;
			if (convertView == null) {
				holder = new ViewHolder();
				resId = ResourceUtil.getLayoutId(activity, "ly_list_item");
				convertView = LayoutInflater.from(activity).inflate(resId, null);
				resId = ResourceUtil.getId(activity, "tv_account");
				holder.accountText = (TextView) convertView.findViewById(resId);
				resId = ResourceUtil.getId(activity, "tv_content");
				holder.contentText = (TextView) convertView.findViewById(resId);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AccountEntry entry = accountList.get(position);
			// Labels count from one, so position 2 with uname "abc" reads 账号3：abc.
			String text = SobotStringUtils.newBuilder("账号").append(position + 1).append("：").
				append(entry.uname).toString();
			holder.accountText.setText(text);

			// ts is taken as seconds: appending "000" as text turns ts 1700 into 1700000
			// milliseconds before formatting in the device's default time zone. A ts that does not
			// parse as a long throws NumberFormatException.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
				format(Long.valueOf(entry.ts + "000"));
			text = SobotStringUtils.newBuilder("创建时间：").append(time).toString();
			holder.contentText.setText(text);

			return convertView;
		}

		public class ViewHolder {
			public TextView accountText;
			public TextView contentText;
		}
	}

	public void setData(List<AccountEntry> accountData,
		OnOptionListener optionListener) {
		accountList = accountData;
		listener = optionListener;
	}

	/**
	 * The JVM initializes this holder class, and so constructs the instance, only when getInstance
	 * first reads the field.
	 */
	public static class InstanceHolder {
		public static final AccountListFramentDialog instance = new AccountListFramentDialog();
	}
}
