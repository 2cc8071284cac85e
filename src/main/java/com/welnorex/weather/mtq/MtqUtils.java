/*
 * Public final class with no fields or methods, so it offers nothing to call.
 */
package com.welnorex.weather.mtq;

public final class MtqUtils {
}
