/*
 * Holds the single binding property id, _all, with value zero.
 */
package com.lorrolor.busseatlk;

public class BR {
  public static final int _all = 0;
}
