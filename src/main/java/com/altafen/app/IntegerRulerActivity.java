package com.altafen.app;

import com.altafen.utils.Address;

/**
 * 积分规则页面：与学分规则页面相同，只是标题和网址不同
 */
public class IntegerRulerActivity extends GradeRuleActivity {

    @Override
    protected void initComponent() {
        titleText.setText("积分规则");
        webView.loadUrl(Address.INTEGERAL_RULE);
    }
}
