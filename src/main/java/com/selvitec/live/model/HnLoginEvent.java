/*
 * Declares no fields or methods, so instances carry no data beyond their type.
 */
package com.selvitec.live.model;

public class HnLoginEvent {
}
