/*
 * Runs a three-page first-launch guide in a horizontal ViewPager2, with three indicator images
 * that track the current page. At start it reads the "isShowGuide" preference and, if it holds
 * "isShow", opens WelcomeActivity and finishes this activity. Otherwise it builds the three guide
 * fragments once, serves them through a FragmentStateAdapter, and highlights the dot for each page
 * the pager selects.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.SharedPreferencesUtil;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.fragment.guide.GuideFragment1;
import com.soldalix.lockforelectricity.view.fragment.guide.GuideFragment2;
import com.soldalix.lockforelectricity.view.fragment.guide.GuideFragment3;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp2_guide_content)
    ViewPager2 guideContentVP2;
    @BindView(R.id.iv_guide_indicator1)
    ImageView indicatorItem1IV;
    @BindView(R.id.iv_guide_indicator2)
    ImageView indicatorItem2IV;
    @BindView(R.id.iv_guide_indicator3)
    ImageView indicatorItem3IV;

    /**
     * Kept as fields by getFragments; the adapter reads the same instances through mFragments.
     */
    private GuideFragment1 mFragment1;
    private GuideFragment2 mFragment2;
    private GuideFragment3 mFragment3;

    /**
     * Source list for the adapter: its index is the page position and its size is the page count.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentStateAdapter mFragmentStateAdapter;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        String isGuideShown = SharedPreferencesUtil.getString(this, "isShowGuide", "");
        // Only an exact "isShow" counts; the default "" or a null both give false, so the guide is
        // shown.
        boolean isShow = (isGuideShown != null && !isGuideShown.isEmpty() && isGuideShown.equals("isShow"));
        if (isShow) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
        guideContentVP2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // getFragments makes new fragment instances on each call, so it is called once here to
        // fill the list.
        mFragments.addAll(getFragments());
        // createFragment hands back the prebuilt instance at that position rather than making a
        // new one, and getItemCount follows the list size of three.
        mFragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        };
        guideContentVP2.setAdapter(mFragmentStateAdapter);

        // Keeps the dots in step with swipes; each selected page index goes to setSelectIndicator.
        guideContentVP2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setSelectIndicator(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Marks the first dot for the pager's starting page, before any page-change callback has
        // fired.
        setSelectIndicator(0);
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        mFragment1 = GuideFragment1.newInstance();
        fragments.add(mFragment1);
        mFragment2 = GuideFragment2.newInstance();
        fragments.add(mFragment2);
        mFragment3 = GuideFragment3.newInstance();
        fragments.add(mFragment3);

        return fragments;
    }

    /**
     * Resets all dots and then highlights the one at position; any position outside 0 to 2 leaves
     * every dot in the normal state.
     */
    private void setSelectIndicator(int position) {
        clearStatus();
        switch (position) {
            case 0:
                indicatorItem1IV.setBackground(getResources().getDrawable(R.drawable.ic_guide_indicator_selected));
                break;
            case 1:
                indicatorItem2IV.setBackground(getResources().getDrawable(R.drawable.ic_guide_indicator_selected));
                break;
            case 2:
                indicatorItem3IV.setBackground(getResources().getDrawable(R.drawable.ic_guide_indicator_selected));
                break;
        }
    }

    /**
     * Sets the normal background on all three dots so that only one can be highlighted at a time.
     */
    private void clearStatus() {
        indicatorItem1IV.setBackground(getResources().getDrawable(R.drawable.ic_guide_indicator_normal));
        indicatorItem2IV.setBackground(getResources().getDrawable(R.drawable.ic_guide_indicator_normal));
        indicatorItem3IV.setBackground(getResources().getDrawable(R.drawable.ic_guide_indicator_normal));
    }

    /**
     * Logs the jump, opens LoginAndRegisterActivity and closes the guide so that back does not
     * return to it.
     */
    private void jump2LoginActivity() {
        LogUtil.i("jump2LoginActivity()");
        openActivity(LoginAndRegisterActivity.class);
        finish();
    }

    /**
     * This screen has no presenter.
     */
    @Override
    protected BasePresenter setPresenter() {
        return null;
    }
}
