/*
 * A scene2d text button that adds nothing beyond its constructor.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class TextButtonJP extends TextButton {

	public TextButtonJP(String text, TextButtonStyle style) {
		super(text, style);
	}
}
