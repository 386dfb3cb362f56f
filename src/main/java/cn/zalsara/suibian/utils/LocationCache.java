package cn.zalsara.suibian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.GetDefenseStatusRequest;

import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Maintains and uploads location history.
 */
class LocationCache {
    private long lastLocationTime;
    private List<Location> locations;
    private String key;

    LocationCache() {
        load();
    }

    private String getKey() {
        if (key == null) {
            key = JNIUtils.getKey5(MyApplication.getInstance());
        }
        return key;
    }

    private SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(MyApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
    }

    private void load() {
        // The file holds an encrypted, pipe-separated list of 8-field records. Records with a
        // different field count are skipped. A missing file leaves the list empty.
        String text = FileCacheUtils.readInternalFile("datatemp");
        this.locations = new ArrayList<>();
        if (text != null) {
            try {
                text = CryptoUtils.decrypt(getKey(), text);
                Logger.log(text);
                if (text.length() > 0) {
                    String[] locationStrings = text.split("\\|");
                    for (String locationString : locationStrings) {
                        String[] position = locationString.split(",");
                        if (position.length == 8) {
                            double lat = Double.parseDouble(position[0]);
                            double lng = Double.parseDouble(position[1]);
                            double alt = Double.parseDouble(position[2]);
                            float accuracy = Float.parseFloat(position[3]);
                            float speed = Float.parseFloat(position[4]);
                            float bearing = Float.parseFloat(position[5]);
                            long time = Long.parseLong(position[6]);
                            String provider = position[7];

                            Location location = new Location(provider);
                            location.setLatitude(lat);
                            location.setLongitude(lng);
                            location.setAltitude(alt);
                            location.setAccuracy(accuracy);
                            location.setSpeed(speed);
                            location.setBearing(bearing);
                            location.setTime(time);
                            locations.add(location);
                        }
                    }
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        // The newest uploaded fix time survives restarts, so fixes already reported are not
        // counted again.
        this.lastLocationTime = getPrefs().getLong("last_location_time", 0L);
    }

    private String serialize() {
        if (locations.size() > 0) {
            StringBuilder content = new StringBuilder();
            for (Location location : locations) {
                // Field order must match load(); a provider name containing a comma or "|" would
                // break parsing.
                content.append(location.getLatitude() + "," + location.getLongitude() + "," +
                        location.getAltitude() + "," + location.getAccuracy() + "," + location.getSpeed() +
                        "," + location.getBearing() + "," + location.getTime() + "," + location.getProvider() + "|");
            }
            // Remove last char.
            content.deleteCharAt(content.length() - 1);
            return content.toString();
        }
        return "";
    }

    /**
     * The upload format starts with "A", uses converted coordinates, and gives time in whole
     * seconds without the provider.
     */
    private String serializeForUpload() {
        if (locations.size() > 0) {
            StringBuilder content = new StringBuilder();
            content.append("A");
            DecimalFormat seconds = new DecimalFormat("##.#");
            for (Location location : locations) {
                double[] xy = new double[2];
                DistanceFormatter.convert(location.getLatitude(), location.getLongitude(), xy);
                content.append(xy[0] + "," + xy[1] + "," +
                        seconds.format(location.getAltitude()) + "," + location.getAccuracy() + "," + location.getSpeed() +
                        "," + location.getBearing() + "," + location.getTime() / 1000 + "|");
            }
            // Remove last char.
            content.deleteCharAt(content.length() - 1);
            return content.toString();
        }
        return "A";
    }

    private void save() {
        try {
            FileCacheUtils.writeInternalFile(CryptoUtils.encrypt(getKey(), serialize()), "datatemp");

            SharedPreferences pref = getPrefs();
            SharedPreferences.Editor putEditor = pref.edit();
            putEditor.putLong("last_location_time", lastLocationTime);
            putEditor.apply();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    private void upload(boolean release) {
        String content = serializeForUpload();
        try {
            content = CryptoUtils.encrypt(getKey(), content);

            ApiClient.getInstance().addRequest(new GetDefenseStatusRequest(content, null, null));
            // Marks everything up to the newest fix as reported, so later speed checks start after
            // it.
            lastLocationTime = locations.get(locations.size() - 1).getTime();
            if (release) {
                locations.clear();
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    void addLocation(Location location) {
        // Keeps a sliding window of at most 20 fixes, dropping the oldest.
        if (locations.size() >= 20) {
            // Remove top.
            locations.remove(0);
        }
        locations.add(location);
        int count = locations.size();
        if (count >= 20) {
            double distance = 0;
            double time = 0;
            // Calculate the speed over the first ten not yet uploaded steps.
            double accuracy = locations.get(0).getAccuracy();
            // Walks at most the 10 oldest fixes and stops at the first one already reported.
            for (int i = 0; i < 10; ++i) {
                Location from = locations.get(i);
                if (from.getTime() <= lastLocationTime) {
                    break;
                }
                Location to = locations.get(i + 1);
                double d = DistanceFormatter.distance(from, to);
                double t = (to.getTime() - from.getTime()) / 1000.0f;
                distance += d;
                time += t;

                accuracy += to.getAccuracy();
            }
            double speed = distance / time;
            // Example: 200 over 10 s is 20; an accuracy sum of 55 gives 55 / 20 / 10 = 0.275, so
            // 19.725 exceeds 16.6 and triggers an upload.
            double done = speed - accuracy / count / time;
            // Upload when the speed, less an accuracy allowance, exceeds the threshold.
            if (done > 16.6f) {
                upload(false);
            }
        }
        // The history is written to the file on every fix, whether or not it was uploaded.
        save();
    }
}
