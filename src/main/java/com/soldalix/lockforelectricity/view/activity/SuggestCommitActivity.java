/*
 * Lets the user type a suggestion and send it with the login token through
 * SelfPresenterImpl.addAdvice. initView sets the title, click listeners and a grid whose only
 * entry is an add-picture image, and onCreate hides that grid. The commit button refuses empty
 * text, shows a progress dialog and sends the request; statusChange hides the dialog and either
 * clears the input on success or shows the server's message.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.GridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for both the back and commit buttons, so onClick tells
 * them apart by view id.
 */
public class SuggestCommitActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements View.OnClickListener, IViewCallback {

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;

    @BindView(R.id.tv_topBar_title)
    TextView topTitleTV;

    @BindView(R.id.et_self_suggestViw_content)
    EditText suggestContentET;

    @BindView(R.id.gv_self_suggestView_suggestPictures)
    GridView suggestPicturesGV;

    @BindView(R.id.acb_self_suggestViw_commitBtn)
    AppCompatButton commitSuggestBtnACB;


    /**
     * Drawable ids shown by the grid adapter, one add-picture image.
     */
    private List<Integer> imagesId = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grid is hidden, so the add-picture entry from initView is not shown.
        suggestPicturesGV.setVisibility(View.GONE);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_suggest_commit;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        topTitleTV.setText(UiUtils.getString(R.string.SelfView_Label_Suggestion));
        backBtnIV.setOnClickListener(this);
        commitSuggestBtnACB.setOnClickListener(this);
        //目前仅仅放置一张添加图片的图片
        imagesId.add(R.drawable.ic_suggest_commit_pic_add);


        //添加适配器
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this,imagesId);
        suggestPicturesGV.setAdapter(gridViewAdapter);
    }
    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_topBar_backBtn:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                CommonUtils.hideInputSoftKey(suggestContentET, this);
                finish();
                break;

            case R.id.acb_self_suggestViw_commitBtn:
                String suggestionContent = suggestContentET.getText().toString();
                // Empty input shows a toast and sends nothing.
                if (CommonUtils.isEmptyString(suggestionContent)){
                    showToast("请输入你的宝贵意^_^");
                    return;
                }
                sendPutSuggestionStrCmd(suggestionContent);
                break;
        }
    }

    private void sendPutSuggestionStrCmd(String suggestionContentStr) {
        showCenterProgressDialog(true);
        // The progress dialog shown just before is hidden by statusChange or showNetworkError.
        mPresenter.addAdvice(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, suggestionContentStr);
    }

    @Override
    public void statusChange(int type, String callbackInterfaceName, Object data) {
        // Only answers to addAdvice are handled; any other interface name just hides the progress
        // dialog.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("addAdvice", callbackInterfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                showToast("您的宝贵意见已经成功提交^_^");
                clearView();
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    private void clearView() {
        // Clearing the text keeps the screen open, ready for another suggestion.
        suggestContentET.setText("", TextView.BufferType.NORMAL);
    }

    @Override
    public void showNetworkError(String networkErrorMsg) {
        showCenterProgressDialog(false);
        showToast(networkErrorMsg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
