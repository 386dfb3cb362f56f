package cn.zalsara.suibian.arkit.camera;

/**
 * Preview frame placeholder; the frame data passed in is not retained.
 */

public class PreviewFrame {

    /**
     * The body is empty, so no size, stride or pixel data is stored.
     */
    public PreviewFrame(byte[] bytes, int width, int height, int rowStride, int pixelStride) {
    }
}
