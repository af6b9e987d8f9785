/*
 * Holds fixed values shared across screens: the fallback map center, and four groups of weather
 * descriptions that each pick one home background.
 */
package com.soldalix.lockforelectricity.utils.constant;

import com.amap.api.maps.model.LatLng;

/**
 * FileDescription: 常量: 默认地图中心点、天气描述分类
 */
public class MyConstants {
    /**
     * 默认地图中心点 (长沙)
     */
    public static final LatLng CHANGSHA = new LatLng(28.194, 112.976);

    /**
     * 天气描述 -> 首页背景 (晴 / 多云阴 / 雨 / 雪), 按整词匹配
     */
    public static final String[] MAIN_BG_ARRAY_FINE = {"晴", "晴天", "少云", "晴间多云"};
    /**
     * Fog, haze, dust and sand descriptions all share the cloudy background.
     */
    public static final String[] MAIN_BG_ARRAY_CLOUDY = {"多云", "阴", "阴天", "雾", "霾", "浮尘", "扬沙",
            "沙尘暴", "强沙尘暴"};
    /**
     * Combined forms such as 小到中雨 are listed one by one. A description found in none of the four
     * arrays matches no group.
     */
    public static final String[] MAIN_BG_ARRAY_RAIN = {"雨", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "小雨", "中雨",
            "大雨", "暴雨", "大暴雨", "特大暴雨", "冻雨", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨",
            "大暴雨到特大暴雨"};
    public static final String[] MAIN_BG_ARRAY_SNOW = {"雪", "雨夹雪", "阵雪", "小雪", "中雪", "大雪", "暴雪",
            "小到中雪", "中到大雪", "大到暴雪"};
}
