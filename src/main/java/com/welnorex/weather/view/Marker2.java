/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.welnorex.weather.view;

public interface Marker2
{

}
