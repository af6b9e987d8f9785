/*
 * Holds the server roots and endpoint names the network layer uses. The roots are built once at
 * class load by address, which swaps each host for the lock.server system property when that
 * property is set. Endpoint names are bare relative paths such as sendCode, meant to be resolved
 * against API_BASE. Static fields initialize in textual order, so SERVER must stay declared above
 * every field that calls address; otherwise address would read it as null and keep the original
 * hosts.
 */
package com.soldalix.lockforelectricity.utils.retrofit;

/**
 * FileDescription: 常量保存类
 */

public class LockElectricityApi {
    /**
     * 设置: 系统属性 lock.server (如 http://127.0.0.1:8080) 把下面的服务器地址都指向本机的替代服务器; 未设置时用原地址
     */
    public static final String SERVER = System.getProperty("lock.server");

    /**
     * 地址: 设置了 lock.server 时为替代服务器上的 path, 否则为原 host 上的 path
     */
    public static String address(String host, String path) {
        // This is plain concatenation with no slash handling. With SERVER unset, the host plus
        // "/app/v2/" keeps that host. With SERVER set, the host argument is dropped entirely, so
        // SERVER should carry no trailing slash or the result holds a double slash. API_BASE ends
        // with "/", which Retrofit's baseUrl requires, and JS_WEATHER_QUERY_API_BASE relies on the
        // trailing "/" of JS_API_BASE_URL when it appends "weather/query".
        return (SERVER != null ? SERVER : host) + path;
    }
    /**
     * api地址
     */
    public static final String API_BASE = address("http://lockapi.example", "/app/v2/");
    /**
     * 极速数据开发的key
     */
    public static final String JS_JOKE_APP_KEY = "YOUR_JISU_APP_KEY";
    /**
     * 极速数据api地址
     */
    public static final String JS_API_BASE_URL = address("https://api.jisuapi.com", "/");
    /**
     * 天气的接口
     */
    public static final String JS_WEATHER_QUERY_API_BASE = JS_API_BASE_URL + "weather/query";
    /**
     * 版本更新检查 (首页 / 关于)
     */
    public static final String MAIN_VERSION_UPDATE_URL = address("http://api.example", "/v2/appVersionUpdate");
    /**
     * The two version-check addresses differ only in path: "/v2/appVersionUpdate" versus
     * "/app/v2/appVersionUpdate". QINIU_UPLOAD_HOST below is SERVER itself, so it is null when the
     * property is unset.
     */
    public static final String ABOUT_VERSION_UPDATE_URL = address("http://api.example", "/app/v2/appVersionUpdate");
    /**
     * 七牛上传地址 (未设置时用七牛SDK默认的地址)
     */
    public static final String QINIU_UPLOAD_HOST = SERVER;
    /**
     * 获取七牛的token信息
     */
    public static final String QNTOKEN = "qntoken";
    /**
     * 权益
     */
    public static final String WELFARE = "welfare";
    /**
     * 层次
     */
    public static final String SERVICETYPE = "serviceType";
    /**
     * 用户积分获取途径
     */
    public static final String READSTRATEGY = "readStrategy";
    /**
     * 用户能量值消耗权益
     */
    public static final String READENERGY = "readEnergy";
    /**
     * 发送验证码
     */
    public static final String SENDCODE = "sendCode";
    /**
     * 找回密码
     */
    public static final String FINDPWD = "findPwd";
    /**
     * 手机注册
     */
    public static final String MOBILEREGISTER = "mobileRegister";
    /**
     * 微信登录
     */
    public static final String WXLOGIN = "wxLogin";
    /**
     * 微信获取到手机号以后进行绑定手机号
     */
    public static final String WXBINDMOBILE = "wxBindMobile";
    /**
     * 查询天气
     */
    public static final String QUERYWEATHER = "queryWeather";
    /**
     * 手机号密码登录
     */
    public static final String MOBILELOGIN = "mobileLogin";
    /**
     * 用户的个人信息
     */
    public static final String INDEXINFO = "indexInfo";
    /**
     * 修改用户信息接口
     */
    public static final String EDITINFO = "editInfo";
    /**
     * 上传头像、封面用
     */
    public static final String EDITMAP = "editMap";
    /**
     * 修改手机号码
     */
    public static final String CHANGEMOBILE = "changeMobile";
    /**
     * 自助认证申请页面信息
     */
    public static final String TENANTS = "tenants";
    /**
     * 寄语接口
     */
    public static final String ARTICELLIST = "articelList";
    /**
     * 日签接口
     */
    public static final String ARTICELINFO = "articelInfo";
    /**
     * 清除token
     */
    public static final String CLEARTOKEN = "clearToken";
    /**
     * 搜索昵称
     */
    public static final String SEARCHNICKNAME = "searchNickname";
    /**
     * 个人资料
     */
    public static final String USERNEWINFO = "userNewInfo";
    /**
     * 提交自助认证
     */
    public static final String DELTENANTS = "delTenants";
    /**
     * 我的地址的接口
     */
    public static final String ADDRESSINFO = "addressInfo";
    /**
     * 地址的编辑接口
     */
    public static final String ADDRESSSET = "addressSet";
    /**
     * 用户意见建议列表
     */
    public static final String ADVICEINFO = "AdviceInfo";
    /**
     * 用户意见建议内容提交
     */
    public static final String ADDADVICE = "addAdvice";
    /**
     * 校正列表
     */
    public static final String CORRECTIONLIST = "correctionList";
    /**
     * 映射列表
     */
    public static final String MAPLIST = "mapList";
    /**
     *  备注
     */
    public static final String TENANTSLOG = "tenantsLog";
    /**
     * 不同楼层对应的流量充值接口
     */
    public static final String ELECTRICITYLIST = "electricityList";
    /**
     * 版本更新
     */
    public static final String APPVERSIONUPDATE = "appVersionUpdate";
    /**
     * 充值码下载接口
     */
    public static final String DOWNLOADURL = "downloadUrl";
    /**
     * 流量礼包兑换
     */
    public static final String EXHCANGEGOOD = "exhcangegood";
    /**
     * 流量兑换码使用
     */
    public static final String RECEIVEGOOD = "receivegood";
    /**
     * 兑换记录
     */
    public static final String EXHCANGEGOODLOG = "exhcangegoodlog";
    /**
     * 兑换码信息
     */
    public static final String RECEIVEGOODINFO = "receiveGoodInfo";
    /**
     * 用户获取能量信息
     */
    public static final String INVINFO = "invInfo";
    /**
     * 用户邀请的好友奖励列表
     */
    public static final String INVFRIENDLOG = "invFriendLog";
    /**
     * 社区举报
     */
    public static final String CORRECTIONCONTENT = "correctionContent";
    /**
     * 分享好友的接口（用户获得能量值用）
     */
    public static final String SHAREFRIENDS = "shareFriends";
    /**
     * 我的树
     */
    public static final String COLLECTIONLIST = "collectionList";
    /**
     * 树的种子信息
     */
    public static final String SHOPINFO = "shopInfo";
    /**
     * 浇水
     */
    public static final String CIRCLINGPANELDATA = "circlingPanelData";
    /**
     * 任务面板数据
     */
    public static final String TASKPANELDATA = "taskPanelData";
    /**
     * 幸运大转盘
     */
    public static final String LUCKYDRAW = "luckydraw";
    /**
     * 签到接口
     */
    public static final String SIGN = "sign";
    /**
     * 签到的日志
     */
    public static final String LUCKYDRAWDATE = "luckydrawdate";
    /**
     * 个人签到
     */
    public static final String LUCKYDRAWLIST = "luckydrawlist";
    /**
     * token登录
     */
    public static final String TOKENLOGIN = "tokenLogin";
    /**
     * 照电期望更改接口
     */
    public static final String CIRCLINGSUB = "circlingSub";
    /**
     * 邻居的接口
     */
    public static final String USERFANLIST = "userFanList";
    /**
     * 发布主题接口
     */
    public static final String RELEASETOPIC = "releaseTopic";
    /**
     * 删除自己的
     */
    public static final String RELEASEDELETE = "releaseDelete";
    /**
     * 发布提醒
     */
    public static final String RELEASEREMIND = "releaseRemind";
    /**
     * 系统消息
     */
    public static final String SYSTEMMSG = "systemMsg";
    /**
     * 车下拉框的搜索
     */
    public static final String MAPINFO = "mapInfo";
    /**
     * 添加车主
     */
    public static final String MAPCOLLECTION = "mapCollection";
    /**
     * 新闻接口的频道
     */
    public static final String NEWSCHANNEL = "news/channel";
    /**
     * 新闻接口
     */
    public static final String NEWSGET = "news/get";
    /**
     * 媒介更正信息提交
     */
    public static final String MAPCORRECTION = "mapCorrection";
    /**
     * 首页公告
     */
    public static final String ANNOUNCEMENT = "announcement";

    /**
     * 我的好友
     */
    public static final String USERCOLLECTIONLIST = "userCollectionList";

    /**
     * 用户个人主页的关注
     */
    public static final String USERCOLLECTION = "userCollection";

    /**
     * 个人动态
     */
    public static final String PERSONALDYNAMIC = "personalDynamic";

    /**
     * 主题分类列表
     */
    public static final String THEMELIST = "themeList";

    /**
     * 主题文章列表
     */
    public static final String THEMEARTICLE = "themeArticle";

    /**
     * 全部主题
     */
    public static final String THEMEALLLIST = "themeAllList";

    /**
     * 文章点赞
     */
    public static final String ARTICLEPRAISE = "articlePraise";

    /**
     * 文章收藏
     */
    public static final String ARTICLECOLLECTION = "articleCollection";

    /**
     * 文章evaluate
     */
    public static final String ARTICLECOMMENTS = "articleComments";

    /**
     * comment list
     */
    public static final String COMMENTSLIST = "commentsList";

    /**
     * comment praise
     */
    public static final String COMMENTSPRAISE = "CommentsPraise";

    /**
     * 用户协议
     */
    public static final String AGREEMENT = "agreement";

}
