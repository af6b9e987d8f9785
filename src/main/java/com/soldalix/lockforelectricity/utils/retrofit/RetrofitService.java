package com.soldalix.lockforelectricity.utils.retrofit;

import com.soldalix.lockforelectricity.bean.IntegralDetailBean;
import com.soldalix.lockforelectricity.bean.PirzeDetailInfoBean;
import com.soldalix.lockforelectricity.bean.self.MerchantCollectItemBean;
import com.soldalix.lockforelectricity.bean.self.PopularizeDataBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.data.QiNiuCallbackData;
import com.soldalix.lockforelectricity.data.login.AppVersionBean;
import com.soldalix.lockforelectricity.data.login.EditInfoCallbackData;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.data.map.HomeMsgCallbackData;
import com.soldalix.lockforelectricity.data.map.MapCollectionCallbackData;
import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
import com.soldalix.lockforelectricity.data.map.MapListCallbackData;
import com.soldalix.lockforelectricity.data.map.MapNoticeCallbackData;
import com.soldalix.lockforelectricity.data.map.MapPointRectifyCallbackData;
import com.soldalix.lockforelectricity.data.map.MerchantEnterListCallbackData;
import com.soldalix.lockforelectricity.data.map.ServerTypeCallbackData;
import com.soldalix.lockforelectricity.data.map.SystemMsgCallbackData;
import com.soldalix.lockforelectricity.data.map.WeatherContentBean;
import com.soldalix.lockforelectricity.data.riding.RidingPanelData;
import com.soldalix.lockforelectricity.data.task.EleExchangeLogCallbackData;
import com.soldalix.lockforelectricity.data.task.EleRecordListCallbackData;
import com.soldalix.lockforelectricity.data.task.EleStorePanelCallbackData;
import com.soldalix.lockforelectricity.data.task.InviteRecordCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPrizeCallbackData;
import com.soldalix.lockforelectricity.data.task.LotterySucCallbackData;
import com.soldalix.lockforelectricity.data.task.TaskPanelCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.AddressCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.SelfCallbackData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @Description:retrofit2的完美结合
 */
public interface RetrofitService {
    /* ------- 登录相关 --------*/
    //微信登录
    @FormUrlEncoded
    @POST("wxLogin")
    Observable<LoginCallbackData> wxLogin(@Field("openid") String openid);

    //绑定手机号
    @FormUrlEncoded
    @POST("wxBindMobile")
    Observable<LoginCallbackData> wxBindMobile(@Field("mobile") String mobile,
                                               @Field("openid") String openid,
                                               @Field("verifyCode") String verifyCode,
                                               @Field("pwd") String pwd,//设置的密码
                                               @Field("notNeedCode") String notNeedCode,//是否是免验证码的登录方式
                                               @Field("invCode") String invCode);//邀请码

    //手机号+密码登录
    @FormUrlEncoded
    @POST("mobileLogin")
    Observable<LoginCallbackData> mobileLogin(@Field("mobile") String mobile,
                                              @Field("pwd") String pwd);

    //token登录
    @FormUrlEncoded
    @POST("tokenLogin")
    Observable<LoginCallbackData> tokenLogin(@Field("token") String token);

    //发送验证码
    @FormUrlEncoded
    @POST("sendCode")
    Observable<EmptyListDataCallbackData> sendCode(@Field("mobile") String mobile,
                                                   @Field("type") String type);
    //手机号注册
    @FormUrlEncoded
    @POST("mobileRegister")
    Observable<LoginCallbackData> mobileRegister(@Field("mobile") String mobile,
                                                 @Field("verifyCode") String verifyCode,
                                                 @Field("pwd") String pwd,
                                                 @Field("invCode") String invCode);

    //找回密码
    @FormUrlEncoded
    @POST("findPwd")
    Observable<BaseCallbackData> findPwd(@Field("mobile") String mobile,
                                         @Field("verifyCode") String verifyCode,
                                         @Field("pwd") String pwd);

    /* -------- 首页地图相关 --------*/
    //读取电能
    @FormUrlEncoded
    @POST("readEnergy")
    Observable<BaseCallbackData> readEnergy(@Header("token") String token,
                                            @Field("updateTime") String updateTime,
                                            @Field("v") String v,
                                            @Field("system") String system,
                                            @Field("phoneModel") String phoneModel,
                                            @Field("readToken") String readToken,
                                            @Field("edition") String edition);

    //首页地图公告
    @POST("announcement")
    Observable<MapNoticeCallbackData> announcement(@Header("token") String token);

    //首页聊天消息列表
    @FormUrlEncoded
    @POST("systemMsg")
    Observable<SystemMsgCallbackData> systemMsg(@Header("token") String token,
                                                @Field("page") int page,
                                                @Field("pageSize") int pageSize);

