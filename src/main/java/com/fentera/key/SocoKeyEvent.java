package com.fentera.key;

/**
 * Key details handed to Module.onKeyDown/onKeyUp next to the key code; SocoMain passes null.
 */
public class SocoKeyEvent {
}
