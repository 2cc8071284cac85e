/*
 * An empty interface; the view only checks whether an instance of it is set.
 */
package com.welnorex.weather.back;

public interface AnimalCallback {
}
