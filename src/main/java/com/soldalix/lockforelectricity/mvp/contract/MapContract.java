package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.bean.self.MerchantCollectItemBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.map.HomeMsgCallbackData;
import com.soldalix.lockforelectricity.data.map.MapCollectionCallbackData;
import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
import com.soldalix.lockforelectricity.data.map.MapListCallbackData;
import com.soldalix.lockforelectricity.data.map.MapNoticeCallbackData;
import com.soldalix.lockforelectricity.data.map.MapPointRectifyCallbackData;
import com.soldalix.lockforelectricity.data.map.MerchantEnterListCallbackData;
import com.soldalix.lockforelectricity.data.map.ServerTypeCallbackData;
import com.soldalix.lockforelectricity.data.map.SystemMsgCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Map, merchant and message calls. Parameter names differ between Model and Presenter; the values
 * line up by position only.
 */
public interface MapContract {

    interface Model {
        //商家入驻
        Observable<BaseCallbackData> tenants(String token, String checkset, String tent_name, String qq, String weixin, String phone, String lon, String lat, String img, String image_show, String address, String sc_id, String classify_id, String area_id, String inva_phone);

        //服务类型
        Observable<ServerTypeCallbackData> serviceType(String token);

        //入驻记录
        Observable<MerchantEnterListCallbackData> tenantsLog(String token, int page, int size);

        //删除入驻记录
        Observable<EmptyListDataCallbackData> delTenants(String token, int tenants_id);

        //地图点列表
        Observable<MapListCallbackData> mapList(String token, String map_lng, String map_lat, String classify_id, String area_id, String keyword, String xi);

        //地图点详情
        Observable<MapInfoCallbackData> mapInfo(String token, String scenic_id);

        //收藏 / 取消收藏
        Observable<MapCollectionCallbackData> mapCollection(String token, String scenic_id);

        //收藏列表
        Observable<MerchantCollectItemBean> collectionList(String token);

        //纠错
        Observable<MapPointRectifyCallbackData> mapCorrection(String token, String scr_id, String remark, String img_correction);

        //纠错列表
        Observable<MerchantCollectItemBean> correctionList(String token);

        //纠错详情
        Observable<MapPointRectifyCallbackData> correctionContent(String token, String correction_id);

        //公告
        Observable<MapNoticeCallbackData> announcement(String token);

        /**
         * Same fields as tenants plus the id of the point being edited (last).
         */
        Observable<BaseCallbackData> editMap(String token, String checkset, String tent_name, String qq, String weixin, String phone, String lon, String lat, String img, String image_show, String address, String sc_id, String classify_id, String area_id, String inva_phone, String warr_id);

        //系统消息
        Observable<SystemMsgCallbackData> systemMsg(String token, int page, int size);

        //首页信息（未读消息、红包）
        Observable<HomeMsgCallbackData> indexInfo(String token);

        //福利
        Observable<EmptyListDataCallbackData> welfare(String token);

        //同意隐私协议
        Observable<BaseCallbackData> agreement(String token);
    }

    /**
     * Each method mirrors the Model call of the same name but returns void. qntoken and getWeather
     * have no Model method: the implementation hands them to other presenters.
     */
    abstract class Presenter<V> extends BasePresenter<V> {
        public abstract void tenants(String username, String operatorId, String name, String icon, String address, String description, String phone, String longitude, String latitude, String scrawl, String contactName, String stationName, String configuration, String shopNumber, String serviceType);

        public abstract void serviceType(String username);

        public abstract void tenantsLog(String username, int page, int size);

        public abstract void delTenants(String username, int id);

        public abstract void mapList(String username, String city, String page, String size, String longitude, String latitude, String location);

        public abstract void mapInfo(String username, String mapId);

        public abstract void mapCollection(String username, String mapId);

        public abstract void collectionList(String username);

        public abstract void mapCorrection(String username, String mapId, String picture, String content);

        public abstract void correctionList(String username);

        public abstract void correctionContent(String username, String mapId);

        public abstract void announcement(String username);

        public abstract void qntoken();

        public abstract void editMap(String username, String mapId, String name, String operatorId, String address, String icon, String description, String phone, String longitude, String latitude, String scrawl, String contactName, String stationName, String configuration, String shopNumber, String serviceType);

        public abstract void systemMsg(String username, int page, int size);

        public abstract void indexInfo(String username);

        public abstract void getWeather(Map<String, String> params);

        public abstract void welfare(String key);

        public abstract void agreement(String key);
    }
}
