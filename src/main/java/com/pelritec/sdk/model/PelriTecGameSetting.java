/*
 * A serializable holder for a game's integration settings: game id, channel, partner, sign key,
 * advertising ids, orientation, debug mode and logout support. Its state is only public fields
 * with matching getters and setters. It does no checking, so any value, null included, is stored
 * as given.
 */
package com.pelritec.sdk.model;

import java.io.Serializable;

public class PelriTecGameSetting implements Serializable {
	public String gameId;
	public String channel;
	public String partner;
	/**
	 * Secret material is held as plain text, and serialization writes it out along with every
	 * other field.
	 */
	public String signKey;
	public String advertiseId;
	public String advertise_Child_Id;
	/**
	 * The default is 2 unless setOrientation is called. No other value is checked or mapped here.
	 */
	public int orientation = 2;
	public boolean debug;
	/**
	 * Logout support is on by default; debug is off by default as a plain boolean.
	 */
	public boolean supportLogout = true;

	public String getAdvertiseId() {
		return advertiseId;
	}

	public String getAdvertise_Child_Id() {
		return advertise_Child_Id;
	}

	public String getChannel() {
		return channel;
	}

	public String getGameId() {
		return gameId;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getPartner() {
		return partner;
	}

	public String getSignKey() {
		return signKey;
	}

	public boolean isDebug() {
		return debug;
	}

	public boolean isSupportLogout() {
		return supportLogout;
	}

	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}

	public void setAdvertise_Child_Id(String advertise_Child_Id) {
		this.advertise_Child_Id = advertise_Child_Id;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setDebug(boolean enable) {
		this.debug = enable;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public void setSupportLogout(boolean enable) {
		this.supportLogout = enable;
	}
}
