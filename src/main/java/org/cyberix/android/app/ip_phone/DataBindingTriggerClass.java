/*
 * An empty public class; it declares no fields, methods or constructors.
 */
package org.cyberix.android.app.ip_phone;

public class DataBindingTriggerClass {
}
