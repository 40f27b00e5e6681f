/*
 * A bare class with no fields, so it stores no values.
 */
package com.fennovel.app.entitys;

public class FlowInfoModel {
}
