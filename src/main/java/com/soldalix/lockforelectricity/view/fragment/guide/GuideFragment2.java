/*
 * Second guide page. It inflates guide_view_2 and sets its two bound labels to the
 * community-service title and detail strings from resources. It keeps no data and uses no
 * presenter.
 */
package com.soldalix.lockforelectricity.view.fragment.guide;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.UiUtils;

public class GuideFragment2 extends BaseFragment {
    @BindView(R.id.acb_guide_view2_text1)
    AppCompatTextView guideLabel1ACT;
    @BindView(R.id.acb_guide_view2_text2)
    AppCompatTextView guideLabel2ACT;

    /**
     * Attaches an empty arguments Bundle, so getArguments is non-null.
     */
    public static GuideFragment2 newInstance() {
        GuideFragment2 guideFragment2 = new GuideFragment2();
        Bundle args = new Bundle();
        guideFragment2.setArguments(args);
        return guideFragment2;
    }

    @Override
    public int setLayoutId() {
        return R.layout.guide_view_2;
    }

    @Override
    public void initView(View view) {
        // Both labels must already be bound here, or setText would be called on a null field.
        guideLabel1ACT.setText(UiUtils.getString(R.string.Guide_Label_CommunityService));
        guideLabel2ACT.setText(UiUtils.getString(R.string.Guide_Label_CommunityServiceDetail));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
