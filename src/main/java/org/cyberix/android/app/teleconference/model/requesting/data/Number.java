/*
 * Describes one dialable entry of a conference request. Every constructor sets description empty,
 * voice on and favorite off; they differ in whether the caller supplies role and
 * destroyAfterLeave. Inside this package the name Number means this class, not java.lang.Number,
 * so ConferenceTemplate's List<Number> holds these entries.
 */
package org.cyberix.android.app.teleconference.model.requesting.data;

public class Number {
    public String number;
    public String description;
    public String role;
    public Boolean voice;
    public Boolean favorite;
    public Boolean destroyAfterLeave;

    public Number(String number, String role, Boolean destroyAfterLeave) {
        this.number = number;
        this.description = "";
        this.role = role;
        this.voice = true;
        this.favorite = false;
        this.destroyAfterLeave = destroyAfterLeave;
    }
    /**
     * The default role is the same text as TeleconferenceConstants.ROLE_MANAGER.
     */
    public Number(String number, Boolean destroyAfterLeave) {
        this.number = number;
        this.description = "";
        this.role = "manager";
        this.voice = true;
        this.favorite = false;
        this.destroyAfterLeave = destroyAfterLeave;
    }
    public Number(String number) {
        this.number = number;
        this.description = "";
        this.role = "manager";
        this.voice = true;
        this.favorite = false;
        this.destroyAfterLeave = false;
    }
}
