package cn.zalsara.suibian.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.TestServer;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.ExpInfo;
import cn.zalsara.suibian.models.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void thirdPartyLoginReachesTheServerAndComesBackAsAnAccount() throws Exception {
        final AtomicReference<Account> answer = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", "openid-roundtrip", "Tester", "", 1, 2, "device",
                answer::set, new ErrorToastListener());
        TestServer.await(() -> answer.get() != null);

        Account account = answer.get();
        assertEquals("Tester", account.nickname);
        assertFalse(account.accessToken.isEmpty());
        assertFalse(account.userIdentifier.isEmpty());
    }

    @Test
    public void aRejectedTokenLogsOut() throws Exception {
        final AtomicReference<Account> login = new AtomicReference<>();
        ApiClient.getInstance().socialLogin("test", "openid-expired", "Expired", "", 1, 2, "device",
                login::set, new ErrorToastListener());
        TestServer.await(() -> login.get() != null);
        Account account = login.get();
        account.accessToken = "no-longer-valid";
        UserProfile.getInstance().saveAccount(account);

        final boolean[] failed = {false};
        ApiClient.getInstance().getLevelInfo((ExpInfo info) -> { }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                super.onErrorResponse(error);
                failed[0] = true;
            }
        });
        TestServer.await(() -> failed[0]);

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.auth_failure_error), ShadowToast.getTextOfLatestToast());
        assertNull(UserProfile.getInstance().getAccount());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("cn.zalsara.suibian.activities.LaunchActivity", next.getComponent().getClassName());
    }

    @Test
    public void aScoutingRaiseGoesToTheScoutLevelWhicheverWayTheMercenaryIsAssigned() throws Exception {
        // attribute 5 is the 侦察 (scouting) department
        JSONObject answer = new JSONObject("{\"results\": {\"userids\": [], \"departments\": [{\"attribute\": 5, \"add_level\": 1}]}}");
        GameConfig config = PlayerState.getInstance().gameConfig;
        int scout = config.spyLevel;
        int explore = config.exploreLevel;
        assertEquals("侦察部门等级+1", new MercenaryAssignRequest("m1", null, null)
                .parseResponse(answer, null).result.get("messages").get(0));
        new AllotMercenaryRequest(null, null).parseResponse(answer, null);
        assertEquals(scout + 2, config.spyLevel);
        assertEquals(explore, config.exploreLevel);
    }
}
