package com.daltavia.interfaces;

/**
 * Which side of a one-to-one video call a screen shows.
 */
public enum VideoCallMode {
    RECEIVE_CALL
}
