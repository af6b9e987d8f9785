package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Response of the find-module requests; no member is read.
 */
public class EleRecordListCallbackData extends BaseCallbackData {
}
