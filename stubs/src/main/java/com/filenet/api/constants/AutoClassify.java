/*
 * Stand-in for IBM FileNet Content Engine's com.filenet.api.constants.AutoClassify (not served by any registry):
 * how a check-in classifies content. Only the constants the BSAD code uses.
 */
package com.filenet.api.constants;

public enum AutoClassify {
	DO_NOT_AUTO_CLASSIFY
}
