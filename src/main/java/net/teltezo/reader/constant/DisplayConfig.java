/*
 * Holds a 500 by 360 design size as mutable static ints.
 */
package net.teltezo.reader.constant;

public class DisplayConfig {

	public static int designWidth = 500;
	public static int designHeight = 360;
}
