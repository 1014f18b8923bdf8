/*
 * Declares no fields; any mapped reply leaves an empty Serializable object.
 */
package com.elvavik.model;

import java.io.Serializable;

public class ReceivedGift implements Serializable {
}
