package cn.zalsara.suibian.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.activities.GridEditActivity;
import cn.zalsara.suibian.activities.UserMarkerDetailActivity;
import cn.zalsara.suibian.activities.MainActivity;
import cn.zalsara.suibian.activities.WebActivity;
import cn.zalsara.suibian.ar.ARActivity;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.data.local.FavoriteStore;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.LocalMarker;
import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;

/** The city guide's drawer screen and its pages, on the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldDrawerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The guide was seen; the phone knows where it is. */
    public static void aPhoneThatKnowsWhereItIs(Application app) {
        app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    @Test
    public void aCategoryAddedInTheEditorSearchesNearbyAndOpensTheArView() throws Exception {
        aPhoneThatKnowsWhereItIs(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the grid's add action opens the editor: 美食 ticked there comes back as a tile
        shadowOf(main).clickMenuItem(R.id.action_add);
        ShadowActivity.IntentForResult toEdit = shadowOf(main).getNextStartedActivityForResult();
        GridEditActivity edit = Robolectric.buildActivity(GridEditActivity.class, toEdit.intent).setup().get();
        ((ListView) edit.findViewById(R.id.grid_edit_detail)).performItemClick(null, 0, 0);
        edit.findViewById(R.id.grid_edit_done).performClick();
        assertEquals("[美食]", shadowOf(edit).getResultIntent().getStringArrayListExtra("newGridList").toString());
        shadowOf(main).receiveResult(toEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(main).clearNextStartedActivities();

        GridView grid = main.findViewById(R.id.dynamic_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // waits for a location fix (retried every 5 s), then asks the stand-in for places
        grid.performItemClick(null, 0, 0);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent ar = shadowOf(main).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("美食", ar.getStringExtra("Title"));
        // 美食 within 3 km of the fix, nearest first: not the pharmacy next door, not the one across town
        assertEquals(2, ArSensor.getMarkers().size());
        assertEquals("正义路咖啡馆", ArSensor.getMarkers().get(0).name);
        assertEquals("前门小吃店", ArSensor.getMarkers().get(1).name);
    }

    /** Opens the drawer row at index (rows: home, favorites, [footprints when signed in,] events, -, merchants, settings). */
    private static MainActivity openPage(Application app, int row) {
        aPhoneThatKnowsWhereItIs(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.menu_items)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    @Test
    public void theEventsPageListsTheServersEventsAndOpensOne() throws Exception {
        MainActivity main = openPage(app, 2);
        ListView list = main.findViewById(R.id.listview);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/event/1", web.getStringExtra("url"));
    }

    @Test
    public void aFavoriteOpensAloneInTheArView() {
        LocalMarker cafe = new LocalMarker("正义路咖啡馆", 39.9080, 116.4030);
        cafe.markerId = "b1002";
        new FavoriteStore().save(cafe);
        MainActivity main = openPage(app, 1);
        ListView list = main.findViewById(R.id.favorite_listview);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("正义路咖啡馆", shadowOf(main).getNextStartedActivity().getStringExtra("Title"));
        assertEquals(1, ArSensor.getMarkers().size());
    }

    @Test
    public void theFootprintsComeFromTheServerAndOpenInTheirDetailScreen() throws Exception {
        AtomicReference<Account> login = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", "openid-footprints", "Walker", "", 1, 2, "device",
                login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
        UserProfile.getInstance().saveAccount(login.get());
        try {
            MainActivity main = openPage(app, 2);
            RecyclerView list = main.findViewById(R.id.recyclerview);
            TestServer.await(() -> list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(UserMarkerDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("uf1", ((UserMarker) detail.getParcelableExtra("marker")).getMarkerId());
        } finally {
            UserProfile.getInstance().reset();
        }
    }
}
