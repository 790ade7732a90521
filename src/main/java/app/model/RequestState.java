/*
 * Lists request states from BLANK to REJECT, each with a public label string identical to its
 * constant name.
 */
package app.model;

public enum RequestState {
    BLANK("BLANK"),
    REQUESTED("REQUESTED"),
    REQUEST_RECEIVED("REQUEST_RECEIVED"),
    APPROVED("APPROVED"),
    REJECT("REJECT");

    public String label;

    RequestState(String label){
        this.label = label;
    }
}
