/*
 * Shows an about screen with the installed version name and offers two actions: going back, and
 * opening GuideActivity. Views are bound by Butter Knife before initComponent reads versionText.
 */
package com.altafen.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.version_text)
    TextView versionText;
    @BindView(R.id.welcome_layout)
    LinearLayout welcomeLayout;

    @Override
    protected int initContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initComponent() {
        try {
            // Looks up this package's own PackageInfo; the lookup can throw NameNotFoundException,
            // caught below so the label simply keeps its layout text.
            String verName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            // Prefixes a v, so version name 1.2 is shown as v1.2.
            versionText.setText("v" + verName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No data to load; the hook is left empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }


    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }


    @OnClick(R.id.welcome_layout)
    public void welcome() {
        // Launches the guide screen with the string extra type set to about.
        Intent intent = new Intent();
        intent.setClass(AboutActivity.this, GuideActivity.class);
        intent.putExtra("type", "about");
        startActivity(intent);
    }
}
