// Stand-in for xUtils 2's ResponseInfo (no registry serves xUtils 2).
package com.lidroid.xutils.http;

/**
 * Holds only result, no statusCode.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
