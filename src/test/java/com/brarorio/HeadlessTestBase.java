package com.brarorio;

import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * One headless application per test JVM, with a mocked GL whose shaders compile and link, a
 * temporary preferences directory, the settings and every asset loaded. Gdx.input is a TestInput.
 */
public abstract class HeadlessTestBase {

	public static TestInput input;

	@BeforeClass
	public static void startApp() throws Exception {
		if (input != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// The backend puts preferences under the home folder, so the temp folder is given relative to it.
		File prefs = Files.createTempDirectory("prefs").toFile();
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs.toPath()).toString();
		new HeadlessApplication(new ApplicationAdapter() {}, config);

		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
			.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.input = input = new TestInput();

		Settings.load();
		Assets.loadTextures();
		Assets.loadAudio();
		Game.COUNTRY.setSprites();
	}

	public static StateManager newStateManager() {
		return new StateManager(new Game());
	}

	/** Runs the state manager frame by frame until the condition holds; fails after 20 seconds. */
	public static void pump(StateManager stateManager, BooleanSupplier until) {
		long end = System.currentTimeMillis() + 20000;
		while (!until.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("condition not reached in time");
			stateManager.update();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Calls the click listeners that the game added to the actor, as a tap on it does. */
	public static void click(Actor actor) {
		for (EventListener listener : actor.getListeners()) {
			if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
		}
	}

	/** Keys pressed for one poll each, and the listener of the last text prompt opened. */
	public static class TestInput extends MockInput {
		public int justPressed = -1;
		public TextInputListener textListener;

		public void press(int key) {
			justPressed = key;
		}

		@Override
		public boolean isKeyJustPressed(int key) {
			if (key != justPressed) return false;
			justPressed = -1;
			return true;
		}

		@Override
		public void getTextInput(TextInputListener listener, String title, String text, String hint) {
			textListener = listener;
		}
	}
}
