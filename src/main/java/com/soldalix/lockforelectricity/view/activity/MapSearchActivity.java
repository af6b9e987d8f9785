/*
 * Offers the same type-ahead place search as the navigation search screen, on the same layout, but
 * hands back the whole chosen Tip instead of coordinates. initView() registers a text watcher that
 * sends AMap input-tips queries. mInputtipsListener refills mCurrentTipList in place, and tapping
 * a row finishes the activity with result code 101 and the Tip under "ExtraTip". No coordinate
 * check is made, so a tip without a point is returned as it is.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.amap.ToastUtil;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.InputTipsAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity {
    @BindView(R.id.et_map_search_searchContent)
    EditText searchContentET;
    @BindView(R.id.actv_map_search_cancelBtn)
    AppCompatTextView cancelBtnACTV;
    @BindView(R.id.rv_map_search_content)
    RecyclerView searchResultRV;

    /**
     * Never reassigned, only cleared and refilled, since the adapter is built on this object and
     * clicks index into it.
     */
    private List<Tip> mCurrentTipList = new ArrayList<>();

    /**
     * Filled from the "sendLocationInfo" extra when the intent has extras; otherwise it stays
     * null.
     */
    private RegeocodeAddress receiveAddData;

    private InputTipsAdapter mInputTipsAdapter;

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 用户实时地理位置
            this.receiveAddData = bundle.getParcelable("sendLocationInfo");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_map_search;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Finishes without setting a result.
        cancelBtnACTV.setOnClickListener(v -> {
            CommonUtils.hideInputSoftKey(searchContentET, MapSearchActivity.this);
            finish();
        });

        // Each non-empty edit fires a new asynchronous query for CommonUtils.CUR_LOCATION_CITY,
        // and a reply replaces the list only if the field still holds the text it was asked for.
        searchContentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString();
                if (!CommonUtils.isEmptyString(newText)) {
                    // Example: typing "a" then "ab" sends two queries; a late reply for "a" is
                    // dropped because the field then holds "ab".
                    InputtipsQuery inputquery = new InputtipsQuery(newText, CommonUtils.CUR_LOCATION_CITY);
                    // 2.动态搜索距离用户位置最近的 地址
                    Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
                    inputTips.setInputtipsListener((list, rCode) -> {
                        // mInputtipsListener is set at construction, so it is already assigned
                        // when replies arrive.
                        if (newText.equals(searchContentET.getText().toString())) mInputtipsListener.onGetInputtips(list, rCode);
                    });
                    inputTips.requestInputtipsAsyn();
                } else {
                    // 如果搜索输入的关键内容是空, 则需要清空之前的数据
                    if (mInputTipsAdapter != null && mCurrentTipList != null) {
                        mCurrentTipList.clear();
                        mInputTipsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputTipsAdapter = new InputTipsAdapter(mCurrentTipList);
        searchResultRV.setLayoutManager(new LinearLayoutManager(this));
        searchResultRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchResultRV.setAdapter(mInputTipsAdapter);

        // position is used directly as an index into mCurrentTipList.
        mInputTipsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mCurrentTipList != null) {
                // 代表当前用户选择的目的地信息
                Tip currentTip = mCurrentTipList.get(position);
                // 隐藏软键盘
                CommonUtils.hideInputSoftKey(searchContentET, MapSearchActivity.this);
                // 发送当前选中的位置信息
                Intent intent = new Intent();
                intent.putExtra("ExtraTip", currentTip);
                // A caller testing for RESULT_OK would not match this result, because the code set
                // here is 101.
                setResult(101, intent);
                finish();
            }
        });
    }

    /**
     * @Method 事件监听器, 实现动态关键字搜索
     * @Description key words listener 关键字搜索
     */
    private Inputtips.InputtipsListener mInputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            // Only 1000 counts as success; other codes show an error toast and keep the current
            // list.
            if (rCode == 1000) {
                // 每次进行查询, 先将之前集合中的数据清空
                mCurrentTipList.clear();
                mCurrentTipList.addAll(list);
                mInputTipsAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showerror(MapSearchActivity.this, rCode);
            }
        }
    };

    @Override
    protected void initData() {

    }
}
