/*
 * Gives an additive combat modifier for an attacking unit as a table keyed on the main type codes
 * 0 to 4 of the attacker and the defender, written as nested if chains. Any pair not listed
 * returns 0. That covers every attacker of type 4, every type-0 defender except against attacker
 * 2, and any code outside 0 to 4. Game keeps one shared instance.
 */
package com.brarorio.bullrun;

import com.brarorio.pixelsoldiers.entities.Unit;

public class MainTypeBattleModifer {


    /**
     * For example, attacker type 0 against defender type 3 returns -1, and attacker 2 against
     * defender 2 returns -0.75.
     */
    public float getModiferForAttacker(Unit attacker, Unit defender) {
        float modifer = 0;

        if (attacker.getMainType() == 0) {
            // An empty branch leaves the modifier at 0 for that pairing.
            if (defender.getMainType() == 0) {
            } else if (defender.getMainType() == 1) {

            } else if (defender.getMainType() == 2) {
                modifer = -0.5f;
            } else if (defender.getMainType() == 3) {
                modifer = -1f;
            } else if (defender.getMainType() == 4) {
                // This is the only positive value in the table: a type-0 attacker gains 0.25
                // against a type-4 defender.
                modifer = 0.25f;
            }
        } else if (attacker.getMainType() == 1) {
            if (defender.getMainType() == 0) {
            } else if (defender.getMainType() == 1) {

            } else if (defender.getMainType() == 2) {
                modifer = -0.3f;
            } else if (defender.getMainType() == 3) {
                modifer = -1f;
            } else if (defender.getMainType() == 4) {
                modifer = -0.75f;
            }
        } else if (attacker.getMainType() == 2) {
            // Type 2 is the only attacker with a non-zero value against all five defender types.
            if (defender.getMainType() == 0) {
                modifer = -0.2f;
            } else if (defender.getMainType() == 1) {
                modifer = -0.2f;

            } else if (defender.getMainType() == 2) {
                modifer = -0.75f;
            } else if (defender.getMainType() == 3) {
                modifer = -0.75f;
            } else if (defender.getMainType() == 4) {
                modifer = -0.2f;
            }
        } else if (attacker.getMainType() == 3) {
            if (defender.getMainType() == 0) {
            } else if (defender.getMainType() == 1) {
                modifer = -0.2f;

            } else if (defender.getMainType() == 2) {
                modifer = -0.75f;
            } else if (defender.getMainType() == 3) {
                modifer = -0.75f;
            } else if (defender.getMainType() == 4) {
                modifer = -0.75f;
            }
        } else if (attacker.getMainType() == 4) {
        }
        return modifer;
    }


}
