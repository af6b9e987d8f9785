package com.soldalix.lockforelectricity.data;

/**
 * Qiniu upload token response; data is the token.
 */
public class QiNiuCallbackData extends BaseCallbackData {
    private String data;

    public String getData() {
        return data;
    }
}
