/*
 * Defines one binding-variable id, _all, equal to zero.
 */
package org.cyberix.android.app.ip_phone;

public class BR {
  public static final int _all = 0;
}
