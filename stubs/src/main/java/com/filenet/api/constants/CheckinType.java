/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.constants.CheckinType (not served by any registry):
 * the kind of version a check-in makes. Only the constants the BSAD code uses.
 */
package com.filenet.api.constants;

public enum CheckinType {
	MAJOR_VERSION
}
