// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class WindowHandle {
    Object window;

    public void setWindow(Object v) { window = v; }
    public Object getWindow() { return window; }
}
