package com.welnorex.weather.mtq.forecast;

/**
 * Receives the list position of the city row whose delete strip was tapped.
 */
public interface CityDeleteCallback {
    void onDeleteCity(int i);
}
