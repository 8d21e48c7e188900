/*
 * Wraps one libGDX text-input dialog and records its outcome in flags the caller polls:
 * getTextInput opens the dialog and marks it active, input stores the text and sets justModified,
 * canceled empties the text and clears isActive, and reset clears both flags but keeps the text.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class TextInputListenerJP implements Input.TextInputListener {

    boolean justModified = false;
    boolean isActive = false;

    String text;

    public boolean isJustModified() {
        return justModified;
    }

    public boolean isActive(){
        return isActive;
    }

    public void getTextInput(String title, String text, String hint){
        Gdx.input.getTextInput(this, title, text, hint);
        isActive = true;
    }

    public String getText(){
        return text;
    }

    public void setText(String text){
        this.text = text;
    }

    public void reset(){
        justModified = false;
        isActive = false;
    }

    @Override
    public void input (String text) {
        justModified = true;
        setText(text);
    }

    @Override
    public void canceled () {
        text = "";
        isActive = false;
    }
}
