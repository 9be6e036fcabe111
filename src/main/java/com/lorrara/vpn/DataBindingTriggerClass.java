/*
 * An empty public class annotated to suppress unused warnings.
 */
package com.lorrara.vpn;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
