/*
 * Lets the user change their nickname. The current name comes from the launching intent and is
 * shown in an editable field, and the top-bar finish button checks the edited text before asking
 * SelfPresenterImpl to save it under the key "nickName". The presenter answers through
 * statusChange or showNetworkError, and both close the progress dialog. On success the new name
 * goes back to the caller as the activity result and the screen closes. newNameStr is shared
 * between the click handler and the callback, so the result carries whatever it held when the last
 * request was sent.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

import java.util.Objects;

public class ModifyUserNameActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements IViewCallback {

    //顶部标题布局相关
    @BindView(R.id.include_modify_user_name_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleTV;
    @BindView(R.id.tv_topBar_rightBtn)
    TextView finishBtnTV;

    //输入新名称布局
    @BindView(R.id.acet_modify_user_name_inputName)
    AppCompatEditText inputNewNameACET;

    /**
     * Stays empty when the intent has no extras; compared with the edited text so an unchanged
     * name is not sent.
     */
    private String oldNameStr = "";
    /**
     * Written on every finish click and read again in statusChange to build the result intent.
     */
    private String newNameStr = "";

    @Override
    protected void init() {
        Bundle getBundle = getIntent().getExtras();
        if (getBundle != null) {
            oldNameStr = getBundle.getString("sendCurUserName");
        }
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        titleTV.setText(UiUtils.getString(R.string.UserInfoView_Label_Name));
        finishBtnTV.setText(UiUtils.getString(R.string.ModifyView_Label_Finish));

        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));

        finishBtnTV.setVisibility(View.VISIBLE);

        // Fills the field with the name that init read from the intent.
        inputNewNameACET.setText(oldNameStr);

        backBtnIV.setOnClickListener(v -> {
            CommonUtils.hideInputSoftKey(inputNewNameACET, this);
            finish();
        });

        finishBtnTV.setOnClickListener(v -> {
            // Trimming comes first, so "  Tom  " is sent as "Tom" and a field holding only spaces
            // counts as empty.
            newNameStr = Objects.requireNonNull(inputNewNameACET.getText()).toString().trim();
            if (CommonUtils.isEmptyString(newNameStr)) {
                showToast(UiUtils.getString(R.string.ModifyView_Label_InputUserName));
                return;
            }

            // The checks run in the order empty, unchanged, too long, so an unchanged name longer
            // than 8 characters gets the "same name" message, not the length one.
            if (newNameStr.equals(oldNameStr)) {
                showToast("当前名称与原来名称相同无需修改.");
                return;
            }

            // Counts UTF-16 chars: an 8-character name passes and a 9-character one is rejected
            // here.
            if (newNameStr.length() > 8) {
                showToast("名字长度不能超过8位数.");
                return;
            }
            sendModifyUserNameCmd(newNameStr);
        });
    }

    @Override
    protected void initData() {

    }

    private void sendModifyUserNameCmd(String _newName) {
        // This dialog stays up until one of the presenter callbacks closes it.
        showCenterProgressDialog(true);
        // Sends the stored login token, the field key "nickName" and the new value.
        mPresenter.editInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, "nickName", _newName);
    }

    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }

    @Override
    public void statusChange(int statusCode, String interfaceName, Object obj) {
        // Closes the dialog on every callback, including callbacks for other interface names.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("editInfo", interfaceName)) {
            // Only code 2000 counts as success. Any other code shows the server's message and leaves
            // the screen open for another try.
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {
                showToast("名称修改成功");

                Intent intent = new Intent();
                // The caller gets the saved name under the key "modifyUserName".
                intent.putExtra("modifyUserName", newNameStr);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // On failure obj is cast to BaseCallbackData to read the server message.
                showToast(((BaseCallbackData) obj).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String errorTip) {
        showCenterProgressDialog(false);
        showToast(errorTip);
    }

    @Override
    public boolean isActive() {
        // Reports inactive as soon as finish() has been called.
        return !isFinishing();
    }


    @Override
    protected void onPause() {
        // Runs hideInputSoftKey on every pause, not only on the back button, so leaving by any
        // route covers it.
        CommonUtils.hideInputSoftKey(inputNewNameACET, this);
        super.onPause();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_user_name;
    }
}
