package com.soldalix.lockforelectricity.data.usecenter;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

/**
 * Response of the user-center requests; no member is read.
 */
public class SelfCallbackData extends BaseCallbackData {
}
