/*
 * First guide page. It inflates guide_view_1 and fills its two bound labels with the map-display
 * title and detail strings from resources. It keeps no data and uses no presenter.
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

public class GuideFragment1 extends BaseFragment {
    @BindView(R.id.acb_guide_view1_text1)
    AppCompatTextView guideLabel1ACT;
    @BindView(R.id.acb_guide_view1_text2)
    AppCompatTextView guideLabel2ACT;

    /**
     * Attaches an empty arguments Bundle, so getArguments is non-null.
     */
    public static GuideFragment1 newInstance() {
        GuideFragment1 guideFragment1 = new GuideFragment1();
        Bundle args = new Bundle();
        guideFragment1.setArguments(args);
        return guideFragment1;
    }

    @Override
    public int setLayoutId() {
        return R.layout.guide_view_1;
    }

    @Override
    public void initView(View view) {
        // Both labels must already be bound here, or setText would be called on a null field.
        guideLabel1ACT.setText(UiUtils.getString(R.string.GuideView_Label_MapShow));
        guideLabel2ACT.setText(UiUtils.getString(R.string.GuideView_Label_MapShowDetail));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
