/*
 * Callbacks that hand stations to a screen and stop its loading indicator.
 */
package com.ralvario.cicleta.view;

import com.ralvario.cicleta.model.Station;

import java.util.List;

public interface StationsView {

    void showStations(List<Station> stations);

    void hideLoading();

}
