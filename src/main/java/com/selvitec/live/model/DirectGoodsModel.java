/*
 * Adds nothing to AddDirectGoodsModel; it gives the same shape a separate type in this package.
 */
package com.selvitec.live.model;

import com.live.shoplib.bean.AddDirectGoodsModel;

public class DirectGoodsModel extends AddDirectGoodsModel {
}
