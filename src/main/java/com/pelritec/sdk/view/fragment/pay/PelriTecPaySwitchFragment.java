/*
 * Shows an order summary and a grid of payment channels for the user to choose from. onCreateView
 * reads the pay info and rebate from the fragment arguments. It fills the goods line and the total
 * price, then gives a resource string array of channel entries, with the rebate, to
 * PayIconAdapter. Item clicks and the close button go to listeners that receive this fragment,
 * whose public fields hold the views and the pay data.
 */
package com.pelritec.sdk.view.fragment.pay;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.ui.BaseFragment;
import com.pelritec.ui.PayIconAdapter;
import com.pelritec.ui.PaySwitchBackClickListener;
import com.pelritec.ui.PaySwitchItemClickListener;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.SobotStringUtils;

public class PelriTecPaySwitchFragment extends BaseFragment {
    // 所在的Activity.
    public FragmentActivity activity;

    // 支付参数.
    public PelriTecPayInfo payInfo;
    public int rebate;

    public ImageView closeButton;
    public TextView billText;
    public TextView sumMoneyText;
    public GridView cpList;

    // 是否处于支付过程中.
    public boolean isPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "ly_fragment_pay_switch_layout"), container, false);
        activity = getActivity();
        // 获取支付信息.
        Bundle bundle = getArguments();
        // Without arguments payInfo stays null, but it is used below with no check, so callers
        // must always supply arguments with an "info" entry.
        if (bundle != null) {
            payInfo = (PelriTecPayInfo) bundle.getSerializable("info");
            // rebate falls back to -1 when the key is absent, and the value is passed as is to the
            // adapter.
            rebate = bundle.getInt("rebate", -1);
        }

        // Find views.
        closeButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "ly_pay_close"));
        billText = (TextView) view.findViewById(ResourceUtil.getId(activity, "ly_pay_bill_text"));
        sumMoneyText = (TextView) view.findViewById(ResourceUtil.getId(activity, "ly_pay_sum_money"));
        cpList = (GridView) view.findViewById(ResourceUtil.getId(activity, "ly_pay_cp_list"));

        // 渠道列表关闭按钮事件.
        closeButton.setOnClickListener(new PaySwitchBackClickListener(this));
        // 订单信息.
        int priceFen = payInfo.getMoney();
        // Builds "name × count"; for example, goods "Gem" with count 3 gives "Gem × 3".
        StringBuilder billSB = new StringBuilder();
        billSB.append(payInfo.getGoodsName());
        billSB.append(" × ");
        billSB.append(payInfo.getCount());
        billText.setText(String.valueOf(billSB));
        // Money is held in fen, so dividing by 100f gives yuan. For example, 1990 becomes 19.9 and
        // is shown after a yuan sign and a space.
        float priceYuan = priceFen / 100f;
        sumMoneyText.setText(SobotStringUtils.newBuilder("\u00A5 ").append(priceYuan).toString());
        // 选项列表显示.
        Resources resource = getResources();
        String[] text = resource.getStringArray(ResourceUtil.getArrayId(activity, "ly_pay_switch_cp_list"));
        PayIconAdapter adapter = new PayIconAdapter(activity, text, rebate);
        cpList.setAdapter(adapter);
        cpList.setOnItemClickListener(new PaySwitchItemClickListener(this));

        return view;
    }
}
