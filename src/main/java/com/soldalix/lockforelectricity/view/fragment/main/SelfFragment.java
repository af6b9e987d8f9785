/*
 * Builds the personal-profile screen: a header filled from CommonUtils.sUserInfo and two menu
 * lists whose rows open other activities. initView wires the header to open settings for a result
 * and fills each RecyclerView from getItemData and getItemData2. It then calls setViewContent to
 * fill the header. Later changes arrive through eventMessageHandler, which either re-reads the
 * user or starts a share request on the presenter; the presenter answers in statusChange. A
 * settings result that signals logout sends the user to the login screen and posts a bus event.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.bean.self.SelfItemBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.lockforelectricity.view.activity.AccreditationFlowActivity;
import com.soldalix.lockforelectricity.view.activity.ContactCustomerServiceActivity;
import com.soldalix.lockforelectricity.view.activity.LoginAndRegisterActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantCollectActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantEnterListActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantRectifyListActivity;
import com.soldalix.lockforelectricity.view.activity.PopularizeActivity;
import com.soldalix.lockforelectricity.view.activity.SettingActivity;
import com.soldalix.lockforelectricity.view.activity.ShareActivity;
import com.soldalix.lockforelectricity.view.activity.SuggestCommitActivity;
import com.soldalix.lockforelectricity.view.activity.TrafficLawsActivity;
import com.soldalix.lockforelectricity.view.adapter.SelfRecyclerAdapter;
import com.soldalix.lockforelectricity.view.custom.IBtnClickListenerRecall;
import com.soldalix.lockforelectricity.view.custom.WxShareSucDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */

public class SelfFragment extends BaseFragment<IViewCallback, TaskPresenterImpl> implements IViewCallback {

    //数据
    private SelfRecyclerAdapter mSelfRecyclerAdapter,mSelfRecyclerAdapter2;
    /**
     * rvData and rvData2 back the two adapters, and the click listeners index into them with the
     * adapter position, so each must keep the same order as the rows shown.
     */
    private List<SelfItemBean> rvData, rvData2;
    private int[] rvStrings = {
            R.string.SelfView_Label_SelfDynamic, R.string.SelfView_Label_SelfMessage,
            R.string.SelfView_Label_MerchantRequest, R.string.SelfView_Label_MerchantCollect,
            R.string.SelfView_Label_MerchantAddRectify, R.string.SelfView_Label_PopularizeStatistics,
    };
    /**
     * rvTempStrings and rvTempIcons are parallel arrays read by getItemData: entry i of one pairs
     * with entry i of the other, so both must keep the same length and order.
     */
    private int[] rvTempStrings= {
            R.string.SelfView_Label_MerchantRequest, R.string.SelfView_Label_MerchantCollect,
            R.string.SelfView_Label_MerchantAddRectify, R.string.SelfView_Label_PopularizeStatistics,
    };
    /**
     * rvStrings2 pairs by index with rvIcons2 in getItemData2, so adding or reordering a label
     * needs the same change in the icon array.
     */
    private int[] rvStrings2 = {R.string.SelfView_Label_Suggestion,  R.string.Share_Label_RecommendFriend,
        R.string.Self_Label_ContactCustomerService};
    private int[] rvIcons = {
            R.drawable.ic_self_user_dynamic, R.drawable.ic_self_user_message,
            R.drawable.ic_self_user_merchant_request, R.drawable.ic_self_user_merchant_collect,
            R.drawable.ic_self_user_merchant_rectify, R.drawable.ic_self_user_popularize_statistics,
    };
    private int[] rvTempIcons= {
            R.drawable.ic_self_user_merchant_request, R.drawable.ic_self_user_merchant_collect,
            R.drawable.ic_self_user_merchant_rectify, R.drawable.ic_self_user_popularize_statistics,
    };
    private int[] rvIcons2 = {R.drawable.ic_self_user_suggest, R.drawable.ic_self_share_friend,
        R.drawable.ic_self_customer_service};

    //控件
    @BindView(R.id.include_main_self_headLayout)
    ConstraintLayout useInfoHearLayout;

    @BindView(R.id.iv_main_self_photo_icon)
    ImageView userPhotoIcon;

    @BindView(R.id.tv_main_self_userName)
    TextView useNameTV;

    @BindView(R.id.tv_main_self_userGrade)
    TextView useGradeTV;

    @BindView(R.id.tv_main_self_signatureLabel)
    TextView useSignatureLabelTV;

    @BindView(R.id.tv_main_self_signatureContent)
    TextView useSignatureContentTV;

