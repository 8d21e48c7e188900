/*
 * Starts the game in a desktop window titled and sized from the game's constants. The window's
 * input is swapped for one that answers text prompts through a Swing dialog.
 */
package com.brarorio.bullrun.desktop;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.brarorio.bullrun.Game;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(Game.TITLE);
		config.setWindowedMode(Game.V_WIDTH, Game.V_HEIGHT);
		new Lwjgl3Application(new Game(), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				// This backend cancels text prompts at once; ask in a Swing dialog and hand the
				// answer back on the render thread.
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
						// The modal dialog runs on the Swing event thread, so getTextInput returns
						// at once without blocking rendering.
						SwingUtilities.invokeLater(() -> {
							String answer = JOptionPane.showInputDialog(null, title, text);
							Gdx.app.postRunnable(() -> {
								// JOptionPane gives null when the dialog is cancelled or closed,
								// which becomes canceled(); an empty string still counts as input.
								if (answer == null) listener.canceled();
								else listener.input(answer);
							});
						});
					}
				};
			}
		};
	}
}
