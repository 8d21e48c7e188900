/*
 * Declares an empty public type with no fields or methods.
 */
package com.brarorio.pixelsoldiers.ai.entities;

public class WayPoint {
}
