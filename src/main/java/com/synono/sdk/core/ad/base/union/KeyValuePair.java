/*
 * Mutable holder for one string key and one string value, settable through the public fields, the
 * setters or the two-argument constructor; either may be null.
 */
package com.synono.sdk.core.ad.base.union;

public class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
