/*
 * IOException that can carry the response text next to its message, so a Retrofit converter may
 * throw it from convert. jsonContent stays null unless the two-string constructor or the setter
 * fills it.
 */
package com.soldalix.lockforelectricity.utils.retrofit;

import java.io.IOException;

public class ErrorCallBackException extends IOException {
    private String jsonContent;

    public ErrorCallBackException() {
    }

    public ErrorCallBackException(String message) {
        super(message);
    }

    public ErrorCallBackException(String message, String jsonContent) {
        super(message);
        this.jsonContent = jsonContent;
    }

    public ErrorCallBackException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }
}
