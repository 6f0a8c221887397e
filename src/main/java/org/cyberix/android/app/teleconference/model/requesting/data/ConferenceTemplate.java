/*
 * Builds the request body for a new conference, holding its name, dialable numbers, owners and
 * call-handling flags, with fixed defaults from either constructor. Both constructors take the
 * name and description from the conference number and make that number the only owner. They differ
 * only in how the numbers list is filled. Every field is public and mutable, so a caller can
 * change any default after construction.
 */
package org.cyberix.android.app.teleconference.model.requesting.data;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.teleconference.model.Member;

public class ConferenceTemplate {
    public String name;
    public String number;
    public Boolean ownedByMembers;
    public String description;
    public List<Member> members;
    public List<Number> numbers;
    public Boolean autoCollect;
    public Boolean destroyByNoInitiator;
    public Boolean destroyWhenOnlyOneMemberLeft;
    public Boolean answerToInitiatorWhenSuccessOutgoingCall;
    public Boolean conversationRecord;
    public Long noAnswerTimeout;
    public List<Owner> owners;
    public Boolean confIdInSipContactHeader;

    /**
     * Single-number form: the conference number is the only entry in numbers, with role manager.
     * It is also the only owner.
     */
    public ConferenceTemplate(String number) {
        this.name = number + " Conference";
        this.number = number;
        this.ownedByMembers = true;
        this.description = number + " Conference";
        this.members = new ArrayList<>();
        this.numbers = new ArrayList<>();
        Number number_obj = new Number(number);
        this.numbers.add(number_obj);
        this.autoCollect = true;
        this.destroyByNoInitiator = false;
        this.destroyWhenOnlyOneMemberLeft = false;
        this.answerToInitiatorWhenSuccessOutgoingCall = false;
        this.conversationRecord = false;
        this.noAnswerTimeout = 60000L;
        this.owners = new ArrayList<>();
        Owner owner = new Owner(number);
        this.owners.add(owner);
        this.confIdInSipContactHeader = true;
    }

    /**
     * A null list throws at the size check below, before any field after numbers is set.
     */
    public ConferenceTemplate(String number, ArrayList<String> sipUserIds) {
        this.name = number + " Conference";
        this.number = number;
        this.ownedByMembers = true;
        this.description = number + " Conference";
        this.members = new ArrayList<>();
        this.numbers = new ArrayList<>();
        // Only two or more ids replace the conference number, and an empty or one-element list
        // goes to the else branch. For ["101","102"], numbers holds two manager entries, 101 and
        // 102, and the conference number is not among them. For ["101"], numbers holds just the
        // conference number.
        if(sipUserIds.size() > 1){
            for(int i = 0; i < sipUserIds.size(); i++){
                Number number_obj = new Number(sipUserIds.get(i));
                this.numbers.add(number_obj);
            }
        } else{
            Number number_obj = new Number(number);
            this.numbers.add(number_obj);
        }
        this.autoCollect = true;
        this.destroyByNoInitiator = false;
        this.destroyWhenOnlyOneMemberLeft = false;
        this.answerToInitiatorWhenSuccessOutgoingCall = false;
        this.conversationRecord = false;
        this.noAnswerTimeout = 60000L;
        this.owners = new ArrayList<>();
        Owner owner = new Owner(number);
        this.owners.add(owner);
        this.confIdInSipContactHeader = true;
    }
}
