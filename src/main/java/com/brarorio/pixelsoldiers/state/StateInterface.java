package com.brarorio.pixelsoldiers.state;

/**
 * One screen of the game. The state manager calls execute at a fixed rate and render every frame.
 */
public interface StateInterface {

	void enter();

	void exit();

	void execute(double tpf);

	void render(double tpf, double alpha);

	void dispose();

	void resumeFromMessageBox(int optionSelected, int messageBoxId);

	void resumeFromFadeIn();

	void resize(int width, int height);
}
