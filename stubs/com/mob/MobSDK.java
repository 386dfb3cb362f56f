// Stand-in for MobTech's MobSDK (com.mob.MobSDK), which no package registry serves.
// Written from this project's callers only. Nothing is sent anywhere.
package com.mob;

import android.content.Context;

/** Records the app context and the privacy-policy answer; nothing else is done with them. */
public final class MobSDK {

    private static Context context;
    private static boolean policyGranted;
    private static MobCustomController controller;

    private MobSDK() {
    }

    /** Records whether the user accepted the privacy policy, and the app's data controller. */
    public static void submitPolicyGrantResult(MobCustomController customController, boolean granted) {
        controller = customController;
        policyGranted = granted;
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }
}