    //校正内容
    @FormUrlEncoded
    @POST("correctionContent")
    Observable<MapPointRectifyCallbackData> correctionContent(@Header("token") String token,
                                                              @Field("mapId") String mapId);

    //模糊查询
    @FormUrlEncoded
    @POST("searchNickname")
    Observable<EleRecordListCallbackData> searchNickname(@Header("token") String token,
                                                         @Field("searchText") String searchText);

    //好评/点赞
    @FormUrlEncoded
    @POST("CommentsPraise")
    Observable<EleRecordListCallbackData> CommentsPraise(@Header("token") String token,
                                                         @Field("commentsId") int commentsId);

    //分享好友
    @POST("shareFriends")
    Observable<EmptyListDataCallbackData> shareFriends(@Header("token") String token);

    //收藏地点列表
    @POST("collectionList")
    Observable<MerchantCollectItemBean> collectionList(@Header("token") String token);

    //校正列表
    @POST("correctionList")
    Observable<MerchantCollectItemBean> correctionList(@Header("token") String token);

    //地图列表
    @FormUrlEncoded
    @POST("mapList")
    Observable<MapListCallbackData> mapList(@Header("token") String token,
                                            @Field("page") String page,
                                            @Field("pageSize") String pageSize,
                                            @Field("longitude") String longitude,
                                            @Field("latitude") String latitude,
                                            @Field("raidus") String raidus,
                                            @Field("type") String type);

    //商户入驻类型
    @POST("serviceType")
    Observable<ServerTypeCallbackData> serviceType(@Header("token") String token);

    //商户第一次申请(添加位置)
    @FormUrlEncoded
    @POST("tenants")
    Observable<BaseCallbackData> tenants(@Header("token") String token,
                                         @Field("merchantsName") String merchantsName,//服务点名称
                                         @Field("merchantsMobile") String merchantsMobile,//服务点电话
                                         @Field("contact") String contact,//服务点联系人
                                         @Field("serviceId") String serviceId,//服务分类id
                                         @Field("brandImage") String brandImage,//服务点logo
                                         @Field("province") String province,//所在省
                                         @Field("city") String city,//所在市
                                         @Field("county") String county,//所在县/区
                                         @Field("street") String street,//所在街道
                                         @Field("longitude") String longitude,//地址经度
                                         @Field("latitude") String latitude,//地址纬度
                                         @Field("openTime") String openTime,//营业开始时间
                                         @Field("closeTime") String closeTime,//营业结束时间
                                         @Field("note") String note);

    //删除申请审核不通过的商户
    @FormUrlEncoded
    @POST("delTenants")
    Observable<EmptyListDataCallbackData> delTenants(@Header("token") String token,
                                                     @Field("mapId") int mapId);

    //首页地图点信息
    @FormUrlEncoded
    @POST("mapInfo")
    Observable<MapInfoCallbackData> mapInfo(@Header("token") String token,
                                            @Field("mapId") String mapId);

    //首页地图内容编辑(添加位置)
    @FormUrlEncoded
    @POST("editMap")
    Observable<BaseCallbackData> editMap(@Header("token") String token,
                                         @Field("mapId") String mapId,
                                         @Field("merchantsName") String merchantsName,//服务点名称
                                         @Field("merchantsMobile") String merchantsMobile,//服务点电话
                                         @Field("contact") String contact,//服务点联系人
                                         @Field("serviceId") String serviceId,//服务分类id
                                         @Field("brandImage") String brandImage,//服务点logo
                                         @Field("province") String province,//所在省
                                         @Field("city") String city,//所在市
                                         @Field("county") String county,//所在县/区
                                         @Field("street") String street,//所在街道
                                         @Field("longitude") String longitude,//地址经度
                                         @Field("latitude") String latitude,//地址纬度
                                         @Field("openTime") String openTime,//营业开始时间
                                         @Field("closeTime") String closeTime,//营业结束时间
                                         @Field("note") String note);//备注

    //地图点收藏
    @FormUrlEncoded
    @POST("mapCollection")
    Observable<MapCollectionCallbackData> mapCollection(@Header("token") String token,
                                                        @Field("mapId") String mapId);

    //首页地图点校正
    @FormUrlEncoded
    @POST("mapCorrection")
    Observable<MapPointRectifyCallbackData> mapCorrection(@Header("token") String token,
                                                          @Field("mapId") String mapId,
                                                          @Field("content") String content,
                                                          @Field("picture") String picture);
    //商户入驻记录
    @FormUrlEncoded
    @POST("tenantsLog")
    Observable<MerchantEnterListCallbackData> tenantsLog(@Header("token") String token,
                                                         @Field("page") int page,
                                                         @Field("pageSize") int pageSize);

