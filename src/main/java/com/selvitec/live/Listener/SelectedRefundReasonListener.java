/*
 * Callback that receives a single String, refundReasonName, and returns nothing.
 */
package com.selvitec.live.Listener;

public interface SelectedRefundReasonListener {

    void setRefundReason(String refundReasonName);
}
