/*
 * Callback that receives only an int position and returns nothing.
 */
package com.selvitec.live.Listener;

public interface SureDownDiscountListener {

    void SureDownDiscount(int position);
}
