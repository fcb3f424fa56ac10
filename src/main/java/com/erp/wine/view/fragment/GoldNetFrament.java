/*
 * Shows an account page fragment built from ex_gold_net. The settings button checks login state
 * through UserCenterHelp and either starts a login or opens MyCenterActivity. A set of click
 * listeners gate each account page on AppVariable.INSTANCE.getECUserInfo(): with no EC user they
 * start LoginActivity for result with request code 1, otherwise they open their page.
 * onActivityResult handles that request code and, on result code 1, reruns initUserInfo. The
 * logout listener clears the EC user info after a confirm dialog and then reruns initUserInfo too.
 */
package com.erp.wine.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.ExMyAccountActivity;
import com.erp.wine.view.ExMyAttendance;
import com.erp.wine.view.ExMyGoodsActivity;
import com.erp.wine.view.ExMyMessages;
import com.erp.wine.view.ExMyOrders;
import com.erp.wine.view.ExSuggestActivity;
import com.erp.wine.view.LoginActivity;

import nd.erp.android.util.ToastHelper;

public class GoldNetFrament extends Fragment {
    private View rootView;
    private EnUserInfo userInfo;
    private ImageButton ibtn_mySetting;

    /**
     * True until the first onResume finishes, so that first resume skips initComponents, which
     * onCreateView has just called.
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.ex_gold_net, container, false);
        findComponents();
        initComponents();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first, such as coming back from an activity this fragment opened,
        // runs initComponents again.
        if (!isFirstLoad)
            initComponents();

        isFirstLoad = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the one startLoginActivity uses, is handled. Result code 1
        // refreshes user info, and any other request or result code is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    initUserInfo();
                }
                break;
        }
    }

    private void findComponents() {
        ibtn_mySetting = (ImageButton)rootView.findViewById(R.id.ibtn_mySetting);
        UserCenterHelp.checkUserLogin(ibtn_mySetting);

        ibtn_mySetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Login state is read at tap time, not when the listener is set, so a login done
                // elsewhere takes effect on the next tap.
                if (!UserCenterHelp.checkUserLogin())
                    UserCenterHelp.checkAndLogin(getActivity());
                else
                    startActivity(new Intent(getActivity(), MyCenterActivity.class));
            }
        });
    }

    private void initComponents() {
    }

    private void initUserInfo() {
    }

    private void startLoginActivity() {
        // Request code 1 ties this launch to onActivityResult, which refreshes user info when
        // LoginActivity returns result code 1.
        startActivityForResult(new Intent(getActivity().getBaseContext(), LoginActivity.class), 1);
    }

    /****************listener****************/
    private View.OnClickListener onMyOrderClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Every listener below repeats this gate: with no EC user info the tap goes to login
            // instead of the listener's own page or action.
            if (AppVariable.INSTANCE.getECUserInfo() == null) {
                startLoginActivity();
            } else {
                Intent intent = new Intent(rootView.getContext(), ExMyGoodsActivity.class);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener onAllOrdersClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (AppVariable.INSTANCE.getECUserInfo() == null) {
                startLoginActivity();
            } else {
                Intent intent = new Intent(rootView.getContext(), ExMyOrders.class);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener onMyMessageClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (AppVariable.INSTANCE.getECUserInfo() == null) {
                startLoginActivity();
            } else {
                Intent intent = new Intent(rootView.getContext(), ExMyMessages.class);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener onMyAccountClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (AppVariable.INSTANCE.getECUserInfo() == null) {
                startLoginActivity();
            } else {
                Intent intent = new Intent(rootView.getContext(), ExMyAccountActivity.class);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener onMySuggestClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (AppVariable.INSTANCE.getECUserInfo() == null) {
                startLoginActivity();
            } else {
                Intent intent = new Intent(rootView.getContext(), ExSuggestActivity.class);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener onExitClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (AppVariable.INSTANCE.getECUserInfo() == null) {
                startLoginActivity();
            } else {
                // Logout asks for confirmation first. The negative button has a null listener, so
                // tapping it only closes the dialog.
                new AlertDialog.Builder(rootView.getContext()).setTitle("确认").setMessage("您确定注销账号吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The user info is cleared before initUserInfo runs, so that
                                // refresh sees the logged-out state.
                                AppVariable.INSTANCE.cleanECUserInfo();
                                initUserInfo();
                                ToastHelper.displayToastLong(getActivity(), "注销成功");
                            }
                        }).setNegativeButton("否", null).show();
            }
        }
    };

    private View.OnClickListener onAttendanceClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (AppVariable.INSTANCE.getECUserInfo() == null) {
                startLoginActivity();
            } else {
                Intent intent = new Intent(rootView.getContext(), ExMyAttendance.class);
                startActivity(intent);
            }
        }
    };

}
