package com.pridelix.banner.loader;

import android.content.Context;
import android.widget.VideoView;

/**
 * Adds prepare, play and stop controls to the loader contract for VideoViews.
 */
public interface VideoLoader extends ViewLoader<VideoView> {
    void play(VideoView view);
    void stop(VideoView view);

    void prepare(Context context,VideoView view);
}
