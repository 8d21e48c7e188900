/*
 * Draws the background layer of the end screen: it clears to white, stretches the parchment over
 * the 1280x720 area, then draws one winning-country flag per star in a centred row. The camera
 * uses the same 1280x720 space as the stage.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;

public class EndGameStateRender {
	EndGameState endGameState;
	
	SpriteBatch batch;
	OrthographicCamera cam;
	
	EndGameStateRender(EndGameState endGameState) {
		this.endGameState = endGameState;
		batch = new SpriteBatch();
		cam = new OrthographicCamera(1280, 720);
		// Centring the camera at (640, 360) puts world (0, 0) at the bottom-left, so coordinates
		// match the stage's.
		cam.position.set(1280/2, 720/2, 0);
	}
	
	public void render() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		
		batch.begin();
		{
			Sprite sprite = Assets.parchment;
			sprite.setBounds(0, 0, 1280, 720);
			sprite.draw(batch);
			
			// Stars render
			
			int stars = endGameState.stateManager.endBattleStats.getNumStars();
			// With zero stars nothing is drawn; x stays 0 for counts other than 1 to 3.
			if (stars > 0) {
				// A single shared sprite is moved with setBounds and drawn again for each star.
				sprite = Game.COUNTRY.CountryFlag[endGameState.stateManager.endBattleStats.getWinningCountry()];
				
				float size = 50;
				float buffer = 10;
				float x = 0;
				// The row's top edge meets the bottom of the points label.
				float y = endGameState.stateManager.endGameState.endGameStateStage.labelPoints.getY() - size;
				
				// The row is centred on x = 640. With 3 stars, x = 640 - 50 - 25 - 10 = 555, so
				// flags sit at 555, 615 and 675 and the row ends at 725.
				switch (stars) {
				case 1:
					x = 1280/2 - (size / 2f);
					break;
				case 2:
					x = 1280/2 - (size) - (buffer / 2f);
					break;
				case 3:
					x = 1280/2 - (size) - (size / 2f) - (buffer);
					break;
				}
				
				for (int i = 0; i < stars; i ++) {
					sprite.setBounds(x + (i * size) + (i * buffer), y, size, size);
					sprite.draw(batch);
				}
			}
		}
		batch.end();
	}
}
