/*
 * Declares a type parameter T but holds no fields that use it.
 */
package com.fennovel.app.entitys;

public class AlarmMsg<T> {
}
