/*
 * Map marker for a DefaultMarker that picks its nine-patch background by camp color. It also sets
 * the label's colors, text sizes, gap and padding, converting dp to pixels. A marker in the
 * "default" category gets the "unopen" look, and promotion markers always get the yellow images.
 * updateMarkerDrawable can be called again later to switch images for a new color.
 */
package cn.zalsara.suibian.views;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.DistanceFormatter;
import cn.zalsara.suibian.map.LabeledMarker;
import cn.zalsara.suibian.models.DefaultMarker;

public class LocalMarkerOverlay extends LabeledMarker {

    public LocalMarkerOverlay(Context context, DefaultMarker marker) {
        super(marker);

        String category = marker.category;

        String campColor = marker.campColor;

        String markerColor;

        // The category must be non-null here, and a "default" category ignores the camp color.
        if (category.equals("default")) {
            markerColor = "unopen";
        } else {
            markerColor = campColor;
        }

        // updateMarkerDrawable reads the inherited point field as a DefaultMarker, so it runs only
        // after the super call.
        updateMarkerDrawable(context, markerColor);

        // All three inherited colors use the same inverse text color, so a selected marker changes
        // its image but not its text color.
        nameColor = ContextCompat.getColor(context, R.color.body_text_1_inverse);
        selectedNameColor = ContextCompat.getColor(context, R.color.body_text_1_inverse);
        selectedDistanceColor = ContextCompat.getColor(context, R.color.body_text_1_inverse);

        nameTextSize = DistanceFormatter.dpToPx(context, 14);
        distanceTextSize = DistanceFormatter.dpToPx(context, 14);

        // The gap and paddings are truncated to whole pixels, while the text sizes keep fractions.
        gap = (int) DistanceFormatter.dpToPx(context, 10);

        paddingBottom = (int) DistanceFormatter.dpToPx(context, 4);
        paddingLeft = (int) DistanceFormatter.dpToPx(context, 8);
        paddingTop = (int) DistanceFormatter.dpToPx(context, 4);
        paddingRight = (int) DistanceFormatter.dpToPx(context, 8);

        DistanceFormatter.dpToPx(context, 14);
    }

    public void updateMarkerDrawable(Context context, String markerColor) {

        // The promotion flag overrides any color and returns before the color is read.
        if (((DefaultMarker) point).isPromotion) {
            image = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_yellow);
            selectedImage = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_yellow_select);
            return;
        }

        // "unopen" matches no case below, so a missing color ends up with the "other" images.
        if (markerColor == null) {
            markerColor = "unopen";
        }

        // Matching is exact and case-sensitive, so "Red" or an empty string falls to the default
        // branch.
        switch (markerColor) {
            case "red":
                image = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_red);
                selectedImage = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_red_select);
                break;

            case "blue":
                image = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_blue);
                selectedImage = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_blue_select);
                break;

            case "black":
                image = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_black);
                selectedImage = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_black_select);
                break;

            case "green":
                image = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_green);
                selectedImage = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_green_select);
                break;

            default:
                image = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_other);
                selectedImage = (NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.local_marker_other_select);
        }
    }
}
