/*
 * Shows the renter information screen, whose only behavior is leaving it: the back button and the
 * hardware back key both open FamilyManageActivity and finish this activity.
 */
package com.erp.wine.owner.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.erp.wine.R;

/**
 * 承租人信息窗体
 */
public class RenterInfoActivity extends Activity {
    private static String TAG = "RenterInfoActivity";
    private Intent intent;
    private ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renter_info);
        findComponent();
        initComponentListener();
    }

    private void findComponent() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
    }

    private void initComponentListener() {
        btnBack.setOnClickListener(btnBack_OnClickListener);
    }

    private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the family management screen explicitly instead of relying on the back stack;
            // finish then removes this screen from it.
            intent = new Intent(getBaseContext(), FamilyManageActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnResult = false;
        switch (keyCode) {
        // The back key is consumed (the method returns true), so the default back handling does
        // not run alongside the explicit navigation; other keys get the default handling.
        case KeyEvent.KEYCODE_BACK:
            intent = new Intent(getBaseContext(), FamilyManageActivity.class);
            startActivity(intent);
            finish();
            returnResult = true;
            break;
        default:
            returnResult = super.onKeyDown(keyCode, event);
            break;
        }
        return returnResult;
    }
}
