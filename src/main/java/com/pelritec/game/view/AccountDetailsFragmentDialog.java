/*
 * Shows a dialog that lists the roles of a game account, one grid cell per StringPair, with the
 * pair's first value after the 角色 label and its second after the 区服 label. The caller passes in
 * the list, a Bundle and an OnOptionListener through setGameData before the view is built.
 * onCreateView then inflates the layout and wires the back image and the login button to cancel
 * and confirm listeners that receive this dialog. It also attaches DetailsAdapter, which reads the
 * list whenever the grid lays out.
 */
package com.pelritec.game.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.game.interf.OnOptionListener;
import com.pelritec.ui.AccountCancelListener;
import com.pelritec.ui.AccountConfirmListener;
import com.pelritec.ui.BaseDialogFragment;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SobotStringUtils;
import com.pelritec.ui.StringPair;

import java.util.List;

/**
 * @Context 详情页面
 */
public class AccountDetailsFragmentDialog extends BaseDialogFragment {
	public Activity activity;
	public GridView gridView;
	/**
	 * The adapter reads this list directly, so it must be non-null by the time gridView.setAdapter
	 * runs; otherwise getCount throws NullPointerException.
	 */
	public List<StringPair> gameData;
	public DetailsAdapter adapter;
	public Button loginButton;
	public ImageView backButton;
	/**
	 * bundle and listener are only stored; nothing in this class reads them.
	 */
	public Bundle bundle;
	public OnOptionListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		int resId = ResourceUtil.getLayoutId(activity, "cx_fragment_details_layout");
		View baseView = inflater.inflate(resId, container, false);
		resId = ResourceUtil.getId(activity, "cx_fragment_details_back");
		backButton = (ImageView) baseView.findViewById(resId);
		resId = ResourceUtil.getId(activity, "cx_fragment_details_list");
		gridView = (GridView) baseView.findViewById(resId);
		resId = ResourceUtil.getId(activity, "cx_fragment_details_login");
		loginButton = (Button) baseView.findViewById(resId);

		// Each listener receives this dialog instance as its only context from here.
		backButton.setOnClickListener(new AccountCancelListener(this));
		adapter = new DetailsAdapter();
		gridView.setAdapter(adapter);
		// A transparent selector hides the grid's default press and selection highlight on cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		loginButton.setOnClickListener(new AccountConfirmListener(this));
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

	public void setGameData(List<StringPair> gameData, Bundle bundle,
		OnOptionListener listener) {
		this.gameData = gameData;
		this.bundle = bundle;
		this.listener = listener;
	}

	public class DetailsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gameData.size();
		}

		@Override
		public Object getItem(int position) {
			return gameData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so they change if gameData is reordered or edited.
			return position;
		}

		@Override
		public View getView(int position, View convertView,
			ViewGroup parent) {
			ViewHolder holder = null;
			int resId = 0;
			// A row is inflated, and its two TextViews cached in a ViewHolder tag, only when the
			// grid has no old row to recycle; otherwise the cached holder is reused, which avoids
			// repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				resId = ResourceUtil.getLayoutId(activity, "cx_list_details");
				// Inflating with a null parent means the row root's layout_ attributes are not
				// resolved against the GridView.
				convertView = LayoutInflater.from(activity).inflate(resId, null);
				resId = ResourceUtil.getId(activity, "tv_roleName");
				holder.roleNameText = (TextView) convertView.findViewById(resId);
				resId = ResourceUtil.getId(activity, "tv_zoneName");
				holder.zoneNameText = (TextView) convertView.findViewById(resId);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StringPair entry = gameData.get(position);
			// Numbering is one-based: position 0 whose first value is "A" shows 角色1：A.
			String text = SobotStringUtils.newBuilder("角色").append(position + 1).append("：").
				append(entry.first).toString();
			holder.roleNameText.setText(text);
			text = SobotStringUtils.newBuilder("区服：").append(entry.second).toString();
			holder.zoneNameText.setText(text);
			return convertView;
		}

		public class ViewHolder {
			public TextView roleNameText;
			public TextView zoneNameText;
		}
	}
}
