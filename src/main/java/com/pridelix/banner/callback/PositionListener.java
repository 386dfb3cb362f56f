/*
 * Callback that receives an integer position each time one is reported.
 */
package com.pridelix.banner.callback;

public interface PositionListener {
    void onPosition(int position);
}
