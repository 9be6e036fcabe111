package com.lorrara.vpn.utils.callbacks;

/**
 * Single-method interface, so callers can pass a lambda that takes one boolean.
 */
public interface BoolCallback {
    /**
     * Boolean callback, the value represent some result.
     * @param value
     */
    void Callback(boolean value);
}
