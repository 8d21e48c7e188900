/*
 * Tracks which unit, which info-panel unit and which map tile the player has picked, and switches
 * the game mode to match. A unit selection is stored as an id, with -1 meaning none. Units are
 * resolved by linear search over the level's unit list, so an id not found there makes the getters
 * return null. Selecting or clearing a unit goes through unselectUnits, which finalises pending
 * moves on human parts and keeps the previous id so that selectNextUnmovedUnit can cycle onward
 * from it. The selected tile uses (-1, -1) as its empty marker.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class UnitSelectionLogic {

    GameState gameState;

    int selectedUnitID = -1;
    /**
     * Last non-empty selection; it lets cycling resume from a unit that has since been deselected.
     */
    int selectedUnitIDLastTime = -1;
    /**
     * Kept apart from selectedUnitID: the info panel can show a unit without making it the active
     * one.
     */
    int selectedInfoUnitID = -1;

    Vector2 selectedTile;

    public UnitSelectionLogic(GameState gameState) {
        this.gameState = gameState;

        selectedTile = new Vector2(-1, -1);
    }

    /**
     * Returns true only for a living unit of the current team; any other unit leaves the selection
     * and mode untouched and returns false.
     */
    public boolean setSelectedUnit(Unit unit) {

        boolean unitIsSelectable = false;

        // If unit is pickable / not dead
        if (!unit.isDead()) {
            if (unit.getCountry() == gameState.gameWorld.getTurnManager().getCurrTeam()) {

                // Clears the old selection first, which stores its id in selectedUnitIDLastTime
                // and hides the info label before the new unit's info is shown.
                unselectUnits();

                if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam())) {
                    gameState.gameWorld.movementLogic.finaliseMoves();
                }

                if (selectedUnitID != -1) {
                    selectedUnitIDLastTime = selectedUnitID;
                }

                selectedUnitID = unit.getId();
                gameState.gameStateStage.setUnitInfoLabel(unit);

                // Movement tiles and attack targets are rebuilt for the new unit before the mode
                // changes, so the next mode works from fresh lists.
                gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
                gameState.gameWorld.attackLogic.collectTargets(unit);
                gameState.resetAnimationTimeTile();

                // A unit with movement points left enters mode 3; otherwise the mode depends on
                // whether a tile is selected, as in unselectUnits.
                if (unit.getMp() > 0) {
                    gameState.changeMode(3);
                } else {
                    if (isTileSelected()) {
                        gameState.changeMode(10);
                    } else {
                        gameState.changeMode(1);
                    }
                }

                unitIsSelectable = true;
            }
        }

        return unitIsSelectable;
    }

    public Unit getSelectedUnit() {

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (unit.getId() == selectedUnitID) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Selects the next unit after the current or last selection that still has movement points and
     * that setSelectedUnit accepts, wrapping once around the unit list.
     */
    public void selectNextUnmovedUnit() {

        int selectedUnit_i = 0;

        // If neither id is found in the list, the search starts at index 0.
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);

            if (isUnitSelected()) {
                if (getSelectedUnitID() == unit.getId()) {
                    selectedUnit_i = i;
                    break; //found it
                }
            } else {
                if (selectedUnitIDLastTime == unit.getId()) {
                    selectedUnit_i = i;
                    break; //found it
                }
            }

        }

        int k = selectedUnit_i;

        // Takes size steps from the start index with wrap-around: with 5 units and start 3, it
        // tests indices 3, 4, 0, 1, 2. The start unit is skipped by the id check when it is the
        // selected one.
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {

            if (k >= gameState.gameWorld.level.getUnits().size()) {
                k = 0;
            }

            Unit unit = gameState.gameWorld.level.getUnits().get(k);

            if (unit.getId() != getSelectedUnitID() && unit.getMp() > 0) {

                // setSelectedUnit also rejects dead units and other teams, so the loop moves past
                // them; if no unit qualifies, the selection stays as it was.
                boolean selected = setSelectedUnit(unit);
                if (selected) {
                    break;
                }

            }

            k++;

        }

    }

    public void unselectUnits() {

        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            // justFoundEnemy is cleared on every unit, not just the selected one.
            unit.justFoundEnemy = false;
        }


        if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam())) {
            gameState.gameWorld.movementLogic.finaliseMoves();
        }

        if (selectedUnitID != -1) {
            selectedUnitIDLastTime = selectedUnitID;
        }
        selectedUnitID = -1;

        gameState.gameStateStage.setVisibleUnitInfoLabel(false);

        // The resulting mode depends only on whether a tile is still selected.
        if (isTileSelected()) {
            gameState.changeMode(10);
        } else {
            gameState.changeMode(1);
        }
    }

    public void setInfoUnit(Unit unit) {
        // A dead unit is ignored, leaving the previous info unit in place.
        if (!unit.isDead()) {
            selectedInfoUnitID = unit.getId();
            gameState.gameStateStageUnitInfo.setUnitInfoLabel(unit);
        }
    }

    public Unit getSelectedInfoUnit() {
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {

            Unit unit = gameState.gameWorld.level.getUnits().get(i);

            if (unit.getId() == selectedInfoUnitID) {
                return unit;
            }

        }
        return null;
    }

    public int getSelectedUnitID() {
        return selectedUnitID;
    }

    public int getSelectedInfoUnitID() {
        return selectedInfoUnitID;
    }


    /**
     * Resets to the (-1, -1) marker and hides the terrain label; the mode is not changed.
     */
    public void unselectTile() {
        selectedTile.x = -1;
        selectedTile.y = -1;
        gameState.gameStateStage.setTerrainInfoLabelVisible(false);
    }

    public boolean isTileSelected() {
        // Both coordinates must be set; the (-1, -1) left by the constructor and unselectTile
        // counts as no tile.
        return (selectedTile.x != -1 && selectedTile.y != -1);
    }

    public boolean isUnitSelected() {
        return selectedUnitID != -1;
    }

    public Vector2 getSelectedTile() {
        // Returns the field's own vector, so a caller that changes it changes the selection.
        return selectedTile;
    }

    public void setSelectedTile(int xTile, int yTile) {

        // Only layer 0 is checked; a coordinate with no cell there leaves the selection and mode
        // unchanged.
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
        TiledMapTileLayer.Cell cell = tileLayer.getCell(xTile, yTile);

        if (null != cell) {
            selectedTile.x = xTile;
            selectedTile.y = yTile;
            gameState.gameStateStage.setTerrainInfoLabel(xTile, yTile);
            gameState.changeMode(10);
        }

    }

}
