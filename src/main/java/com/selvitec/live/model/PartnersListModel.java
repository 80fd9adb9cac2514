/*
 * Subclass that adds nothing, so it has the same shape and getters as PartnerListModel.
 */
package com.selvitec.live.model;

public class PartnersListModel extends PartnerListModel {
}
