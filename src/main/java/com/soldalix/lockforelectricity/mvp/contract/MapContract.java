/*
 * Defines the map feature's MVP contract. Model exposes one RxJava Observable per server request,
 * typed with the reply beans of data.map. Presenter declares a void method of the same name and
 * arguments for each of them, plus qntoken and getWeather, and takes its view type V through
 * BasePresenter. Every call except qntoken and getWeather takes the user's token first, so
 * same-named pairs must keep matching parameter lists.
 */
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
 * Map, merchant and message calls.
 */
public interface MapContract {

    /**
     * Reply types are shared by pairs: mapCorrection and correctionContent return
     * MapPointRectifyCallbackData, collectionList and correctionList return
     * MerchantCollectItemBean, and delTenants and welfare return EmptyListDataCallbackData.
     * tenants, editMap and agreement return plain BaseCallbackData. Paging differs: tenantsLog and
     * systemMsg take int page and size, while mapList passes its page, pageSize and radius as
     * Strings.
     */
    interface Model {
        //商家入驻
        Observable<BaseCallbackData> tenants(String token, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note);

        //服务类型
        Observable<ServerTypeCallbackData> serviceType(String token);

        //入驻记录
        Observable<MerchantEnterListCallbackData> tenantsLog(String token, int page, int size);

        //删除入驻记录
        Observable<EmptyListDataCallbackData> delTenants(String token, int tenants_id);

        //地图点列表
        Observable<MapListCallbackData> mapList(String token, String page, String pageSize, String longitude, String latitude, String radius, String type);

        //地图点详情
        Observable<MapInfoCallbackData> mapInfo(String token, String mapId);

        //收藏 / 取消收藏
        Observable<MapCollectionCallbackData> mapCollection(String token, String mapId);

        //收藏列表
        Observable<MerchantCollectItemBean> collectionList(String token);

        //纠错
        Observable<MapPointRectifyCallbackData> mapCorrection(String token, String mapId, String content, String picture);

        //纠错列表
        Observable<MerchantCollectItemBean> correctionList(String token);

        //纠错详情
        Observable<MapPointRectifyCallbackData> correctionContent(String token, String mapId);

        //公告
        Observable<MapNoticeCallbackData> announcement(String token);

        /**
         * Same fields as tenants plus the id of the point being edited (after the token).
         */
        Observable<BaseCallbackData> editMap(String token, String mapId, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note);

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
        /**
         * All fifteen arguments are Strings, so swapping two still compiles; longitude comes
         * before latitude, and the order must match Model.tenants exactly.
         */
        public abstract void tenants(String token, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note);

        public abstract void serviceType(String token);

        public abstract void tenantsLog(String token, int page, int size);

        /**
         * The Model calls this int tenants_id; only the name differs, while type and position
         * match.
         */
        public abstract void delTenants(String token, int id);

        /**
         * page, pageSize, radius and type are Strings here, unlike the int paging of tenantsLog
         * and systemMsg, so numbers must be turned into text before the call.
         */
        public abstract void mapList(String token, String page, String pageSize, String longitude, String latitude, String radius, String type);

        public abstract void mapInfo(String token, String mapId);

        /**
         * One call serves both collect and uncollect; the reply's status tells which happened, and
         * MapInfoCallbackData.setIs_collection can hold the new state locally.
         */
        public abstract void mapCollection(String token, String mapId);

        public abstract void collectionList(String token);

        public abstract void mapCorrection(String token, String mapId, String content, String picture);

        public abstract void correctionList(String token);

        public abstract void correctionContent(String token, String mapId);

        public abstract void announcement(String token);

        /**
         * Takes no arguments, so anything it needs comes from the implementation rather than the
         * caller.
         */
        public abstract void qntoken();

        /**
         * mapId comes right after token, which shifts every later argument by one position
         * compared with tenants.
         */
        public abstract void editMap(String token, String mapId, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note);

        public abstract void systemMsg(String token, int page, int size);

        public abstract void indexInfo(String token);

        /**
         * Parameters arrive as a key-value map rather than named arguments, so key names are not
         * checked at compile time.
         */
        public abstract void getWeather(Map<String, String> params);

        public abstract void welfare(String token);

        public abstract void agreement(String token);
    }
}