    //获取首页消息
    @POST("indexInfo")
    Observable<HomeMsgCallbackData> indexInfo(@Header("token") String token);

    /* -------- 骑行相关 --------*/
    //骑行悬浮面板 签到按钮
    @FormUrlEncoded
    @POST("circlingSub")
    Observable<EmptyListDataCallbackData> circlingSub(@Header("token") String token,
                                                      @Field("raw") String raw);//1记录扫码记录,0未扫码

    //提交建议
    @FormUrlEncoded
    @POST("addAdvice")
    Observable<BaseCallbackData> addAdvice(@Header("token") String token,
                                           @Field("content") String content);

    //设置地址
    @FormUrlEncoded
    @POST("addressSet")
    Observable<EmptyListDataCallbackData> addressSet(@Header("token") String token,
                                                     @Field("contacts") String contacts,
                                                     @Field("telephone") String telephone,
                                                     @Field("address") String address);

    //申请帖子
    @FormUrlEncoded
    @POST("releaseTopic")
    Observable<EleRecordListCallbackData> releaseTopic(@Header("token") String token,
                                             @Field("themeId") String themeId,
                                             @Field("picture") String picture,
                                             @Field("content") String content);

    //领取兑换礼品
    @POST("receivegood")
    @FormUrlEncoded
    Observable<EmptyListDataCallbackData> receivegood(@Header("token") String token,
                                                      @Field("id") String id,
                                                      @Field("address") String address,
                                                      @Field("contacts") String contacts,
                                                      @Field("telephone") String telephone);

    //骑行任务悬浮面板数据
    @POST("circlingPanelData")
    Observable<RidingPanelData> circlingPanelData(@Header("token") String token);
    //用户 编辑信息  昵称 等级  电车图片
    @FormUrlEncoded
    @POST("editInfo")
    Observable<EditInfoCallbackData> editInfo(@Header("token") String token,
                                              @Field("fieldName") String fieldName,
                                              @Field("fieldValue") String fieldValue);

    //电能明细列表
    @POST("electricityList")
    Observable<IntegralDetailBean> electricityList(@Header("token") String token);

    //每日签到
    @POST("sign")
    Observable<EmptyListDataCallbackData> sign(@Header("token") String token);

    //福利
    @FormUrlEncoded
    @POST("welfare")
    Observable<EmptyListDataCallbackData> welfare(@Field("token") String token);

    /* ----- energy页面相关 ------*/
    //电能屋抽奖
    @POST("luckydrawdate")
    Observable<LotteryPanelCallbackData> luckydrawdate(@Header("token") String token);

    //电能屋抽奖抽取奖品
    @POST("luckydraw")
    Observable<LotterySucCallbackData> luckydraw(@Header("token") String token);

    //电能屋抽奖结果
    @POST("luckydrawlist")
    Observable<LotteryPrizeCallbackData> luckydrawlist(@Header("token") String token);

    //电能屋任务面板
    @POST("taskPanelData")
    Observable<TaskPanelCallbackData> taskPanelData(@Header("token") String token);

    //电能屋任务 领电能
    @POST("readStrategy")
    Observable<EmptyListDataCallbackData> readStrategy(@Header("token") String token);

    //电能屋商店接口
    @POST("shopInfo")
    Observable<EleStorePanelCallbackData> shopInfo(@Header("token") String token);

    //兑换日志
    @POST("exhcangegoodlog")
    Observable<EleExchangeLogCallbackData>exhcangegoodlog (@Header("token") String token);

    //电能屋兑换好物
    @FormUrlEncoded
    @POST("exhcangegood")
    Observable<EmptyListDataCallbackData> exhcangegood(@Header("token") String token,
                                                       @Field("goodId") String goodId);

    //获取礼品兑换信息
    @FormUrlEncoded
    @POST("receiveGoodInfo")
    Observable<PirzeDetailInfoBean> receiveGoodInfo(@Header("token") String token,
                                                      @Field("id") String id);


    //用户详情
    @POST("userNewInfo")
    Observable<SelfCallbackData> userNewInfo(@Header("token") String token);

    //我的收藏列表
    @POST("userCollectionList")
    Observable<SelfCallbackData> userCollectionList(@Header("token") String token);

    //收藏和取消收藏动态
    @FormUrlEncoded
    @POST("userCollection")
    Observable<SelfCallbackData> userCollection(@Header("token") String token,
                                                @Field("uid") int uid);

    //修改手机号接口
    @FormUrlEncoded
    @POST("changeMobile")
    Observable<BaseCallbackData> changeMobile(@Header("token") String token,
                                              @Field("mobile") String mobile,
                                              @Field("verifyCode") String verifyCode);

