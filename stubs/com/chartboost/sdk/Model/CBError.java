/* Stand-in for Chartboost's error codes. */
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		/**
		 * Only NO_AD_FOUND exists here; Chartboost's enum has many more.
		 */
		NO_AD_FOUND
	}
}
