package com.brarorio.pixelsoldiers.state.endcampaign;

import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * Shown once the last level of a campaign is won, then back to the menu.
 */
public class EndCampaignState implements StateInterface {

    StateManager stateManager;

    public EndCampaignState(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void execute(double tpf) {
    }

    @Override
    public void render(double tpf, double alpha) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void resumeFromMessageBox(int optionSelected, int messageBoxId) {
    }

    @Override
    public void resumeFromFadeIn() {
    }

    @Override
    public void resize(int width, int height) {
    }
}