    @BindView(R.id.tv_main_self_userIntegral_content)
    TextView useIntegralContentTV;

    @BindView(R.id.tv_main_self_userFans_content)
    TextView useFansContentTV;

    @BindView(R.id.tv_main_self_attention_content)
    TextView useAttentionContentTV;

    @BindView(R.id.tv_main_self_userIntegralLabel)
    TextView useIntegralLabelTV;

    @BindView(R.id.tv_main_self_userFansLabel)
    TextView useFansLabelTV;

    @BindView(R.id.tv_main_self_attentionLabel)
    TextView useAttentionLabelTV;

    @BindView(R.id.rv_self_content)
    RecyclerView useContentRV;

    @BindView(R.id.rv_self_content2)
    RecyclerView useContent2RV;

    /**
     * Returns a fragment with an empty arguments bundle; no values are passed in.
     */
    public static SelfFragment newInstance() {
        SelfFragment fragment = new SelfFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_self;
    }

    @Override
    public TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    public void init() {

    }

    /**
     * Runs with the bound views available. The header opens SettingActivity with request code 30,
     * the same code onActivityResult checks. Both lists use a vertical LinearLayoutManager. If
     * getContext() is null, the method returns before the second list and setViewContent run.
     */
    @Override
    public void initView(View view) {
        if(getActivity() != null){
            useInfoHearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivityForResult(SettingActivity.class,30);
                }
            });
            // The same list instance goes to the adapter and stays in rvData, so the click
            // listener's position lookup matches the row the user tapped.
            rvData = getItemData();
            mSelfRecyclerAdapter = new SelfRecyclerAdapter(rvData);
            mSelfRecyclerAdapter.setOnItemClickListener(mOnItemClickListener);
            useContentRV.setAdapter(mSelfRecyclerAdapter);
            useContentRV.setLayoutManager(new LinearLayoutManager(getActivity()));

            if (getContext() == null){
                return;
            }
            // A single divider object with a 1px gray drawable is built here and also added to the
            // second list below.
            DividerItemDecoration divider2 = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
            divider2.setDrawable(UiUtils.getDrawable(R.drawable.bg_rv_gray_divider_1px));
            useContentRV.addItemDecoration(divider2);

            rvData2 = getItemData2();
            mSelfRecyclerAdapter2 = new SelfRecyclerAdapter(rvData2);
            mSelfRecyclerAdapter2.setOnItemClickListener(mOnItemClickListener2);
            useContent2RV.setAdapter(mSelfRecyclerAdapter2);
            useContent2RV.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (getContext() == null){
                return;
            }
            useContent2RV.addItemDecoration(divider2);
        }
        setViewContent();
    }

    /**
     * Builds the first menu from rvTempStrings and rvTempIcons and picks each row's target
     * activity by comparing its resolved label with the known labels. The statistics row is
     * dropped when user info exists and getIs_admin() returns 0; with no user info it is kept.
     * Example: for a non-admin user the loop yields three rows (request, collect, rectify).
     */
    private List<SelfItemBean> getItemData() {
        List<SelfItemBean> tmpList = new ArrayList<>();
        String labelDy = UiUtils.getString(R.string.SelfView_Label_SelfDynamic);
        String labelMessage = UiUtils.getString(R.string.SelfView_Label_SelfMessage);
        String labelRequest = UiUtils.getString(R.string.SelfView_Label_MerchantRequest);
        String labelCollect = UiUtils.getString(R.string.SelfView_Label_MerchantCollect);
        String labelRect = UiUtils.getString(R.string.SelfView_Label_MerchantAddRectify);
        String labelSta = UiUtils.getString(R.string.SelfView_Label_PopularizeStatistics);
        for (int i = 0; i < rvTempStrings.length; i++) {
            SelfItemBean dataValue = new SelfItemBean();
            dataValue.setIconId(rvTempIcons[i]);
            String labelName = UiUtils.getString(rvTempStrings[i]);
            if (labelName.equals(labelRequest)) {
                dataValue.setActivityClass(MerchantEnterListActivity.class);
            } else if (labelName.equals(labelCollect)) {
                dataValue.setActivityClass(MerchantCollectActivity.class);
            } else if (labelName.equals(labelRect)) {
                dataValue.setActivityClass(MerchantRectifyListActivity.class);
            } else if (labelName.equals(labelSta)) {
                dataValue.setActivityClass(PopularizeActivity.class);
                // 推广统计只对管理员显示
                if(CommonUtils.sUserInfo != null){
                    if(CommonUtils.sUserInfo.getIs_admin() == 0){
                        // continue skips both setContent and add, so this row never reaches the
                        // list.
                        continue;
                    }
                }
            }
            dataValue.setContent(UiUtils.getString(rvTempStrings[i]));
            // add(i, ...) needs i to be no larger than the current size. This holds because the
            // only row that can be skipped is the last entry of rvTempStrings.
            tmpList.add(i, dataValue);
        }

        return tmpList;
    }
    /**
     * Builds the second menu from rvStrings2 and rvIcons2 in the same way, mapping each resolved
     * label to an activity class. A label that matches no branch leaves the row's activity class
     * unset.
     */
    private List<SelfItemBean> getItemData2() {
        List<SelfItemBean> tmpList = new ArrayList<>();

        String labelTra = UiUtils.getString(R.string.SelfView_Label_TrafficLaws);
        String labelAcc = UiUtils.getString(R.string.SelfView_Label_AccreditationFlow);
        String labelSug = UiUtils.getString(R.string.SelfView_Label_Suggestion);
        String labelRecom = UiUtils.getString(R.string.Share_Label_RecommendFriend);
        String labelSelf = UiUtils.getString(R.string.Self_Label_ContactCustomerService);
        for (int i = 0; i < rvStrings2.length; i++) {
            SelfItemBean dataValue = new SelfItemBean();
            dataValue.setIconId(rvIcons2[i]);
            String labelName = UiUtils.getString(rvStrings2[i]);

            if (labelName.equals(labelTra)) {
                dataValue.setActivityClass(TrafficLawsActivity.class);
            } else if (labelName.equals(labelAcc)) {
                dataValue.setActivityClass(AccreditationFlowActivity.class);
            } else if (labelName.equals(labelSug)) {
                dataValue.setActivityClass(SuggestCommitActivity.class);
            } else if (labelName.equals(labelRecom)) {
                dataValue.setActivityClass(ShareActivity.class);
            } else if (labelName.equals(labelSelf)) {
                dataValue.setActivityClass(ContactCustomerServiceActivity.class);
            }
            dataValue.setContent(UiUtils.getString(rvStrings2[i]));
            tmpList.add(i, dataValue);
        }

        return tmpList;
    }

    /**
     * Fills the header: user fields first, then the fixed labels. The integral, fans and attention
     * values and their labels are set INVISIBLE rather than GONE, so they keep their layout space
     * while hidden, and setUserInfo still writes their text.
     */
    private void setViewContent(){
        setUserInfo();
        useSignatureLabelTV.setText(UiUtils.getString(R.string.SelfView_Label_Signature));
        useIntegralLabelTV.setText(UiUtils.getString(R.string.SelfView_Label_Integral));
        useFansLabelTV.setText(UiUtils.getString(R.string.SelfView_Label_Fans));
        useAttentionLabelTV.setText(UiUtils.getString(R.string.SelfView_Label_Attention));

        useIntegralContentTV.setVisibility(View.INVISIBLE);
        useFansContentTV.setVisibility(View.INVISIBLE);
        useAttentionContentTV.setVisibility(View.INVISIBLE);
        useIntegralLabelTV.setVisibility(View.INVISIBLE);
        useFansLabelTV.setVisibility(View.INVISIBLE);
        useAttentionLabelTV.setVisibility(View.INVISIBLE);
    }
    /**
     * Reads CommonUtils.sUserInfo each time it runs, so calling it again picks up a changed user.
     * With no user it shows the default photo and clears every text field. Numeric counts are
     * turned into text with String.valueOf, because setText with an int would be read as a
     * resource id.
     */
    private void  setUserInfo(){
        if(CommonUtils.sUserInfo != null){
            if(CommonUtils.isEmptyString(CommonUtils.sUserInfo.getFaceImg())){
                ImageLoadUtils.loadCircleImageWithDrawableResId(getActivity(), R.drawable.ic_user_default_photo,R.drawable.ic_user_default_photo,userPhotoIcon);
            }else {
                // Glide loads the face image into a CustomTarget so the finished Drawable can go
                // to ImageLoadUtils for the circular display. A failed load falls back to the
                // default photo resource, and a cleared load leaves the view as it is.
                Glide.with(this)
                        .load(CommonUtils.sUserInfo.getFaceImg())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                ImageLoadUtils.loadCircleImageWithDrawable(getActivity(),resource,0,userPhotoIcon);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                userPhotoIcon.setImageResource(R.drawable.ic_user_default_photo);
                            }
                        });
            }
            useNameTV.setText(CommonUtils.sUserInfo.getNickName());
            useGradeTV.setText(CommonUtils.sUserInfo.getGrade());
            useSignatureContentTV.setText(CommonUtils.sUserInfo.getSignature());
            useIntegralContentTV.setText(String.valueOf(CommonUtils.sUserInfo.getIntegral()));
            useFansContentTV.setText(String.valueOf(CommonUtils.sUserInfo.getFan()));
            useAttentionContentTV.setText(String.valueOf(CommonUtils.sUserInfo.getFollow()));
        }else {
            ImageLoadUtils.loadCircleImageWithDrawableResId(getActivity(), R.drawable.ic_user_default_photo,R.drawable.ic_user_default_photo,userPhotoIcon);
            useNameTV.setText("");
            useGradeTV.setText("");
            useSignatureContentTV.setText("");
            useIntegralContentTV.setText("");
            useFansContentTV.setText("");
            useAttentionContentTV.setText("");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so views can be touched directly. Type 18 refreshes the header
     * from the current user info. Type 25 shows the progress dialog and asks the presenter to run
     * shareFriends with the last login token; the answer arrives in statusChange. Other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage event) {
        if(event.getMsgType() == 18){
            setUserInfo();
        }else if(event.getMsgType() == 25){
            showCenterProgressDialog(true);
            mPresenter.shareFriends(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        }
    }

    ///////////////////////////////////////////列表控件点击事件/////////////////////////////////////////////////////////////

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        // Opens the activity class stored on the tapped row; position indexes rvData directly.
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            openActivity(rvData.get(position).getActivityClass());
        }

    };
    /**
     * For the second list, the recommend-friend row is recognised by its displayed label and opens
     * ShareActivity with a share address in the shareCustomUrl extra. The user's invitation code
     * is appended when user info exists; otherwise the invitation parameter is left empty. Every
     * other row opens its stored activity class.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener2 = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            String labelRecom = UiUtils.getString(R.string.Share_Label_RecommendFriend);
            if(rvData2.get(position).getContent().equals(labelRecom)){
                Bundle bundle = new Bundle();
                String shareCustomUrl = "http://share.app.example/invite/index.html?invitation=";
                if(CommonUtils.sUserInfo != null){
                    shareCustomUrl = "http://share.app.example/invite/index.html?invitation=" + CommonUtils.sUserInfo.getInvCode();
                }
                bundle.putString("shareCustomUrl", shareCustomUrl);
                openActivity(ShareActivity.class, bundle);
            }else {
                openActivity(rvData2.get(position).getActivityClass());
            }

        }

    };
    ///////////////////////////////////////////接口回调/////////////////////////////////////////////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the result of the settings screen opened with request code 30 in initView.
        // For RESULT_OK with data whose logoutHandler extra is "1111", it opens the login screen
        // and posts EventMessage 23 on the global bus. getActivity() is checked first, so nothing
        // starts once the fragment is detached.
        boolean isLogout = requestCode == 30 && resultCode == Activity.RESULT_OK && data != null;
        if(isLogout){
            if (data.getStringExtra("logoutHandler").equals("1111")){//退出登录
                if(getActivity() == null){
                    return;
                }
                openActivity(LoginAndRegisterActivity.class);
                GlobalEventBus.getBus().post(new EventMessage(23));
            }
        }
    }

    /**
     * Presenter callback. The progress dialog is hidden for every callback before the method name
     * is checked. For shareFriends, success shows WxShareSucDialog, whose OK button opens
     * LotteryActivity and whose cancel button does nothing. Failure casts data to BaseCallbackData
     * and toasts its message, so the presenter must pass that type on failure.
     */
    @Override
    public void statusChange(int status, String methodName, Object data) {
        showCenterProgressDialog(false);
        if(CommonUtils.interfaceNameIsSame("shareFriends",methodName)){
            if( status == CommonUtils.CALLBACK_SUCCESS){
                new WxShareSucDialog(getActivity(), new IBtnClickListenerRecall() {
                    @Override
                    public void okBtnClickListener() {
                        openActivity(LotteryActivity.class);
                    }

                    @Override
                    public void cancelBtnClickListener() {
                    }
                }).show();
            }else {
                showToast(((BaseCallbackData)data).getMsg());
            }

        }
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // Hides the progress dialog started for the share request before showing the error text as
        // a toast.
        showCenterProgressDialog(false);
        showToast(errorMsg);

    }

    /**
     * Reports the view as usable only while the fragment is both attached and resumed.
     */
    @Override
    public boolean isActive() {
        return isAdded() && isResumed();
    }
}
