/*
 * A missing code field stays 0, which counts as success.
 */
package com.fennovel.app.entitys;

/**
 * The server's answer envelope: code 0 is success, data the payload. Filled by Gson.
 */
public class PackageModel<T> {

    public int code;

    public T data;
}
