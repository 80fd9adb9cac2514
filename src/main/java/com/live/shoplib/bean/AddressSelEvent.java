/*
 * Immutable event that pairs a boolean type flag with one MyRecAddressModel.DEntity address; the
 * constructor fixes both values and nothing changes them afterwards.
 */
package com.live.shoplib.bean;

public class AddressSelEvent {
    private boolean type;
    private MyRecAddressModel.DEntity dEntity;

    public AddressSelEvent(boolean type, MyRecAddressModel.DEntity dEntity) {
        this.type = type;
        this.dEntity = dEntity;
    }

    public boolean isType() {
        return type;
    }

    public MyRecAddressModel.DEntity getdEntity() {
        return dEntity;
    }
}
