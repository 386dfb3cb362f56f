package cn.zalsara.suibian.models;

/**
 * Posted on the EventBus when a player is picked in a message list; code 0 asks the message
 * screen to mention that player.
 */
public class UserProfileEvent {

    private final UserProfile userProfile;
    private final int code;

    public UserProfileEvent(UserProfile userProfile, int code) {
        this.userProfile = userProfile;
        this.code = code;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public int getCode() {
        return code;
    }
}
