/*
 * Starts the app by wiring the Home, History and Settings buttons to one handler, which swaps the
 * matching fragment into R.id.container and passes the button's text as its title. It records the
 * first-start time once and shows Home on a fresh start. While the "agree" preference is false, it
 * also shows the privacy dialog.
 */
package com.galrivia.translatecnen.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galrivia.translatecnen.fragment.HistoryFragment;
import com.galrivia.translatecnen.fragment.HomeFragment;
import com.galrivia.translatecnen.fragment.SettingsFragment;
import com.galrivia.translatecnen.tools.SharedPreferencesHelper;
import com.galrivia.translatecnen.tools.ToolsHelper;
import com.galrivia.translatecnen.view.SelfDialog;
import com.galrivia.translatecnlo.R;

/**
 * The launcher: a container for the three screens and a button for each, Home first. Until the
 * privacy notice is agreed it is shown at every start.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private SelfDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);

        SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "data");
        // 0 means the key was never written, so only the very first start stores its time and
        // later starts leave it alone; ToolsHelper.isUsedMoreThanTenMinutes measures from this
        // value.
        if (helper.getLong(ToolsHelper.FIRST_TIME, 0) == 0) {
            helper.put(ToolsHelper.FIRST_TIME, System.currentTimeMillis());
        }
        // After a recreation the fragment manager restores whichever screen was showing, so Home
        // is pushed only on a fresh start.
        if (savedInstanceState == null) {
            onClick(findViewById(R.id.btn_home));
        }
        if (!helper.getBoolean("agree", false)) {
            showPrivacyDialog(helper);
        }
    }

    @Override
    public void onClick(View v) {
        // Every view registered here is a Button, so the cast holds; for example, the History
        // button's label becomes the History screen's title.
        String title = ((Button) v).getText().toString();
        Fragment fragment;
        switch (v.getId()) {
            case R.id.btn_history:
                fragment = HistoryFragment.newInstance(title);
                break;
            case R.id.btn_settings:
                fragment = SettingsFragment.newInstance(title);
                break;
            // btn_home lands here, and so does any other id.
            default:
                fragment = HomeFragment.newInstance(title);
                break;
        }
        // replace drops the previous screen, and with no back-stack entry, Back leaves the
        // activity instead of returning to that screen.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void showPrivacyDialog(final SharedPreferencesHelper helper) {
        privacyDialog = new SelfDialog(this);
        privacyDialog.setTitle(getString(R.string.privacy_title));
        privacyDialog.setMessage(getString(R.string.privacy_message));
        privacyDialog.setYesOnclickListener(getString(R.string.yes), new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                helper.put("agree", true);
                privacyDialog.dismiss();
            }
        });
        privacyDialog.setNoOnclickListener(getString(R.string.no), new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Nothing is stored on refusal, so the dialog returns at the next start and
                // ToolsHelper.canOpenAD stays false.
                privacyDialog.dismiss();
            }
        });
        privacyDialog.show();
    }
}
