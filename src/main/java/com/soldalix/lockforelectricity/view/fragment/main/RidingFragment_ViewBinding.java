/*
 * Connects each view field of RidingFragment to its view in the inflated layout and later releases
 * those references. The constructor looks up every id in the source view with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type. It assigns
 * the fragment's package-private fields directly. unbind clears the same fields and may run only
 * once.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.soldalix.lockforelectricity.R;

/**
 * Holds the fragment only between construction and unbind, so the binder keeps no reference after
 * unbinding.
 */
public class RidingFragment_ViewBinding implements Unbinder {

    private RidingFragment target;

    public RidingFragment_ViewBinding(RidingFragment target, View source) {
        this.target = target;

        // Each lookup passes a field description that ButterKnife uses in its error message when
        // the id is absent or the view has an unexpected class.
        target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);  // 头部标题
        target.ridingNormalMap = Utils.findRequiredViewAsType(source, R.id.include_riding_map, "field 'ridingNormalMap'", RelativeLayout.class);  // 骑行未结束的布局
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.tmv_ridingMap_content, "field 'mMapView'", TextureMapView.class);  // 地图主体
        target.startBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_startBtn, "field 'startBtnTv'", TextView.class);  // 开始骑行
        target.mapLocationBtn = Utils.findRequiredViewAsType(source, R.id.iv_riding_location_btn, "field 'mapLocationBtn'", ImageView.class);  // 手动定位
        target.ridingResultMap = Utils.findRequiredViewAsType(source, R.id.include_riding_result, "field 'ridingResultMap'", NestedScrollView.class);  // 骑行结果

        target.thisTimeGetElvValueTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_thisTimeEleValueContent, "field 'thisTimeGetElvValueTv'", TextView.class);  // 本次可获得电量值
        target.curConvertRatioTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_tip, "field 'curConvertRatioTv'", TextView.class);  // 当前兑换比例
        target.todayElvValueTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_todayEleValueContent, "field 'todayElvValueTv'", TextView.class);  // 今日电量值

        target.totalGetElvValueTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_totalEleValueContent, "field 'totalGetElvValueTv'", TextView.class);  // 总共获得电量值
        target.ridingPathTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_ridingPathContent, "field 'ridingPathTv'", TextView.class);  // 总共骑行路程
        target.ridingTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_ridingTimeContent, "field 'ridingTimeTv'", TextView.class);  // 总共骑行时间
        target.ridingMaxEleTipTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_maxEleTip, "field 'ridingMaxEleTipTv'", TextView.class);  // 骑行最高电量提示
        target.resumeRidingBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_goRidingBtn, "field 'resumeRidingBtnTv'", TextView.class);  // 继续骑行
    }

    @Override
    public void unbind() {
        RidingFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The binder's reference is cleared first, and then each bound view field is set to null
        // so the fragment no longer holds the destroyed layout.
        this.target = null;
        target.backBtnIv = null;
        target.titleTv = null;
        target.ridingNormalMap = null;
        target.mMapView = null;
        target.startBtnTv = null;
        target.mapLocationBtn = null;
        target.ridingResultMap = null;

        target.thisTimeGetElvValueTv = null;
        target.curConvertRatioTv = null;
        target.todayElvValueTv = null;
        target.totalGetElvValueTv = null;
        target.ridingPathTv = null;
        target.ridingTimeTv = null;
        target.ridingMaxEleTipTv = null;
        target.resumeRidingBtnTv = null;
    }
}
