/*
 * An empty class: no fields, methods or constructor beyond the default.
 */
package com.fennovel.app.entitys;

public class AccountInfo {
}
