/*
 * Checks how StateManager sequences states, using Recorder, a StateInterface that only counts the
 * calls it receives. Fades switch states when the screen is black, keep both the outgoing and
 * incoming state from executing while they run, and call resumeFromFadeIn when done. Updates
 * resume promptly after a long pause, and a message box stops execution while rendering continues,
 * then hands the pressed button and the box's id back to the paused state.
 */
package com.brarorio.pixelsoldiers.state;

import static org.junit.Assert.*;

import org.junit.Test;

import com.brarorio.HeadlessTestBase;
import com.brarorio.pixelsoldiers.state.message.MessageState;

public class StateManagerTest extends HeadlessTestBase {

	/** Counts what the state manager calls on it. */
	static class Recorder implements StateInterface {
		/**
		 * button and messageId start at -1, so a callback that never arrives can be told apart
		 * from button 0.
		 */
		int enters, exits, executes, renders, fadeIns, button = -1, messageId = -1;

		public void enter() { enters++; }
		public void exit() { exits++; }
		public void execute(double tpf) { executes++; }
		public void render(double tpf, double alpha) { renders++; }
		public void dispose() {}
		public void resumeFromMessageBox(int optionSelected, int messageBoxId) { button = optionSelected; messageId = messageBoxId; }
		public void resumeFromFadeIn() { fadeIns++; }
		public void resize(int width, int height) {}
	}

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own manager and
	 * recorders.
	 */
	StateManager sm = newStateManager();
	Recorder a = new Recorder(), b = new Recorder();

	void fadeTo(Recorder next) {
		// Fades to next, waits until the fade is done and checks that next is now current.
		sm.fadeOut(0, next);
		pump(sm, () -> !sm.isFadeActive());
		assertSame(next, sm.currentState);
	}

	@Test
	public void fadeSwitchesAtBlackAndPausesBothStates() {
		fadeTo(a);
		assertEquals(1, a.enters);
		assertEquals(1, a.fadeIns);
		pump(sm, () -> a.executes > 0);

		sm.fadeOut(0, b);
		// A second fadeOut issued while one is already running is ignored: b becomes current and a
		// is never entered again.
		sm.fadeOut(0, a);
		// From this point the outgoing state must not execute again.
		int executes = a.executes;
		pump(sm, () -> sm.currentState == b);
		assertEquals(1, a.exits);
		assertEquals(1, b.enters);
		// b has been entered but not yet resumed, because its fade-in is still running.
		assertEquals(0, b.fadeIns);
		assertEquals(executes, a.executes);
		// b stays paused on every update that ends with the fade still running. The update that
		// ends it may go on to run b's ticks that are due, so that one is not counted.
		pump(sm, () -> {
			if (sm.isFadeActive()) assertEquals(0, b.executes);
			return !sm.isFadeActive();
		});
		assertEquals(1, b.fadeIns);
		assertEquals(1, a.enters);
		pump(sm, () -> b.executes > 0);
	}

	@Test
	public void afterAHitchTheUpdatesGoOnAtOnce() throws InterruptedException {
		fadeTo(a);
		// Sleeps to simulate a long stall before the next update.
		Thread.sleep(400);
		sm.update();
		int executes = a.executes;
		long start = System.currentTimeMillis();
		pump(sm, () -> a.executes > executes);
		// After the stall the next execute must arrive within 200 ms, not after a wait.
		assertTrue(System.currentTimeMillis() - start < 200);
	}

	@Test
	public void messageBoxPausesTheStateAndHandsBackTheButton() {
		fadeTo(a);
		// 7 is the box's id, which must come back to the state unchanged.
		sm.startMessageBox("?", MessageState.TYPE_OK_CANCEL, 7);
		int executes = a.executes, renders = a.renders;
		// Rendering continues under the box while execute does not.
		pump(sm, () -> a.renders > renders + 5);
		assertEquals(executes, a.executes);
		assertTrue(sm.isMessageBoxActive());

		// Clicking closes the box at once, and resumeFromMessageBox receives the button and the
		// id.
		click(sm.messageState.messageStage.cancelButton);
		assertFalse(sm.isMessageBoxActive());
		assertEquals(MessageState.BUTTON_CANCEL, a.button);
		assertEquals(7, a.messageId);
		pump(sm, () -> a.executes > executes);
	}
}
