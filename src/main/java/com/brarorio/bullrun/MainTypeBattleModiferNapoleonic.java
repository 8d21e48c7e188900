/*
 * Gives attacker and defender combat modifiers for main type codes 0 to 2, each as a nested if
 * table. The attacker method keys on the attacker's type first, and the defender method keys on
 * the defender's type first. Both consult defender.isDisordered() only when a type-1 attacker
 * meets a type-0 defender. Unlisted pairs and codes outside 0 to 2 give 0.
 */
package com.brarorio.bullrun;

import com.brarorio.pixelsoldiers.entities.Unit;

public class MainTypeBattleModiferNapoleonic {

    /**
     * For example, a type-2 attacker against a type-1 defender returns -0.2.
     */
    public float getModiferForAttacker(Unit attacker, Unit defender) {
        float modifer = 0;

        if (attacker.getMainType() == 0) {
            if (defender.getMainType() == 0) {
            } else if (defender.getMainType() == 1) {

            } else if (defender.getMainType() == 2) {
                modifer = -0.2f;
            }
        } else if (attacker.getMainType() == 1) {
            if (defender.getMainType() == 0) {
                // Disorder turns this pairing's modifier from -0.6 into +0.3, a swing of 0.9.
                if (defender.isDisordered()) {
                    modifer = 0.3f;
                } else {
                    modifer = -0.6f;
                }
            } else if (defender.getMainType() == 1) {

            } else if (defender.getMainType() == 2) {
                modifer = -0.3f;
            }
        } else if (attacker.getMainType() == 2) {
            if (defender.getMainType() == 0) {
            } else if (defender.getMainType() == 1) {
                modifer = -0.2f;
            } else if (defender.getMainType() == 2) {
                modifer = -0.75f;
            }
        }
        return modifer;
    }

    /**
     * Kept separate from the attacker value, so one pairing can carry both. For example, attacker
     * 2 against defender 1 gives -0.2 from the attacker method and -0.8 here.
     */
    public float getModiferForDefender(Unit attacker, Unit defender) {
        float modifer = 0;


        if (defender.getMainType() == 0) {
            if (attacker.getMainType() == 0) {
            } else if (attacker.getMainType() == 1) {
                // A type-0 defender that is not disordered gets 0 against a type-1 attacker.
                if (defender.isDisordered()) {
                    modifer = -0.7f;
                }
            } else if (attacker.getMainType() == 2) {
                modifer = -0.7f;
            }
        } else if (defender.getMainType() == 1) {
            if (attacker.getMainType() == 0) {
            } else if (attacker.getMainType() == 1) {
                modifer = -0.2f;
            } else if (attacker.getMainType() == 2) {
                modifer = -0.8f;
            }
        } else if (defender.getMainType() == 2) {
            if (attacker.getMainType() == 0) {
            } else if (attacker.getMainType() == 1) {
                modifer = -0.2f;
            } else if (attacker.getMainType() == 2) {
                modifer = -0.75f;
            }
        }
        return modifer;
    }

}
