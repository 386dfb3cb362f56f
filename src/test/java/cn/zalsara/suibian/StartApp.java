package cn.zalsara.suibian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import baiduweb.BaiduWebServer;
import gameserver.GameServer;

/**
 * The start command (README): starts the game server stand-in, points the app at it, launches the
 * manifest's launcher activity, prints the texts on the screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(0);
        System.setProperty("suibian.baseUrl", server.baseUrl());
        System.setProperty("suibian.baiduUrl", BaiduWebServer.start(0).baseUrl());
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("START " + launcher.getName() + " on " + server.baseUrl());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    View top = dialog.getWindow().getDecorView();
                    System.out.println("DIALOG " + dialog.getClass().getName());
                    printTexts(top);
                    canvas.save();
                    canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                    top.draw(canvas);
                    canvas.restore();
                }
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            }
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREEN " + root.getWidth() + "x" + root.getHeight() + " -> target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            System.out.println("WEB " + url);
            if (url != null && !url.startsWith("http://127.0.0.1") && shadowOf(web).getWebViewClient() != null) {
                // this machine reaches no other host: the page fails as a phone offline would see it
                shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
            }
            if (shadowOf(web).getLastLoadData() != null) {
                String page = shadowOf(web).getLastLoadData().data;
                System.out.println("WEB PAGE " + (page == null ? null : page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()));
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("TEXT " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
