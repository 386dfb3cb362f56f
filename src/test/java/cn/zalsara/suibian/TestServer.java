package cn.zalsara.suibian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import baiduweb.BaiduWebServer;
import gameserver.GameServer;

/**
 * The game server stand-in, started once per JVM; ApiClient reads its address from the system
 * property suibian.baseUrl, set here before ApiClient loads. Baidu's web API stand-in starts with it
 * (RouteApi reads suibian.baiduUrl). Call start() in @BeforeClass.
 */
public final class TestServer {

    public static final String URL;
    public static final GameServer SERVER = GameServer.start(0);
    public static final BaiduWebServer BAIDU = BaiduWebServer.start(0);

    static {
        // set on every Android device; ApiRequest builds its User-Agent from it
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        }
        URL = SERVER.baseUrl();
        System.setProperty("suibian.baseUrl", URL);
        System.setProperty("suibian.baiduUrl", BAIDU.baseUrl());
    }

    /** Each test class starts from the data file's world. */
    public static String start() {
        SERVER.reset();
        return URL;
    }

    /** Volley answers on the (paused) main looper: idles it until done holds, for up to 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the game server stand-in");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
