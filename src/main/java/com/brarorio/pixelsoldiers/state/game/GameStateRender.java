/*
 * Draws one frame of the battle screen: tile map layers, a faint grid, units and markers in world
 * space through one camera, then screen-space parchment panels through a 1280x720 HUD camera.
 * render is the entry point and runs setup lazily on its first call, reading map size from layer 0
 * and sizing the world camera. Between the tile layers it calls the world renderer in a set order,
 * so later calls draw over earlier ones. The camera can be briefly interpolated for one frame and
 * then restored, and aiTurnZoomUpdate eases the zoom toward a fixed level during AI turns and back
 * afterwards.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.brarorio.bullrun.Assets;
import com.brarorio.pixelsoldiers.CentreCamHelper;
import com.brarorio.pixelsoldiers.GameWorldRenderer;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;

public class GameStateRender{

    public GameState gameState;

    /**
     * World camera viewport is tiles times TILE_PIXEL_SIZE, e.g. 8 x 4.5 tiles gives 256 x 144
     * world units before zoom.
     */
    public static final float TILES_ON_SCREEN_X_16x9= 8; //16x9
    public static final float TILES_ON_SCREEN_Y_16x9= 4.5f; //16x9
    public static final float TILES_ON_SCREEN_X_4x3 = 8;
    public static final float TILES_ON_SCREEN_Y_4x3 = 6;
    /**
     * Zoom is a multiplier on the viewport, so 2 shows twice as many tiles as 1; ZOOM_CAM_AI is
     * the target that aiTurnZoomUpdate eases toward.
     */
    public static final float ZOOM_CAM_DEFAULT = 2;
    public static final float ZOOM_CAM_MIN = 1f;
    public static final float ZOOM_CAM_MAX = 2.5f;
    public static final float ZOOM_CAM_AI = 2.5f;
    public static final float TILE_PIXEL_SIZE = 32; //size of tile image

    public TiledMapTileLayer tileLayer; //gameWorld.map
    OrthographicCamera cam;
    OrthographicCamera hudcam;

    SpriteBatch spriteBatch;

    GameWorldRenderer gameWorldRenderer;

    public CentreCamHelper centreCamHelper;

    public int numTilesUp;
    int numTilesAcross;

    GlyphLayout layout; //used to calc graphic info box size.


    /**
     * Tile layer indices passed to the tile renderer; render draws each group at a different point
     * so units land between them.
     */
    int[] layersToRenderBehindUnits = new int[]{0,5};
    int[] layersToRenderJustBehindUnits = new int[]{6};
    int[] layersToRenderBridges = new int[]{7};
    int[] layersToRenderOnTopUnits = new int[]{4};
    int[] layersToRenderHills = new int[]{1,2,3}; //hills layers


    /**
     * Camera position and zoom captured once at the start of an AI turn; aiTurnStartZoom latches
     * the capture so later calls in the same turn do not overwrite it.
     */
    public Vector2 aiTurnOriginalCamPos;
    public boolean aiTurnStartZoom = false;
    public boolean aiTurnEndZoom = false;
    public float aiTurnOriginalZoom = 2;

    /**
     * Set by setup so the map-dependent setup runs once, on the first render call.
     */
    boolean setup = false;

    /**
     * Only builds objects that need no map; anything reading gameWorld.map waits for setup.
     */
    GameStateRender(GameState gameState){
        this.gameState = gameState;
        cam = new OrthographicCamera();


        hudcam = new OrthographicCamera();
        spriteBatch = new SpriteBatch();
        gameWorldRenderer = new GameWorldRenderer(this);
        layout = new GlyphLayout();

        aiTurnOriginalCamPos = new Vector2();
        centreCamHelper = new CentreCamHelper(gameState);

    }


    /**
     * Takes the map size in tiles from layer 0, so every layer is taken to share layer 0's
     * dimensions, which the grid relies on.
     */
    private void setup(){
        tileLayer = (TiledMapTileLayer)gameState.gameWorld.map.getLayers().get(0);
        numTilesUp = tileLayer.getHeight();
        numTilesAcross = tileLayer.getWidth();
        gameState.gameWorld.tileRenderer.setView(cam);
        //create the viewport after
        hudcam = new OrthographicCamera(1280,720);
        // Centring at (640, 360) puts (0, 0) at the bottom-left, so the 1280x720 HUD coordinates
        // used by the parchment code map straight to screen corners.
        hudcam.position.set(640, 360, 0);
        hudcam.update();

        //set the main camera viewport
        cam.viewportWidth = getTilesOnX() * TILE_PIXEL_SIZE;
        cam.viewportHeight = getTilesOnY() * TILE_PIXEL_SIZE;

        // The sprite batch draws in HUD space only; world-space drawing such as the grid uses the
        // tile renderer's batch instead.
        spriteBatch.setProjectionMatrix(hudcam.combined);

        centreCamHelper.setup();
        centreCamHelper.centreCamOnVictoryLocation();



        setup = true;
    }

    /**
     * Called once per update and moves zoom by at most 0.05 per call, clamping on arrival so it
     * never overshoots. From zoom 2 toward 2.5 takes 10 calls. With false it clears the latch and
     * eases back to the zoom saved at the AI turn's start, so the next AI turn captures a fresh
     * value.
     */
    public void aiTurnZoomUpdate(boolean isStartAiTurn){
        if(isStartAiTurn){ //gone to the AI turn
            if(!aiTurnStartZoom){
                aiTurnOriginalCamPos.x = cam.position.x;
                aiTurnOriginalCamPos.y = cam.position.y;
                aiTurnOriginalZoom = cam.zoom;
                aiTurnStartZoom = true;
            }
            if(cam.zoom < ZOOM_CAM_AI){
                cam.zoom+=0.05f;
                if(cam.zoom >= ZOOM_CAM_AI){
                    cam.zoom = ZOOM_CAM_AI;
                }
            }else if(cam.zoom > ZOOM_CAM_AI){
                cam.zoom-=0.05f;
                if(cam.zoom <= ZOOM_CAM_AI){
                    cam.zoom = ZOOM_CAM_AI;
                }
            }
        }else{ //from ai turn back to another turn
            aiTurnStartZoom = false;


            if(cam.zoom < aiTurnOriginalZoom){
                cam.zoom+=0.05f;
                if(cam.zoom >= aiTurnOriginalZoom){
                    cam.zoom = aiTurnOriginalZoom;
                }
            }else if(cam.zoom > aiTurnOriginalZoom){
                cam.zoom-=0.05f;
                if(cam.zoom <= aiTurnOriginalZoom){
                    cam.zoom = aiTurnOriginalZoom;
                }
            }
        }
    }


    /**
     * interpolation is handed to the world renderer for in-between drawing. Draw order matters:
     * each call paints over the ones before it.
     */
    public void render(double interpolation){
        if(!setup){
            setup();
        }

        gameWorldRenderer.setInterpolation(interpolation);
        
        //clear screen
        Gdx.gl.glClearColor(Color.DARK_GRAY.r, Color.DARK_GRAY.g, Color.DARK_GRAY.b, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //store a regular cam position here so we can set it at the end, as we need to interpolate for rendering


        float camX = cam.position.x;
        float camY = cam.position.y;
        float camZoom = cam.zoom;


        //apply centreing on cam for a smooth interpolated feel
        if(centreCamHelper.justReseted) {
            float lastcamX = gameState.camLastPos.x;
            float lastcamY = gameState.camLastPos.y;
            float camInterX = gameWorldRenderer.interpolate(lastcamX, camX);
            float camInterY = gameWorldRenderer.interpolate(lastcamY, camY);
            float camInterZoom = gameWorldRenderer.interpolate(gameState.camLastZoom, camZoom);
            cam.position.x = camInterX;
            cam.position.y = camInterY;
            cam.zoom = camInterZoom;
            centreCamHelper.justReseted = false;
        }
        cam.update();



        // The tile renderer takes its view matrix from the camera here, while it may still hold
        // interpolated values; restoring the fields afterwards does not change the matrix already
        // computed.
        gameState.gameWorld.tileRenderer.setView(cam);

        cam.position.x = camX;
        cam.position.y = camY;
        cam.zoom = camZoom;


        // Layers 0 and 5 go down first, under everything else.
        gameState.gameWorld.tileRenderer.render(layersToRenderBehindUnits);


        gameState.gameWorld.tileRenderer.render();
        renderGrid();

        //1f gives full intensity only.
        gameWorldRenderer.renderVc(1f);


        // Hills, near-unit layers and bridges are drawn after the victory location marker and
        // before units, so units appear on bridges and hills.
        gameState.gameWorld.tileRenderer.render(layersToRenderHills);
        gameState.gameWorld.tileRenderer.render(layersToRenderJustBehindUnits);
        gameState.gameWorld.tileRenderer.render(layersToRenderBridges);

        gameWorldRenderer.renderCasultryTiles();
        gameWorldRenderer.renderFlags();

        gameWorldRenderer.renderUnits();
        // Layer 4 is drawn after units so it covers them.
        gameState.gameWorld.tileRenderer.render(layersToRenderOnTopUnits);

        gameWorldRenderer.renderReinforcementtiles();
        gameWorldRenderer.renderOutOfSightTiles();

        //render Vc greyed if not see by player
        Vector2 vicLocPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
        if(!gameWorldRenderer.CountryseeTile((int)vicLocPos.x, (int)vicLocPos.y)){
            gameWorldRenderer.renderVc(gameState.gameWorld.colour.alphaReallySlow);
        }


        gameWorldRenderer.renderPossibleMoveTiles();
        gameWorldRenderer.renderTerrainTileMarkers();
        gameWorldRenderer.renderSelectedUnitMarkers();
        gameWorldRenderer.renderRecentCasulties();
        gameWorldRenderer.renderSpeechBubble();


        // HUD panels come last so they sit above all world drawing.
        renderBackGroundBehindParchment();
        renderParchment();


        renderFloppy();

    }

    void renderHud(){
    }
    
    public OrthographicCamera getCam(){
        return cam;
    }



    /**
     * Picks the visible tile count from height/width: 1280x720 gives 0.5625, under 0.65, so 16x9
     * values apply; 1024x768 gives 0.75 and falls through. Both paths here return 8.
     */
    public static float getTilesOnX(){
        float aspectRatio = Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
        if(aspectRatio < 0.65f){ //wide screens, 16x9 etc
            return TILES_ON_SCREEN_X_16x9;
        }


        return TILES_ON_SCREEN_X_16x9;
    }
    /**
     * Same ratio test as getTilesOnX: a wide screen gets 4.5 tiles high (144 world units), a 0.75
     * ratio gets 6 (192).
     */
    public static float getTilesOnY(){
        float aspectRatio = Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
        if(aspectRatio < 0.65f){ //wide screens, 16x9 etc
            return TILES_ON_SCREEN_Y_16x9;
        }

        return TILES_ON_SCREEN_Y_4x3;
    }

    void renderFloppy(){
    }


    /**
     * For modes 0, 5, 7 and 9 a 90% black rectangle covers the whole 1280x720 HUD so the parchment
     * drawn next stands out; other modes leave the map visible. The begin/end pair sits inside the
     * case so no batch is opened for other modes.
     */
    void renderBackGroundBehindParchment(){
        //render a dark background behind the parchment for readability
        int mode = gameState.getMode();

        switch(mode){
            case 0:
            case 5:
            case 7:
            case 9:
                spriteBatch.begin();

                Sprite whitePixel = Assets.whitePixel;
                // Assets.whitePixel is shared with renderGrid, which changes its colour too, so
                // colour and alpha must be set before every draw.
                whitePixel.setColor(Color.BLACK);
                whitePixel.setAlpha(0.9f);
                whitePixel.setBounds(0, 0, 1280, 720);
                whitePixel.draw(spriteBatch);

                spriteBatch.end();

                break;
        }

    }

    /**
     * Drawn only while a human-controlled team has the turn. Each panel draws the shared shadow
     * sprite first, offset right and down by PARCHMENT_SHADOW_OFFSET, then the parchment over it,
     * so the shadow peeks out at the lower right. Several mode checks are separate ifs rather than
     * else-ifs, so mode 2 gets both the selection boxes and the attack box.
     */
    void renderParchment(){
        if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam())) {

            Sprite sprite = Assets.parchment;
            Sprite shadow = Assets.whitePixelShadow;
            spriteBatch.begin();

            if (gameState.getMode() == 5) {
                sprite.setBounds(GameStateStageUnitInfo.PARCHMENT_X, GameStateStageUnitInfo.PARCHMENT_Y, GameStateStageUnitInfo.PARCHMENT_W, GameStateStageUnitInfo.PARCHMENT_H);
                shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                shadow.draw(spriteBatch);
                sprite.draw(spriteBatch);
            }

            if (gameState.getMode() == 0){
                sprite.setBounds(GameStateStageMenu.TURN_PARCHMENT_X, GameStateStageMenu.TURN_PARCHMENT_Y, GameStateStageMenu.TURN_PARCHMENT_W, GameStateStageMenu.TURN_PARCHMENT_H);
                shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                shadow.draw(spriteBatch);
                sprite.draw(spriteBatch);
            }

            // The panel wraps the label's measured text with a 20 pixel margin: a label at (100,
            // 200) with text 300 by 40 gives bounds (80, 180, 340, 80).
            if (gameState.getMode() == 6) {
                Label label = gameState.gameStateStageTurnStart.label;

                layout.setText(label.getStyle().font, label.getText());
                sprite.setBounds(label.getX()-20, label.getY()-20, layout.width+40, layout.height+40);
                shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                shadow.draw(spriteBatch);
                sprite.draw(spriteBatch);
            }

            if (gameState.getMode() == 11) {
                Label label = gameState.gameStateStageAiTurn.label;

                layout.setText(label.getStyle().font, label.getText());
                sprite.setBounds(label.getX()-20, label.getY()-20, layout.width+40, layout.height+40);
                shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                shadow.draw(spriteBatch);
                sprite.draw(spriteBatch);
            }

            // Full-screen parchment with no shadow.
            if (gameState.getMode() == 14) {
                sprite.setBounds(0, 0, 1280, 720);
                sprite.draw(spriteBatch);
            }

            if (gameState.getMode() == 7) {
                float w = GameStateStageScenarioStart.LABEL_W;
                float h = GameStateStageScenarioStart.LABEL_H;
                float x = GameStateStageScenarioStart.LABEL_X;
                float y = GameStateStageScenarioStart.LABEL_Y;
                float buffer = 10;
                // A 10 pixel margin around the scenario label: a 400 by 100 label at (50, 60)
                // gives (40, 50, 420, 120).
                sprite.setBounds(x - buffer, y - buffer, (buffer * 2) + w, (buffer * 2) + h);
                shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                shadow.draw(spriteBatch);
                sprite.draw(spriteBatch);
            }

            if (gameState.getMode() == 9) {
                float w = GameStateStageTutorialMessage.PARCHMENT_W;
                float h = GameStateStageTutorialMessage.PARCHMENT_H;
                float x = GameStateStageTutorialMessage.PARCHMENT_X;
                float y = GameStateStageTutorialMessage.PARCHMENT_Y;
                sprite.setBounds(x, y, w, h);
                shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());

                shadow.draw(spriteBatch);
                sprite.draw(spriteBatch);

                //tutorial text
                Sprite tutSprite = gameState.gameStateStageTutorialMessage.sprite;
                tutSprite.setBounds(GameStateStageTutorialMessage.SPRITE_X, GameStateStageTutorialMessage.SPRITE_Y, GameStateStageTutorialMessage.SPRITE_W, GameStateStageTutorialMessage.SPRITE_H);
                tutSprite.draw(spriteBatch);
            }


            // Every mode not listed shows the selection boxes for the chosen unit and tile.
            if (gameState.getMode() != 0 &&
                    gameState.getMode() != 5 &&
                    gameState.getMode() != 6 &&
                    gameState.getMode() != 7 &&
                    gameState.getMode() != 9 &&
                    gameState.getMode() != 8 &&
                    gameState.getMode() != 11 &&
                    gameState.getMode() != 14) {

                //if a unit is selected then show a box with its name
                if(gameState.gameWorld.unitSelectionLogic.getSelectedUnitID() > -1){
                    float w = GameStateStage.PARCHMENT_W;
                    if(gameState.gameWorld.unitSelectionLogic.isUnitSelected()) {
                        Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                        layout.setText(gameState.gameStateStage.labelUnitInfo.getStyle().font, unit.getDisplayName());
                        if (layout.width > 300) {
                            w = layout.width + 20;
                        }
                    }
                    sprite.setBounds(GameStateStage.PARCHMENT_BUFFER, GameStateStage.PARCHMENT_Y_UNIT_INFO, w, GameStateStage.PARCHMENT_H);
                    // Keeps the tap-here label the same width as the box drawn behind it.
                    gameState.gameStateStage.labelUnitInfoTapHere.setWidth(w);
                    shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                    shadow.draw(spriteBatch);
                    sprite.draw(spriteBatch);
                }

                if(gameState.gameWorld.unitSelectionLogic.isTileSelected()) {
                    float h = GameStateStage.PARCHMENT_H;
                    float y = GameStateStage.PARCHMENT_Y_TERRAIN_INFO;
                    // A selected victory location uses a taller box at a different y, for the
                    // extra text it shows.
                    if(gameState.gameStateStage.isVictoryLocationSelected()) {
                        h = GameStateStage.PARCHMENT_H_VICTORY;
                        y = GameStateStage.PARCHMENT_Y_TERRAIN_INFO_VICTORY;
                    }
                    float w = GameStateStage.PARCHMENT_W;
                    // Terrain text is measured with the unit-info label's font, so the box width
                    // follows that font.
                    layout.setText(gameState.gameStateStage.labelUnitInfo.getStyle().font, gameState.gameStateStage.labelTerrainInfo.getText());
                    if(layout.width > 300){
                        w = layout.width + 20;
                    }

                    sprite.setBounds(GameStateStage.PARCHMENT_BUFFER, y, w, h);
                    shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                    shadow.draw(spriteBatch);
                    sprite.draw(spriteBatch);
                }
            }


            if (gameState.getMode() == 2) {
                sprite.setBounds(GameStateStageAttack.LABEL_SIMPLE_X, GameStateStageAttack.LABEL_SIMPLE_Y, GameStateStageAttack.LABEL_SIMPLE_W, GameStateStageAttack.LABEL_SIMPLE_H);
                shadow.setBounds(sprite.getX() + Assets.PARCHMENT_SHADOW_OFFSET, sprite.getY() - Assets.PARCHMENT_SHADOW_OFFSET, sprite.getWidth(), sprite.getHeight());
                shadow.draw(spriteBatch);
                sprite.draw(spriteBatch);
            }

            spriteBatch.end();
        }


    }


    /**
     * Draws faint blue 1-unit lines in map space on the tile renderer's batch, so the grid moves
     * and zooms with the map. Loops run from 1 to count-1, giving interior lines only: 10 rows
     * make 9 horizontal lines.
     */
    void renderGrid(){
        float pixelWidth = 1;
        // Shifting by half the line width centres each line on the tile edge: with 32-high tiles
        // the first horizontal line spans y 31.5 to 32.5.
        float pixelOffset = pixelWidth/2f;
        Color color = Color.BLUE;
        float alpha = 0.03f;



        Batch batch = gameState.gameWorld.tileRenderer.getBatch();
        batch.begin();

        Sprite sprite = Assets.whitePixel;
        sprite.setColor(color);
        sprite.setAlpha(alpha);
        int i;
        //horizontal lines
        for(i = 0+1; i < numTilesUp+0; i++){
           sprite.setBounds(-pixelOffset, -pixelOffset+(i*tileLayer.getTileHeight()), tileLayer.getTileWidth()*numTilesAcross, pixelWidth);
           sprite.draw(batch);
        }

        //vertical lines
        for(i = 0+1; i < numTilesAcross+0; i++){
            sprite.setBounds(-pixelOffset+(i*tileLayer.getTileWidth()), -pixelOffset, pixelWidth, tileLayer.getTileHeight()*numTilesUp);
            sprite.draw(batch);
        }

        batch.end();
    }



    /**
     * True as soon as any unit is still playing an AI attack or move animation, stopping at the
     * first such unit; an empty unit list gives false.
     */
    public boolean isRenderingAiMoves(){
        boolean result = false;
        for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++){
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if(unit.aiAttackRendering || unit.moveRendering){
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Only the sprite batch is released here; the cameras and glyph layout need no disposal, and
     * the world renderer's resources are not freed in this method.
     */
    public void dispose() {


        spriteBatch.dispose();


    }
}
