package com.ralvario.cicleta.model;

import java.util.List;

/**
 * The backend's station list as the app uses it.
 */
public class StationListModel {

    private List<Station> stations;

    public List<Station> getStations() {
        return stations;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }
}
