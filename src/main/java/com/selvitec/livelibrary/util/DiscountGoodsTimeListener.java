/*
 * No-argument callback that DiscountGoodsTimer invokes when its countdown finishes.
 */
package com.selvitec.livelibrary.util;

public interface DiscountGoodsTimeListener {
    void endCountTime();
}
