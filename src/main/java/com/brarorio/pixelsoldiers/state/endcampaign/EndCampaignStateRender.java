/*
 * Draws the campaign victory screen in a fixed 1280x720 world, using its own camera. It reads the
 * fireworks, the text, its layout and stateTime from EndCampaignState. Each frame it clears to
 * black, then draws the picture near the top, the text below it, every firework, and a looping row
 * of five soldiers along the bottom.
 */
package com.brarorio.pixelsoldiers.state.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.state.menu.MenuWorld;
import com.brarorio.pixelsoldiers.AnimateSprite;
import com.brarorio.pixelsoldiers.Firework;

/**
 * Draws the victory picture and text, the fireworks and a row of drummers and fifes, in a fixed
 * 1280x720 world.
 */
public class EndCampaignStateRender {

	static final float VICTORY_W = 574;
	static final float VICTORY_H = 194;

	EndCampaignState endCampaignState;

	SpriteBatch batch;
	OrthographicCamera cam;

	EndCampaignStateRender(EndCampaignState endCampaignState) {
		this.endCampaignState = endCampaignState;
		batch = new SpriteBatch();
		cam = new OrthographicCamera(1280, 720);
		// Centring the camera on half the world size puts world point (0,0) at the bottom-left
		// corner of the screen.
		cam.position.set(1280/2, 720/2, 0);
	}

	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();

		Sprite sprite = Assets.victory;
		// The picture is centred across the screen and sits 40 units below the top, so its bottom
		// edge is at 720 - 194 - 40 = 486.
		sprite.setBounds(640 - VICTORY_W / 2, 720 - VICTORY_H - 40, VICTORY_W, VICTORY_H);
		sprite.draw(batch);

		// The text's baseline is 40 units under the picture, at 446, and it is centred by the
		// width measured in enter.
		Assets.fontMedium.draw(batch, endCampaignState.victoryText, 640 - endCampaignState.victoryTextLayout.width / 2, 720 - VICTORY_H - 80);

		for (Firework firework : endCampaignState.fireworks) {
			firework.renderFireWorks(batch);
		}

		// A fife at each end of a row of three drummers, centred at the bottom.
		float buffer = 5;
		// The row starts two and a half soldier widths plus 12.5 units (half a 5-unit gap, times
		// five) left of 640.
		float x = 640 - (MenuWorld.SOLDIER_W * 5 / 2) - buffer / 2 * 5;
		for (int i = 0; i < 5; i++) {
			if (i == 0 || i == 4) {
				// The ends of the row (i equal to 0 and 4) are fifes. All five frames come from
				// the same stateTime, so the soldiers animate in step.
				sprite = Assets.britishFife.getKeyFrame(endCampaignState.stateTime, AnimateSprite.ANIMATION_LOOPING);
			} else {
				sprite = Assets.britishDrummer.getKeyFrame(endCampaignState.stateTime, AnimateSprite.ANIMATION_LOOPING);
			}
			// Each soldier sits one width plus one 5-unit gap to the right of the one before, 20
			// units above the bottom.
			sprite.setBounds(x + (MenuWorld.SOLDIER_W * i) + (i * buffer), 20, MenuWorld.SOLDIER_W, MenuWorld.SOLDIER_H);
			sprite.draw(batch);
		}

		batch.end();
	}
}
