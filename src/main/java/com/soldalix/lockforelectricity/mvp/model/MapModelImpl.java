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

/**
 * Singleton model for map, merchant and message calls. Every method is a one-line pass-through to
 * the RetrofitClientCustom API server. Nothing is validated, cached or transformed here, so empty
 * or null arguments reach the request as given.
 */
public class MapModelImpl implements MapContract.Model {

    private static volatile MapModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private MapModelImpl() {

    }

    public static MapModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            // The second null check under the lock keeps two racing threads from each building an
            // instance. The volatile field makes the finished object visible to the unlocked first
            // check.
            if (instance == null) {
                instance = new MapModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<BaseCallbackData> tenants(String token, String checkset, String tent_name, String qq, String weixin, String phone, String lon, String lat, String img, String image_show, String address, String sc_id, String classify_id, String area_id, String inva_phone) {
        return RetrofitClientCustom.getInstance().getApiServer().tenants(token,checkset,tent_name,qq,weixin,phone,lon,lat,img,image_show,address,sc_id,classify_id,area_id,inva_phone);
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
    public Observable<MapListCallbackData> mapList(String token, String map_lng, String map_lat, String classify_id, String area_id, String keyword, String xi) {
        return RetrofitClientCustom.getInstance().getApiServer().mapList(token,map_lng,map_lat,classify_id,area_id,keyword,xi);
    }

    @Override
    public Observable<MapInfoCallbackData> mapInfo(String token, String scenic_id) {
        return RetrofitClientCustom.getInstance().getApiServer().mapInfo(token,scenic_id);
    }

    @Override
    public Observable<MapCollectionCallbackData> mapCollection(String token, String scenic_id) {
        return RetrofitClientCustom.getInstance().getApiServer().mapCollection(token,scenic_id);
    }

    @Override
    public Observable<MerchantCollectItemBean> collectionList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().collectionList(token);
    }

    @Override
    public Observable<MapPointRectifyCallbackData> mapCorrection(String token, String scr_id, String remark, String img_correction) {
        return RetrofitClientCustom.getInstance().getApiServer().mapCorrection(token,scr_id,remark,img_correction);
    }

    @Override
    public Observable<MerchantCollectItemBean> correctionList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().correctionList(token);
    }

    @Override
    public Observable<MapPointRectifyCallbackData> correctionContent(String token, String correction_id) {
        return RetrofitClientCustom.getInstance().getApiServer().correctionContent(token,correction_id);
    }

    @Override
    public Observable<MapNoticeCallbackData> announcement(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().announcement(token);
    }

    /**
     * Same field list and order as tenants, with warr_id appended last. Keep the two in step when
     * fields are added.
     */
    @Override
    public Observable<BaseCallbackData> editMap(String token, String checkset, String tent_name, String qq, String weixin, String phone, String lon, String lat, String img, String image_show, String address, String sc_id, String classify_id, String area_id, String inva_phone, String warr_id) {
        return RetrofitClientCustom.getInstance().getApiServer().editMap(token,checkset,tent_name,qq,weixin,phone,lon,lat,img,image_show,address,sc_id,classify_id,area_id,inva_phone,warr_id);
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
