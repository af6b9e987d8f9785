/*
 * Is a Retrofit converter factory that answers every response type with a
 * MyGsonResponseBodyConverter. That converter is built from one shared Gson and the Gson adapter
 * for the requested type.
 */
package com.soldalix.lockforelectricity.utils.retrofit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * FileDescription: 解析经过 Base64 包装的应用服务器响应 (见 MyGsonResponseBodyConverter)
 */
public class MyResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static MyResponseConverterFactory create() {
        return new MyResponseConverterFactory(new Gson());
    }

    private MyResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so converter factories added after this one are never asked about
        // response bodies.
        return new MyGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
