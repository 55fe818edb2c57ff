/*
 * Categories LiteDevice assigns. nonMobile is kept when no rule matches.
 */
package br.com.ixvatia.bsad.framework.mobile.device.lite;

public enum LiteDeviceType {

	android,
	iphone,
	blackberry,
	smartphone,
	tablet,
	otherPhones,
	nonMobile
}
