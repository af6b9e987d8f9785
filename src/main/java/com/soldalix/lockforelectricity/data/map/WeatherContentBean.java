package com.soldalix.lockforelectricity.data.map;

/**
 * Weather API response (not wrapped in BaseCallbackData); no member is read.
 */
public class WeatherContentBean {
}
