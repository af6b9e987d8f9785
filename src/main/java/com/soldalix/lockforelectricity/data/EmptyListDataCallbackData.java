package com.soldalix.lockforelectricity.data;

/**
 * Response whose data is not read (sendCode, sign, addressSet, clearToken ...).
 */
public class EmptyListDataCallbackData extends BaseCallbackData {
}
