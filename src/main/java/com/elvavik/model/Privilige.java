/*
 * Declares no fields, so mapping a reply into it keeps no data.
 */
package com.elvavik.model;

import java.io.Serializable;

public class Privilige implements Serializable {
}
