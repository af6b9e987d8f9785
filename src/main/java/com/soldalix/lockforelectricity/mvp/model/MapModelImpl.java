/*
 * Shared MapContract.Model that forwards each request to the API server from RetrofitClientCustom.
 * Every method passes its arguments through unchanged and in order. It returns the server's
 * Observable without subscribing or setting schedulers, so callers own threading and error
 * handling. The only shared state is the lazily created singleton, guarded by sLock in
 * getInstance. Response types differ by call; collectionList and correctionList both yield
 * MerchantCollectItemBean.
 */
package com.soldalix.lockforelectricity.mvp.model;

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
import com.soldalix.lockforelectricity.mvp.contract.MapContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MapModelImpl implements MapContract.Model {

    /**
     * Set once under sLock and read without it; volatile lets threads that skip the lock see the
     * completed object.
     */
    private static volatile MapModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private MapModelImpl() {

    }

    /**
     * Double-checked creation: the first check avoids locking once the object exists, and the
     * second, under sLock, keeps two racing threads from each constructing one.
     */
    public static MapModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new MapModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<BaseCallbackData> tenants(String token, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note) {
        return RetrofitClientCustom.getInstance().getApiServer().tenants(token,merchantsName,merchantsMobile,contact,serviceId,brandImage,province,city,county,street,longitude,latitude,openTime,closeTime,note);
    }

    @Override
    public Observable<ServerTypeCallbackData> serviceType(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().serviceType(token);
    }

    @Override
    public Observable<MerchantEnterListCallbackData> tenantsLog(String token, int page, int size) {
        return RetrofitClientCustom.getInstance().getApiServer().tenantsLog(token,page,size);
    }

    @Override
    public Observable<EmptyListDataCallbackData> delTenants(String token, int tenants_id) {
        return RetrofitClientCustom.getInstance().getApiServer().delTenants(token,tenants_id);
    }

    @Override
    public Observable<MapListCallbackData> mapList(String token, String page, String pageSize, String longitude, String latitude, String radius, String type) {
        return RetrofitClientCustom.getInstance().getApiServer().mapList(token,page,pageSize,longitude,latitude,radius,type);
    }

    @Override
    public Observable<MapInfoCallbackData> mapInfo(String token, String mapId) {
        return RetrofitClientCustom.getInstance().getApiServer().mapInfo(token,mapId);
    }

    @Override
    public Observable<MapCollectionCallbackData> mapCollection(String token, String mapId) {
        return RetrofitClientCustom.getInstance().getApiServer().mapCollection(token,mapId);
    }

    @Override
    public Observable<MerchantCollectItemBean> collectionList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().collectionList(token);
    }

    @Override
    public Observable<MapPointRectifyCallbackData> mapCorrection(String token, String mapId, String content, String picture) {
        return RetrofitClientCustom.getInstance().getApiServer().mapCorrection(token,mapId,content,picture);
    }

    @Override
    public Observable<MerchantCollectItemBean> correctionList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().correctionList(token);
    }

    @Override
    public Observable<MapPointRectifyCallbackData> correctionContent(String token, String mapId) {
        return RetrofitClientCustom.getInstance().getApiServer().correctionContent(token,mapId);
    }

    @Override
    public Observable<MapNoticeCallbackData> announcement(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().announcement(token);
    }

    /**
     * Same field list and order as tenants, with mapId after the token. Keep the two in step when
     * fields are added.
     */
    @Override
    public Observable<BaseCallbackData> editMap(String token, String mapId, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note) {
        return RetrofitClientCustom.getInstance().getApiServer().editMap(token,mapId,merchantsName,merchantsMobile,contact,serviceId,brandImage,province,city,county,street,longitude,latitude,openTime,closeTime,note);
    }

    @Override
    public Observable<SystemMsgCallbackData> systemMsg(String token, int page, int size) {
        return RetrofitClientCustom.getInstance().getApiServer().systemMsg(token,page,size);
    }

    @Override
    public Observable<HomeMsgCallbackData> indexInfo(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().indexInfo(token);
    }

    @Override
    public Observable<EmptyListDataCallbackData> welfare(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().welfare(token);
    }

    @Override
    public Observable<BaseCallbackData> agreement(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().agreement(token);
    }
}