    /* ----- onBanner ----- */
    //版权协议
    @FormUrlEncoded
    @POST("agreement")
    Observable<BaseCallbackData> agreement(@Field("token") String token);

    //意见反馈
    @POST("AdviceInfo")
    Observable<SelfCallbackData> AdviceInfo(@Header("token") String token);

    //个人动态接口
    @FormUrlEncoded
    @POST("personalDynamic")
    Observable<SelfCallbackData> personalDynamic(@Header("token") String token,
                                                 @Field("page") int page,//页数
                                                 @Field("pageSize") int pageSize);

    //粉丝列表
    @POST("userFanList")
    Observable<SelfCallbackData> userFanList(@Header("token") String token);

    //获取七牛上传token
    @POST("qntoken")
    Observable<QiNiuCallbackData> qntoken();

    //获取相同主题的列表
    @FormUrlEncoded
    @POST("themeArticle")
    Observable<EleRecordListCallbackData> themeArticle(@Header("token") String token,
                                                       @Field("themeId") int themeId,
                                                       @Field("page") int page,//页数
                                                       @Field("pageSize") int pageSize);

    //广场列表点赞接口
    @FormUrlEncoded
    @POST("articlePraise")
    Observable<EleRecordListCallbackData> articlePraise(@Header("token") String token,
                                                        @Field("articleId") int articleId);

    //帖子收藏
    @FormUrlEncoded
    @POST("articleCollection")
    Observable<EleRecordListCallbackData> articleCollection(@Header("token") String token,
                                                            @Field("articleId") int articleId);

    //广场二级界面
    @FormUrlEncoded
    @POST("articelInfo")
    Observable<EleRecordListCallbackData> articelInfo(@Header("token") String token,
                                                      @Field("articleId") int articleId);

    //获取帖子主题列表2
    @POST("themeList")
    Observable<EleRecordListCallbackData> themeList(@Header("token") String token);

    //获取帖子主题列表
    @FormUrlEncoded
    @POST("themeAllList")
    Observable<EleRecordListCallbackData> themeAllList(@Header("token") String token,
                                                       @Field("page") int page,
                                                       @Field("pageSize") int pageSize);

    //广场评论列表
    @FormUrlEncoded
    @POST("commentsList")
    Observable<EleRecordListCallbackData>commentsList(@Header("token") String token,
                                                         @Field("articleId") int articleId,
                                                         @Field("page") int page,
                                                         @Field("pageSize") int pageSize);

    //广场列表接口
    @FormUrlEncoded
    @POST("articelList")
    Observable<EleRecordListCallbackData>articelList(@Header("token") String token,
                                                     @Field("page") int page,
                                                     @Field("pageSize") int pageSize);


    //获取邀请人id
    @FormUrlEncoded
    @POST("invInfo")
    Observable<PopularizeDataBean> invInfo(@Header("token") String token,
                                           @Field("invCode") String invCode);

    //提交广场评论
    @FormUrlEncoded
    @POST("articleComments")
    Observable<EleRecordListCallbackData> articleComments(@Header("token") String token,
                                                          @Field("articleId") String articleId,
                                                          @Field("content") String content);

    //广场消息提醒
    @FormUrlEncoded
    @POST("releaseRemind")
    Observable<EleRecordListCallbackData> releaseRemind(@Header("token") String token,
                                                        @Field("uid") int uid,
                                                        @Field("picture") String picture,
                                                        @Field("content") String content);

    //广场删除
    @FormUrlEncoded
    @POST("releaseDelete")
    Observable<EleRecordListCallbackData> releaseDelete(@Header("token") String token,
                                                        @Field("articleId") int articleId);

    //邀请记录
    @POST("invFriendLog")
    Observable<InviteRecordCallbackData> invFriendLog(@Header("token") String token);

    //新闻详情接口
    @FormUrlEncoded
    @POST
    Observable<NewsCallbackData> jsNews(@Url String url,
                                            @FieldMap Map<String, String> headerMap,
                                            @FieldMap Map<String, Integer> bodyMap);

    //清除token
    @POST("clearToken")
    Observable<EmptyListDataCallbackData> clearToken(@Header("token") String token);

    //APP升级
    @FormUrlEncoded
    @POST
    Observable<AppVersionBean> appVersionUpdate(@Url String url,@Field("appType") String appType);


    /* -------- 天气 --------*/
    @FormUrlEncoded
    @POST
    Observable<WeatherContentBean> getWeather(@Url String url,
                                                 @FieldMap Map<String, String> headerMap);

    /* -------- 骑行地址选择 --------*/
    // 存放补充地址
    @POST("addressInfo")
    Observable<AddressCallbackData> addressinfo(@Header("token") String token);

}
