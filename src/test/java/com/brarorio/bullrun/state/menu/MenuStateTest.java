package com.brarorio.bullrun.state.menu;

import static org.junit.Assert.*;

import org.junit.Test;

import com.brarorio.HeadlessTestBase;
import com.brarorio.pixelsoldiers.state.StateManager;

public class MenuStateTest extends HeadlessTestBase {

	@Test
	public void loadingScreenFadesIntoTheMarchingMenu() {
		StateManager sm = newStateManager();
		assertSame(sm.loadingState, sm.currentState);
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		float x = sm.menuState.menuWorld.getSoldiersX();
		pump(sm, () -> sm.menuState.menuWorld.getSoldiersX() > x);
	}
}
