/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.constants.ReservationType (not served by any registry):
 * the kind of reservation a checkout makes. Only the constants the BSAD code uses.
 */
package com.filenet.api.constants;

public enum ReservationType {
	EXCLUSIVE
}
