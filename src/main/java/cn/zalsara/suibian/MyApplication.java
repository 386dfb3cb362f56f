package cn.zalsara.suibian;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.zalsara.suibian.activities.LaunchActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.utils.ConfigKeyManager;
import cn.zalsara.suibian.utils.CrashHandler;
import cn.zalsara.suibian.utils.LocationTracker;
import cn.zalsara.suibian.utils.ShareUtils;

/**
 * The application: holds the one location tracker that every location getter names, the player
 * whose nickname was copied last, and the login state.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    // true until a login has finished in this run
    public boolean needLogin = true;

    private LocationTracker locationTracker;
    private cn.zalsara.suibian.models.UserProfile copiedUser;
    private boolean sdkStarted;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        locationTracker = new LocationTracker(this);
        locationTracker.startUpdates();
    }

    /**
     * Starts the SDKs that need the user's consent to the privacy agreement; runs once.
     */
    public void initSdk() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        ShareUtils.init(this);
        ConfigKeyManager.getInstance().loadKeys(this);
    }

    public void prepareLogin() {
        needLogin = true;
    }

    /**
     * Drops the saved account and shows the login again from the entry screen.
     */
    public void logout() {
        needLogin = true;
        UserProfile.getInstance().reset();
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void setCopiedUser(cn.zalsara.suibian.models.UserProfile user) {
        copiedUser = user;
    }

    public cn.zalsara.suibian.models.UserProfile getUserProfile() {
        return copiedUser;
    }

    public LocationTracker getLocationTracker() {
        return locationTracker;
    }

    public LocationTracker getLocationHelper() {
        return locationTracker;
    }

    public LocationTracker getLocationClient() {
        return locationTracker;
    }

    public LocationTracker getLocationService() {
        return locationTracker;
    }

    public LocationTracker getLocationProvider() {
        return locationTracker;
    }

    public LocationTracker getLocationInfo() {
        return locationTracker;
    }
}
