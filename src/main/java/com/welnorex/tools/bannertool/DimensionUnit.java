package com.welnorex.tools.bannertool;

/**
 * Dimension unit enum.
 */
public enum DimensionUnit {

	/**
	 * Dimension unit: device independent pixel
	 */
	DP,

	/**
	 * Dimension unit: real pixel
	 */
	Px

}
