/*
 * Lets the user type a place name, shows matching suggestions from the AMap input-tips service,
 * and returns the picked destination to the calling activity. init() reads the start position
 * passed in the intent, and initView() wires up the cancel button, the text watcher and the list.
 * mInputtipsListener fills mCurrentTipList, the one list the adapter is built on and that clicks
 * are resolved against. Tapping a tip that has coordinates ends the activity with RESULT_OK and
 * the start point, end point and name; an event of type 24 also closes it.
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

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.amap.ToastUtil;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.NavTipsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapNavSearchActivity extends BaseActivity {
    @BindView(R.id.et_map_search_searchContent)
    EditText searchContentET;
    @BindView(R.id.actv_map_search_cancelBtn)
    AppCompatTextView cancelBtnACTV;
    @BindView(R.id.rv_map_search_content)
    RecyclerView searchResultRV;

    /**
     * Created once and never reassigned, only cleared and refilled, because this same object is
     * handed to the adapter and indexed by click position.
     */
    private List<Tip> mCurrentTipList = new ArrayList<>();

    /**
     * Stays null when the intent carries no extras, and is then put into the result as a null
     * start point.
     */
    private LatLng startLl;

    private NavTipsAdapter mNavTipsAdapter;

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 用户实时地理位置
            this.startLl = bundle.getParcelable("sendLocationInfo");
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

        // Hides the keyboard and finishes without setting any result.
        cancelBtnACTV.setOnClickListener(v -> {
            CommonUtils.hideInputSoftKey(searchContentET, MapNavSearchActivity.this);
            finish();
        });

        searchContentET.setHint("查找骑行地点");

        // Runs on every edit. Each non-empty text starts a new asynchronous tip query limited to
        // CommonUtils.CUR_LOCATION_CITY; a reply replaces the shown list only if the field still holds its text.
        searchContentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString();
                if (!CommonUtils.isEmptyString(newText)) {
                    // Example: typing "a" then "ab" sends two queries; if the reply for "a"
                    // arrives last, the field holds "ab", so that reply is dropped and the "ab"
                    // list stays on screen.
                    InputtipsQuery inputquery = new InputtipsQuery(newText, CommonUtils.CUR_LOCATION_CITY);
                    // 2.动态搜索距离用户位置最近的 地址
                    Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
                    inputTips.setInputtipsListener((list, rCode) -> {
                        // mInputtipsListener is an instance field set when the activity is
                        // constructed, so it is already assigned by the time any reply arrives.
                        if (newText.equals(searchContentET.getText().toString())) mInputtipsListener.onGetInputtips(list, rCode);
                    });
                    inputTips.requestInputtipsAsyn();
                } else {
                    // 如果搜索输入的关键内容是空, 则需要清空之前的数据
                    if (mNavTipsAdapter != null && mCurrentTipList != null) {
                        mCurrentTipList.clear();
                        mNavTipsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNavTipsAdapter = new NavTipsAdapter(mCurrentTipList);

        searchResultRV.setLayoutManager(new LinearLayoutManager(this));
        searchResultRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchResultRV.setAdapter(mNavTipsAdapter);

        // position comes from the adapter and is used directly as an index into mCurrentTipList,
        // so the list and the shown rows must stay in step.
        mNavTipsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mCurrentTipList != null) {
                // 代表当前用户选择的目的地信息
                Tip currentTip = mCurrentTipList.get(position);
                // 隐藏软键盘
                CommonUtils.hideInputSoftKey(searchContentET, MapNavSearchActivity.this);
                // 正确获取到 当前item 中的具体信息
                LatLonPoint point = currentTip.getPoint();
                // A tip may carry no coordinates; then a toast is shown instead of building the
                // route data, which is otherwise handed back to the caller as the result.
                if (point == null) {
                    showToast("未获取到目的地坐标点信息");
                } else {
                    // 结束点的经纬度信息
                    LatLng endL1 = new LatLng(point.getLatitude(), point.getLongitude());

                    // Only a tip with coordinates gets here; the start point is passed through
                    // unchanged from the incoming intent.
                    Bundle bundle = new Bundle();
                    // 起点经纬度信息
                    bundle.putParcelable("sendNavStartLatLng", startLl);
                    // 结束点的经纬度信息
                    bundle.putParcelable("sendNavEndLatLng", endL1);
                    // 发送目的地名称信息(根据名称搜索的目的地)
                    bundle.putString("sendDestinationName", currentTip.getName());
                    setResult(RESULT_OK, new Intent().putExtras(bundle));
                    finish();
                }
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
            // 1000 is the only code treated as success; any other code goes to
            // ToastUtil.showerror, and the shown list is left as it was.
            if (rCode == 1000) {
                // 每次进行查询, 先将之前集合中的数据清空
                mCurrentTipList.clear();
                // An empty reply leaves the list empty, which also clears the shown suggestions.
                mCurrentTipList.addAll(list);
                mNavTipsAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showerror(MapNavSearchActivity.this, rCode);
            }
        }
    };

    /**
     * @Method eventMessageHandler
     * @Description 接收事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        // Events that arrive while the activity is already finishing are ignored, so finish() is
        // not called again from here.
        if (this.isFinishing()) {
            // 如果你当前的activity正在销毁, 则直接进行return
            return;
        } else {
            // 如果你当前的activity没有处于销毁状态, 则进行操作
            switch (eventMessage.getMsgType()) {
                // Only message type 24 is acted on; every other type falls through to the no-op
                // default.
                case 24:
                    this.finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {

    }
}
