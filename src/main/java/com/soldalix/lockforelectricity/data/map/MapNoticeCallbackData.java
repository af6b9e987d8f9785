package com.soldalix.lockforelectricity.data.map;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Announcement response; no member is read.
 */
public class MapNoticeCallbackData extends BaseCallbackData {
}
