package cn.zalsara.suibian.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.activities.UserMarkerAddActivity;
import cn.zalsara.suibian.activities.UserMarkerCommentActivity;
import cn.zalsara.suibian.activities.UserMarkerDetailActivity;
import cn.zalsara.suibian.ar.ARActivity;
import cn.zalsara.suibian.ar.ARListActivity;
import cn.zalsara.suibian.ar.sensor.ArSensor;
import cn.zalsara.suibian.data.dao.UserMarkerDao;
import cn.zalsara.suibian.models.LocalMarker;
import cn.zalsara.suibian.models.UserMarker;

/** The first AR view (places found around the user, the walking route to one) and the footprint screens. */
@RunWith(RobolectricTestRunner.class)
public class OldArTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static LocalMarker place(String name, String id, double lat, double lng) {
        LocalMarker place = new LocalMarker(name, lat, lng);
        place.markerId = id;
        place.phoneNumber = "010-00000001";
        return place;
    }

    @Test
    public void aPlacePickedFromTheListShowsItsInfoAndWalkingTime() throws Exception {
        OldDrawerTest.aPhoneThatKnowsWhereItIs(app);
        ArSensor.setLocation(null);
        ArSensor.setMarkers(Arrays.asList(place("前门小吃店", "b1001", 39.9000, 116.3980),
                place("正义路咖啡馆", "b1002", 39.9080, 116.4030)));
        ARActivity ar = Robolectric.buildActivity(ARActivity.class,
                new Intent(app, ARActivity.class).putExtra("Title", "美食")).setup().get();
        assertEquals("美食", ((TextView) ar.findViewById(R.id.title)).getText().toString());
        TestServer.await(() -> ArSensor.getLocation() != null);

        ar.findViewById(R.id.list).performClick();
        ShadowActivity.IntentForResult toList = shadowOf(ar).getNextStartedActivityForResult();
        ARListActivity list = Robolectric.buildActivity(ARListActivity.class, toList.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView rows = list.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        shadowOf(ar).receiveResult(toList.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        assertEquals(View.VISIBLE, ar.findViewById(R.id.infoPanel).getVisibility());
        assertEquals("正义路咖啡馆", ((TextView) ar.findViewById(R.id.name)).getText().toString());
        assertEquals(ArSensor.getMarkers().get(1).itemDistance, ((TextView) ar.findViewById(R.id.distance)).getText().toString());
        assertTrue(((TextView) ar.findViewById(R.id.time)).getText().toString().startsWith("步行时间:约"));
        ar.findViewById(R.id.ar_view).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));

        // the arrow asks for the walking route there: south, then right along the street to the cafe
        ar.findViewById(R.id.arrow).performClick();
        TestServer.await(() -> !ArSensor.getRouteArrows().isEmpty());
        assertEquals("右转", ArSensor.getRouteArrows().get(0).name);
        assertEquals(39.9080, ArSensor.getRouteArrows().get(1).getLatitude(), 1e-9);
        assertEquals(View.VISIBLE, ar.findViewById(R.id.compass).getVisibility());
        assertTrue(((TextView) ar.getActionBar().getCustomView().findViewById(R.id.title3)).getText().toString().startsWith("全程"));
        ar.findViewById(R.id.ar_view).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aFootprintShowsItsDetailsSwitchesToTheCameraAndOpensItsComments() throws Exception {
        UserMarker marker = new UserMarker("天安门广场", 39.9055, 116.3976);
        marker.markerId = "uf1";
        marker.address = "东长安街";
        marker.date = new Date();
        UserMarkerDetailActivity detail = Robolectric.buildActivity(UserMarkerDetailActivity.class,
                new Intent(app, UserMarkerDetailActivity.class).putExtra("marker", marker)).setup().get();
        assertEquals("天安门广场", ((TextView) detail.findViewById(R.id.user_marker_title)).getText().toString());
        assertEquals("东长安街", ((TextView) detail.findViewById(R.id.user_marker_address)).getText().toString());

        shadowOf(detail).clickMenuItem(R.id.action_switch);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.user_marker_photo).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ar_arrow_view).getVisibility());

        detail.findViewById(R.id.action_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        Intent toComments = shadowOf(detail).getNextStartedActivity();
        assertEquals("uf1", toComments.getStringExtra("markerId"));
        UserMarkerCommentActivity comments = Robolectric.buildActivity(UserMarkerCommentActivity.class, toComments).setup().get();
        ListView list = comments.findViewById(R.id.comment_list);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals("人很多（测试数据）", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void theAddScreenSavesAFootprintWhereTheUserIs() throws Exception {
        Intent intent = new Intent(app, UserMarkerAddActivity.class).putExtra("lat", 39.9).putExtra("lng", 116.4);
        UserMarkerAddActivity add = Robolectric.buildActivity(UserMarkerAddActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.user_marker_title)).setText("午饭");
        add.findViewById(R.id.user_marker_save).performClick();

        UserMarker saved = shadowOf(add).getResultIntent().getParcelableExtra("marker");
        assertEquals("午饭", saved.getName());
        assertEquals(39.9, saved.getLatitude(), 1e-9);
        assertEquals("午饭", new UserMarkerDao().findAll().get(0).getName());

        // it has no comments yet
        UserMarkerDetailActivity detail = Robolectric.buildActivity(UserMarkerDetailActivity.class,
                new Intent(app, UserMarkerDetailActivity.class).putExtra("marker", saved)).setup().get();
        detail.findViewById(R.id.action_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserMarkerCommentActivity comments = Robolectric.buildActivity(UserMarkerCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = comments.findViewById(R.id.comment_list);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }
}
