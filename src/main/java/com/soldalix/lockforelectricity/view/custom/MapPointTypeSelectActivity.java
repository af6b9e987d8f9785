/*
 * Activity, using a dialog layout, that lets the user choose which charging point types the map
 * shows. initView builds three type entries from the CommonUtils.showMapType string, shows them in
 * a three-column grid and flips an entry's select flag on each tap. Confirm collects the ids of
 * the selected entries, posts them on the global event bus as event code 28 and finishes. Cancel
 * finishes without posting anything.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.MapPointTypeBean;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.adapter.MapPointTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapPointTypeSelectActivity extends Activity {
    private TextView cancelBtnTv;
    private TextView confirmBtnTv;
    private RecyclerView typeContentRv;
    private MapPointTypeAdapter mMapPointTypeAdapter;
    private List<MapPointTypeBean> typeData = new ArrayList<>();
    /**
     * Filled only in the confirm handler, from the select flags in typeData at that moment.
     */
    private List<Integer> selectType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_point_type_select);
        initView();
    }

    public void initView() {
        cancelBtnTv = findViewById(R.id.tv_map_point_type_cancelBtn);
        confirmBtnTv = findViewById(R.id.tv_map_point_type_confirmBtn);
        typeContentRv = findViewById(R.id.rv_map_point_type_content);

        // typeData is reassigned here, so the list from the field declaration is replaced, and
        // both the adapter and the click handler work on this new list.
        typeData = getTypeDataByType(CommonUtils.showMapType); // 查询当前地图站点显示的选中类型
        mMapPointTypeAdapter = new MapPointTypeAdapter(typeData);
        typeContentRv.setLayoutManager(new GridLayoutManager(this, 3));
        typeContentRv.setAdapter(mMapPointTypeAdapter);
        // Toggling changes the bean the adapter holds, so notifyItemChanged is enough to redraw
        // just that cell.
        mMapPointTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            typeData.get(position).setSelect(!typeData.get(position).isSelect());
            mMapPointTypeAdapter.notifyItemChanged(position);
        });

        cancelBtnTv.setOnClickListener(view -> finish());

        confirmBtnTv.setOnClickListener(view -> {
            // Ids are added in list order, so selecting fast and maintain yields [1, 3].
            for (MapPointTypeBean typeBean : typeData) {
                if (typeBean.isSelect()) {
                    selectType.add(typeBean.getTypeId());
                }
            }
            EventMessage eventMessage = new EventMessage(28);
            eventMessage.setContent(selectType);
            // Subscribers receive the List<Integer> as the message content; with nothing selected
            // an empty list is posted.
            GlobalEventBus.getBus().post(eventMessage);
            finish();
        });
    }

    /**
     * Builds the fixed three entries with ids 1, 2 and 3, and marks each one selected if type
     * contains that digit as a substring. Example: "13" selects fast and maintain and leaves
     * common unselected. type must not be null, since contains is called on it.
     */
    private List<MapPointTypeBean> getTypeDataByType(String type) {
        List<MapPointTypeBean> data = new ArrayList<>();
        // 快充
        MapPointTypeBean fastBean = new MapPointTypeBean();
        fastBean.setTypeIconId(R.drawable.ic_map_type_fast);
        fastBean.setTypeId(1);
        fastBean.setTypeName(UiUtils.getString(R.string.MerchantView_Label_FastCharge));
        if (type.contains("1")){
            fastBean.setSelect(true);
        }else {
            fastBean.setSelect(false);
        }
        data.add(fastBean);
        // 普充
        MapPointTypeBean commonBean = new MapPointTypeBean();
        commonBean.setTypeIconId(R.drawable.ic_map_type_common);
        commonBean.setTypeId(2);
        commonBean.setTypeName(UiUtils.getString(R.string.MerchantView_Label_SlowCharge));
        if (type.contains("2")){
            commonBean.setSelect(true);
        }else {
            commonBean.setSelect(false);
        }
        data.add(commonBean);
        // 维修
        MapPointTypeBean maintainBean = new MapPointTypeBean();
        maintainBean.setTypeIconId(R.drawable.ic_map_type_maintain);
        maintainBean.setTypeId(3);
        maintainBean.setTypeName(UiUtils.getString(R.string.MerchantView_Label_Maintain));
        if (type.contains("3")){
            maintainBean.setSelect(true);
        }else {
            maintainBean.setSelect(false);
        }
        data.add(maintainBean);
        return data;
    }
}
