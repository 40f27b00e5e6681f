/*
 * Read-only from outside: both fields have getters only and start null, since neither has an
 * initializer.
 */
package com.fennovel.app.entitys;

/**
 * The DES keys that Constant reads. Nothing in the app sets them.
 */
public class KeyBean {

    private String deskey;

    private String destracekey;

    public String getDeskey() {
        return deskey;
    }

    public String getDestracekey() {
        return destracekey;
    }
}
