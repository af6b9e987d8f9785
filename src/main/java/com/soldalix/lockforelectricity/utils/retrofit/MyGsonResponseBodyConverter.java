/*
 * Turns a Retrofit response body into T in three steps: it undoes a transport encoding, checks the
 * server's status code, then binds the resulting JSON with Gson. convert reads the whole body once
 * as a string, decodes it, inspects code and msg with org.json, and hands the decoded text to
 * normalCallback for the typed read. Any failure reaches the caller as an ErrorCallBackException,
 * which for Gson syntax errors carries the decoded text.
 */
package com.soldalix.lockforelectricity.utils.retrofit;

import android.util.Base64;

import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String responseString = value.string();

        try {
            // Bodies containing this interfaceName marker are taken as plain JSON and skip
            // decoding. Every other body is treated as Base64 whose decoded text starts with 6
            // characters to drop before a second Base64 decode. A decoded text shorter than 6
            // characters makes substring throw, which ends in the generic Exception branch.
            if (!responseString.contains("\"interfaceName\":\"appversionupdate\"")) {
                responseString = new String(Base64.decode(responseString, Base64.DEFAULT));//解码一次
                try {
                    // 去掉前6个字符后再解码一次
                    responseString = new String(Base64.decode(responseString.substring(6), Base64.DEFAULT));
                } catch (JsonSyntaxException e) {
                    throw new ErrorCallBackException("RequestErrorCallback", responseString);
                }
            }
            LogUtil.d("requestBody = " + responseString);
            JSONObject jsonObject = new JSONObject(responseString);

            int code = jsonObject.getInt("code");
            // The bus event is posted only for code 4010 with a msg that CommonUtils does not call
            // empty. Every other code still goes on to normal parsing, so T must accept error
            // payloads. A missing code or msg key throws JSONException, which is wrapped below.
            if (code != CommonUtils.CALLBACK_SUCCESS && !CommonUtils.isEmptyString(jsonObject.getString("msg"))) {
                if (code == CommonUtils.CALLBACK_ERRORCODE_4010) {
                    GlobalEventBus.getBus().post(new EventMessage(17));
                }
            }

            return normalCallback(value, responseString);

        } catch (ErrorCallBackException e) {
            throw e;
        } catch (JsonSyntaxException e) {
            // 解析失败时把原始内容交给调用方
        } catch (Exception e) {
            throw new ErrorCallBackException("Exception", e);
        }
        throw new ErrorCallBackException("RequestErrorCallback", responseString);
    }

    private T normalCallback(ResponseBody value, String responseString) throws IOException {
        MediaType mediaType = value.contentType();
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(responseString.getBytes());
        InputStreamReader reader = new InputStreamReader(byteArrayInputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = adapter.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }

}
