// Stand-in for Umeng feedback (com.umeng.fb.model.Conversation), which no package registry
// serves. Written from this project's callers only.
package com.umeng.fb.model;

/** A feedback conversation, known here only by its id. */
public class Conversation {

    private final String id;

    public Conversation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
