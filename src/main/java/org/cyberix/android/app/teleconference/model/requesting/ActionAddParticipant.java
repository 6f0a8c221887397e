/*
 * Request to add participants, as members and as numbers, to the target named by id.
 */
package org.cyberix.android.app.teleconference.model.requesting;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.teleconference.model.Member;
import org.cyberix.android.app.teleconference.model.requesting.data.Number;

public class ActionAddParticipant {
    public String id;
    public List<Member> members;
    public List<Number> numbers;

    /**
     * Null lists are replaced with empty ones, so neither field is ever null. Non-null lists are
     * kept by reference, so later caller changes show here.
     */
    public ActionAddParticipant(String id, List<Member> members, List<Number> numbers) {
        this.id = id;
        if (members != null) {
            this.members = members;
        } else {
            this.members = new ArrayList<>();
        }

        if (numbers != null) {
            this.numbers = numbers;
        } else {
            this.numbers = new ArrayList<>();
        }
    }

    /**
     * Shortcut for one number: members stays empty and numbers holds one Number built from the
     * string.
     */
    public ActionAddParticipant(String id, String number) {
        this.id = id;
        this.members = new ArrayList<>();
        this.numbers = new ArrayList<>();
        numbers.add(new Number(number));
    }
}
