/*
 * Picks the end-of-game message for a country code: Confederacy and Union each get a fixed Chinese
 * text, and any other code gets an empty string.
 */
package com.brarorio.bullrun;

public class VictoryText {

    // victory messages
    final String VICTORY_2_STRING_CONFEDERACY = "迪克西万岁！";
    final String VICTORY_2_STRING_UNION = "干得漂亮，将军！联邦将会永存！";

    public String getVictoryText(int country) {

        String victoryText = "";

        if (country == Game.COUNTRY.CONFEDERACY) {
            victoryText = VICTORY_2_STRING_CONFEDERACY;

        } else if (country == Game.COUNTRY.UNION) {
            victoryText = VICTORY_2_STRING_UNION;
        }

        return victoryText;

    }
}
