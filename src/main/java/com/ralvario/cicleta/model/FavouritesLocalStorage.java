/*
 * Serializable record that pairs a user with a list of station identifiers held as strings, with
 * plain getters and setters and a debug string.
 */
package com.ralvario.cicleta.model;

import java.io.Serializable;
import java.util.List;

public class FavouritesLocalStorage implements Serializable {

	/**
	 * Package-private, unlike user, so code in the same package can reach it directly; setStations
	 * stores the caller's list reference as given.
	 */
	List<String> stations;
	private String user;

	public List<String> getStations() {
		return stations;
	}

	public String getUser() {
		return user;
	}

	public void setStations(List<String> stations) {
		this.stations = stations;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "FavouritesLocalStorage{" +
				"mStations=" + stations +
				", user='" + user + '\'' +
				'}';
	}
}
