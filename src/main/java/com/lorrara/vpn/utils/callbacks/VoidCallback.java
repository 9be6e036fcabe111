package com.lorrara.vpn.utils.callbacks;

/**
 * Single-method interface, so callers can pass a lambda that takes no arguments.
 */
public interface VoidCallback {
    /**
     * No parameter method callback.
     */
    void Callback();
}
