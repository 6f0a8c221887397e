/*
 * Request to start a named conference from a template. Both constructors set conference and
 * control to true, and they differ only in whether template variables are passed on to
 * ConferenceTemplate.
 */
package org.cyberix.android.app.teleconference.model.requesting;

import java.util.ArrayList;

import org.cyberix.android.app.teleconference.model.requesting.data.ConferenceTemplate;

public class ActionStartConference {
    public String name;
    public Boolean conference;
    public Boolean control;
    public ConferenceTemplate template;

    public ActionStartConference(String conferenceName, String templateId) {
        this.name = conferenceName;
        this.conference = true;
        this.control = true;
        template = new ConferenceTemplate(templateId);
    }

    public ActionStartConference(String conferenceName, String templateId, ArrayList<String> variables) {
        this.name = conferenceName;
        this.conference = true;
        this.control = true;
        template = new ConferenceTemplate(templateId, variables);
    }
}
