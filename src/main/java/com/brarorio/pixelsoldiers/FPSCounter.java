package com.brarorio.pixelsoldiers;

/**
 * GameLoop keeps one for its updates and one for its renders; nothing reads a count from them.
 */
public class FPSCounter {
}
