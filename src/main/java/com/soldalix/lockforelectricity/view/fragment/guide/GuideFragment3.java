/*
 * Last guide page. It sets two labels and a button caption from string resources, and the button
 * closes the guide. A click stores the isShowGuide flag through SharedPreferencesUtil, starts
 * WelcomeActivity, then finishes the host activity. Because of that order, the flag is written
 * before the guide screen goes away.
 */
package com.soldalix.lockforelectricity.view.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.SharedPreferencesUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.view.activity.WelcomeActivity;

public class GuideFragment3 extends BaseFragment {
    @BindView(R.id.acb_guide_view3_text1)
    AppCompatTextView guideLabel1ACT;
    @BindView(R.id.acb_guide_view3_text2)
    AppCompatTextView guideLabel2ACT;
    @BindView(R.id.acb_guide_view3_immediateExperience_btn)
    TextView immediateExperienceBtnACB;

    /**
     * Attaches an empty arguments Bundle, so getArguments is non-null.
     */
    public static GuideFragment3 newInstance() {
        GuideFragment3 guideFragment3 = new GuideFragment3();
        Bundle args = new Bundle();
        guideFragment3.setArguments(args);
        return guideFragment3;
    }

    @Override
    public int setLayoutId() {
        return R.layout.guide_view_3;
    }

    @Override
    public void initView(View view) {
        guideLabel1ACT.setText(UiUtils.getString(R.string.Guide_Label_InformationNotice));
        guideLabel2ACT.setText(UiUtils.getString(R.string.Guide_Label_InformationNoticeDetail));
        immediateExperienceBtnACB.setText(UiUtils.getString(R.string.Guide_Label_ImmediateExperience));
        // A click can arrive after the fragment has left its activity, when getActivity returns
        // null. In that case it returns without writing the flag or navigating.
        immediateExperienceBtnACB.setOnClickListener(clickedView -> {
            if (null == getActivity()) return;
            // 标记已看过向导
            SharedPreferencesUtil.putString(getActivity(),"isShowGuide","isShow");
            startActivity(new Intent(getActivity(),WelcomeActivity.class));
            // Finishing the host removes the guide from the back stack, so pressing Back in
            // WelcomeActivity does not return here.
            getActivity().finish();
        });
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
