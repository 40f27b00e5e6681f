/*
 * Subclasses implement the typed onSuccess and the String form of onFailure; the two JSON
 * callbacks here convert the answer and forward it to them.
 */
package com.fennovel.app.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The handler of every RequestApi call: turns the server's JSON answer into a T with Gson, T being
 * the subclass's type argument (new ObjectHttpResponseHandler<PackageModel<AccountInfo>>() {...}),
 * and hands it to onSuccess(int, Header[], T). Failures, an answer that doesn't fit T among them,
 * end in onFailure(int, Header[], String, Throwable).
 */
public abstract class ObjectHttpResponseHandler<T> extends JsonHttpResponseHandler {

    private static final Gson GSON = new Gson();

    /**
     * Read once per instance from the concrete class's direct superclass, so that class has to
     * extend this one with a type argument; a raw subclass, or a subclass of a non-generic
     * subclass, fails with ClassCastException when it is built.
     */
    private final Type mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public abstract void onSuccess(int statusCode, Header[] headers, T response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        T result;
        try {
            // JsonParseException covers both malformed text and a shape that doesn't fit T.
            result = GSON.fromJson(response.toString(), mType);
        } catch (JsonParseException e) {
            onFailure(statusCode, headers, response.toString(), e);
            return;
        }
        onSuccess(statusCode, headers, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Routes JSON error bodies into the String form, so subclasses handle every failure in one
        // method.
        onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
    }
}
