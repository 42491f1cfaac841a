/*
 * Shows the entry screen with three buttons: visitor play, registration and account login.
 * Registration and login only ask the host activity to switch screens. Visitor play posts a
 * request to PelriTecConstant.visitorUrl while a loading dialog is up. When it succeeds, the
 * returned user goes to the activity, which then moves on to the welcome screen. When it fails,
 * the server message is shown as a toast.
 */
package com.pelritec.sdk.view.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.ui.AccountApiClient;
import com.pelritec.ui.AuthResultHandler;
import com.pelritec.ui.BaseFragment;
import com.pelritec.ui.HttpClient;
import com.pelritec.ui.LoadingDialog;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.ResultCallback;
import com.pelritec.ui.ToastUtil;

/**
 * Entry screen offering visitor play, registration and account login. Every click handler casts
 * the host to PelriTecMainActivity, so this fragment only works inside that activity.
 */
public class PelriTecFastJoinFragment1 extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the view to the
        // container.
        View fastJoinView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),"ly_fragment_fast_join_layout"),container,false);
        //快速play
        View fastJoinButton = fastJoinView.findViewById(ResourceUtil.getId(getActivity(),"ly_fast_join_btn"));
        //注册
        View signButton = fastJoinView.findViewById(ResourceUtil.getId(getActivity(),"ly_fast_join_sign"));
        View loginButton = fastJoinView.findViewById(ResourceUtil.getId(getActivity(),"ly_fast_join_login"));

        //快速play
        fastJoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, which blocks further taps until a response
                // arrives. Only onResult dismisses it.
                final LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(getActivity());
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public void onResult(PelriTecResult result, Bundle data) {
                        // Dismissing comes before the activity check, so the dialog closes on
                        // every path, including the early return.
                        loadingDialog.dismiss();
                        // A fragment that left its activity while the request ran has no screen
                        // to go on to.
                        if (getActivity() == null) {
                            return;
                        }
                        // updateUser runs before the welcome screen opens, so that screen already
                        // sees the new user.
                        if(result.isOK()){
                            ((PelriTecMainActivity)getActivity()).updateUser(result,data);
                            ((PelriTecMainActivity)getActivity()).goToWelcomeFragment(PelriTecWelcomeFragment.GOTO_GAME_TYPE.LOGIN_USER);
                        }else{
                            // On failure the screen stays where it is and the user can tap again.
                            ToastUtil.showToast(getActivity(),result.getMsg());
                        }
                    }
                };
                // A single shared client instance, reached through its holder class. The same
                // object is also handed to the response handler below.
                final AccountApiClient client = AccountApiClient.InstanceHolder.instance;
                Bundle requestParams = new Bundle();
                // The common parameters are added first. Because Bundle.putString replaces an
                // existing key, a common "deviceType" entry would be overwritten by the value on
                // the next line.
                client.addCommonParams(requestParams);
                requestParams.putString("deviceType", "1");
                // Each tap builds a new HttpClient. Nothing is kept between requests.
                HttpClient httpClient = new HttpClient();
                // resultCallback is wired to the response only through the AuthResultHandler built
                // here.
                httpClient.post(PelriTecConstant.visitorUrl, requestParams, new AuthResultHandler(client, resultCallback));
            }
        });

        //注册
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((PelriTecMainActivity)getActivity()).goToSignInFragment();
            }
        });

        //登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PelriTecMainActivity)getActivity()).goToAccountLoginFragment(false);
            }
        });

        return fastJoinView;
    }
}
