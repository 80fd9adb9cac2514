/*
 * Single no-argument callback that returns nothing to the caller.
 */
package com.selvitec.live.Listener;

public interface SureDiscountListener {

    void SureDiscount();
}
