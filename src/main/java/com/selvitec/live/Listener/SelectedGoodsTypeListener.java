/*
 * Callback that receives a type name String and its int id.
 */
package com.selvitec.live.Listener;

public interface SelectedGoodsTypeListener {

    void setGoodsType(String typeName,int typeId);
}
