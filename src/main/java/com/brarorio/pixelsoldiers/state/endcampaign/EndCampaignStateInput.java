package com.brarorio.pixelsoldiers.state.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Gestures on the EndCampaignState screen; update runs once a frame. A tap or the back key
 * (Escape on the desktop) leaves for the menu.
 */
public class EndCampaignStateInput extends GestureAdapter {

	EndCampaignState endCampaignState;

	public EndCampaignStateInput(EndCampaignState endCampaignState) {
		this.endCampaignState = endCampaignState;
	}

	public void update() {
		if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
			endCampaignState.backToMenu();
		}
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		endCampaignState.backToMenu();
		return true;
	}
}
