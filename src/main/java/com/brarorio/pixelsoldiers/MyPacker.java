/*
 * Declares MyPacker, an empty public class with no fields and no methods beyond Java's default
 * constructor.
 */
package com.brarorio.pixelsoldiers;

public class MyPacker {
}
