/*
 * Runs a question-and-answer screen with two tabs, each a fragment held in a ViewPager, plus a
 * search box. initComponent builds the fragment list and the tab navigator in the same order as
 * the tab titles, so tab i always shows fragment i, and ViewPagerHelper keeps the indicator and
 * the pager in step while swiping. Pressing Enter in the search box hides the keyboard, stores the
 * trimmed text in searchContext and calls search. search either warns on empty input or opens the
 * search screen, passing the text as the "text" extra. Click handlers close this screen or open
 * ToQuestionActivity.
 */
package com.altafen.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.fragment.AllQuestionFragment;
import com.altafen.fragment.MyQuestionFragment;
import com.altafen.utils.IToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

//问答
public class QuestionAndAnswerActivity extends BaseActivity {


    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.question)
    ImageView question;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toQuestion)
    LinearLayout toQuestion;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;


    /**
     * Trimmed search input, written by the Enter-key listener just before search() reads it.
     */
    private String searchContext;
    private List<Fragment> fragmentList;
    private ViewPagerAdapter mViewPagerAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Tab labels. Their order must match fragmentList, because the navigator adapter and the pager
     * adapter are both indexed by position.
     */
    private String[] tabTitle = new String[]{"全部问答", "我的问答"};

    @BindView(R.id.home_search_layout)
    RelativeLayout homeSearchLayout;

    @Override
    protected int initContentView() {
        return R.layout.activity_question_and_answer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComponent() {

        titleText.setText(R.string.question_and_answer);

        // The order of adds here sets the page positions: 0 is AllQuestionFragment and 1 is
        // MyQuestionFragment.
        fragmentList = new ArrayList<>();
        AllQuestionFragment allQuestionFragment= new AllQuestionFragment();
        fragmentList.add(allQuestionFragment);

        MyQuestionFragment myQuestionFragment = new MyQuestionFragment();
        fragmentList.add(myQuestionFragment);

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle), viewPager));
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Draws the simple_splitter drawable only between tabs, not at the ends, inset by 10 dp
        // converted to pixels for this screen's density.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 10));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Forwards page scroll events to the indicator so that swiping the pager moves the tab
        // highlight. Tab clicks reach the pager through the adapter, which was given viewPager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        searchEditText.setEnabled(true);
    }

    @Override
    protected void addListener() {

        searchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Acts only on the key-down of Enter, so one press runs one search instead of two
                // (down and up).
                if (keyCode == event.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN ) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard through the focused view's window token before the
                    // search screen opens.
                    imm.hideSoftInputFromWindow(
                            QuestionAndAnswerActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    searchContext = searchEditText.getText().toString().trim();
                    search();
                }
                // Returning false leaves the key event unconsumed, so the EditText still applies
                // its own default handling of Enter.
                return false;
            }
        });

    }

    private void search() {

        // Input that trims to an empty string, such as "   ", shows a toast and starts nothing.
        // Otherwise the text goes to the search screen under the "text" key, which that screen
        // reads back with getStringExtra.
        if (TextUtils.isEmpty(searchContext)) {
            IToast.makeText(QuestionAndAnswerActivity.this, "请输入内容");
        } else {

            Intent intent = new Intent(QuestionAndAnswerActivity.this, QuestionAndAnswerSearchActivity.class);
            intent.putExtra("text",searchContext);
            startActivity(intent);
        }
    }

    /**
     * A click on back_layout finishes this activity, and a click on toQuestion opens
     * ToQuestionActivity.
     */
    @OnClick({R.id.back_layout, R.id.toQuestion})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.toQuestion:
                startActivity(new Intent(this, ToQuestionActivity.class));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
