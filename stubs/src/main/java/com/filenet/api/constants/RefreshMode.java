/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.constants.RefreshMode (not served by any registry):
 * whether a save fetches the saved state back. Only the constants the BSAD code uses.
 */
package com.filenet.api.constants;

public enum RefreshMode {
	REFRESH, NO_REFRESH
}
