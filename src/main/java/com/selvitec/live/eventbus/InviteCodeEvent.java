/*
 * Empty class relying on the implicit constructor; only its type matters.
 */
package com.selvitec.live.eventbus;

public class InviteCodeEvent {
}
