/*
 * Holds three strings about a finished call (a display name, a number and a status reason) as a
 * mutable value object: the constructor sets all three, setters can replace any of them later, and
 * toString prints them for logs.
 */
package org.cyberix.android.app.elph.ui.journal;

public class EndCallInfo {
    private String displayName;
    private String simpleNumber;
    private String statusReason;

    /**
     * No argument is checked, so a null is stored as given and shows up as 'null' in toString.
     */
    public EndCallInfo(String displayName, String simpleNumber, String statusReason) {
        this.displayName = displayName;
        this.simpleNumber = simpleNumber;
        this.statusReason = statusReason;
    }

    // ===== Геттеры =====
    public String getDisplayName() { return displayName; }
    public String getSimpleNumber() { return simpleNumber; }
    public String getStatusReason() { return statusReason; }

    // ===== Сеттеры =====
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setSimpleNumber(String simpleNumber) { this.simpleNumber = simpleNumber; }
    public void setStatusReason(String statusReason) { this.statusReason = statusReason; }

    // ===== Удобно для логов =====
    @Override
    public String toString() {
        return "EndCallInfo{" +
                "displayName='" + displayName + '\'' +
                ", simpleNumber='" + simpleNumber + '\'' +
                ", statusReason='" + statusReason + '\'' +
                '}';
    }
}
