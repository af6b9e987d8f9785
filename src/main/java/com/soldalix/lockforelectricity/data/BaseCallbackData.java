package com.soldalix.lockforelectricity.data;

/**
 * Common envelope of every app-server response.
 * code 2000 = success, 4010 = login expired; interfaceName names the request
 * (the presenters dispatch on it).
 */
public class BaseCallbackData {
    private int code;
    private String msg;
    private String interfaceName;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInterfaceName() {
        return interfaceName;
    }
}
