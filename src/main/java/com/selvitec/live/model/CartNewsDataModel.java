/*
 * Adds nothing to AddCarModel; it gives the same shape a separate type in this package.
 */
package com.selvitec.live.model;

import com.live.shoplib.bean.AddCarModel;

public class CartNewsDataModel extends AddCarModel {
}
