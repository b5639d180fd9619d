/** Stand-in for the FreeFlow artbook example's feed, as the app changed it: the house's photos. */
package com.comcast.freeflow.examples.artbook.models;

import com.obbedex.easyhouse.bean.Houseattachment;

import java.util.List;

public class DribbbleFeed {

	private List<Houseattachment> shots;

	public List<Houseattachment> getShots() {
		return shots;
	}

	public void setShots(List<Houseattachment> shots) {
		this.shots = shots;
	}
}
