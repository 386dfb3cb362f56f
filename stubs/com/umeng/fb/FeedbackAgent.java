// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent), which no package registry serves.
// Written from this project's callers only. Nothing is sent anywhere.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

/** Gives the app's feedback conversation, whose id is made once and kept in shared preferences. */
public class FeedbackAgent {

    private static final String PREFS = "umeng_feedback_standin";
    private static final String KEY_ID = "default_conversation_id";

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Conversation getDefaultConversation() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return new Conversation(id);
    }
}
