/*
 * Sends the game's HTTPS calls through one shared Volley queue whose TLS trust is limited to
 * certificates loaded when the client is first built. getInstance creates that single client and,
 * right after construction, may queue a login refresh for the stored account. Each public method
 * builds one request object, often tags it so cancelRequest can find it later, and passes it to
 * enqueueRequest. For ApiRequest instances, enqueueRequest first looks in CacheManager and lets
 * the request decide whether it still goes to the network. If the certificates could not be loaded
 * the queue is null, and every request is dropped without a callback.
 */
package cn.zalsara.suibian.request;

import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.ActionResult;
import cn.zalsara.suibian.models.ActionResult2;
import cn.zalsara.suibian.models.AllianceInfo;
import cn.zalsara.suibian.models.Building;
import cn.zalsara.suibian.models.BusinessDetails;
import cn.zalsara.suibian.models.CheckinInfo;
import cn.zalsara.suibian.models.CommonResult;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.Comment;
import cn.zalsara.suibian.models.Event;
import cn.zalsara.suibian.models.ExpInfo;
import cn.zalsara.suibian.models.GainStats;
import cn.zalsara.suibian.models.GoldResult;
import cn.zalsara.suibian.models.LocalMarker;
import cn.zalsara.suibian.models.LordState;
import cn.zalsara.suibian.models.ManorInfo;
import cn.zalsara.suibian.models.ManorStats;
import cn.zalsara.suibian.models.MemberInfo;
import cn.zalsara.suibian.models.NewsItem;
import cn.zalsara.suibian.models.Notice;
import cn.zalsara.suibian.models.Occupant;
import cn.zalsara.suibian.models.OccupyResult;
import cn.zalsara.suibian.models.PoiInfo;
import cn.zalsara.suibian.models.PoiResult;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.PropResult;
import cn.zalsara.suibian.models.RentResult;
import cn.zalsara.suibian.models.RewardResult;
import cn.zalsara.suibian.models.SeasonInfo;
import cn.zalsara.suibian.models.TimedGoldItem;
import cn.zalsara.suibian.models.TransferInfo;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.models.VipLevel;
import cn.zalsara.suibian.network.cache.CacheManager;
import cn.zalsara.suibian.utils.ConfigKeyManager;
import cn.zalsara.suibian.utils.JNIUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    // The server address is a setting: the system property suibian.baseUrl, else the game's host.
    private static String BASE_URL = System.getProperty("suibian.baseUrl", "https://api.mapgame.example");

    /**
     * Shared by every caller through the single instance, and assigned only in the constructor; it
     * stays null when createSslSocketFactory returns null, which is why enqueueRequest and
     * clearCache check it before use.
     */
    private static RequestQueue requestQueue;
    private static ApiClient instance = null;

    /**
     * The constructor builds the request queue on a stack that uses the pinned socket factory.
     * If the certificate load fails, requestQueue stays null and every later enqueue is
     * silently dropped.
     */
    private ApiClient() {
        // the request queue is only created when the bundled certificates can be loaded
        SSLSocketFactory sf = createSslSocketFactory();
        if (sf == null) {
            return;
        }
        requestQueue = Volley.newRequestQueue(MyApplication.getContext(), new HurlStack(null, sf));
    }

    /**
     * Uses double-checked locking, so the constructor and the refresh check run at most once per
     * process; later calls return the stored client without touching the lock.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                    // Runs inside the lock, before any caller gets the instance, so the refresh
                    // request is the first thing queued; it passes null listeners, so its result
                    // is not reported to any caller.
                    instance.refreshTokenIfNeeded();
                }
            }
        }
        return instance;
    }

    /**
     * Queues a RefreshTokenRequest once the stored login has used up all but 4320 minutes of its
     * validity; nothing happens when no account is stored.
     */
    private void refreshTokenIfNeeded() {
        UserProfile userProfile = UserProfile.getInstance();
        Account account = userProfile.getAccount();
        if (account != null) {
            // Current time in whole minutes since the epoch, the same unit this check compares
            // against accountLoginTime and accessValidity.
            int now = (int) (System.currentTimeMillis() / 60000);
            // Worked case: with accessValidity 10080, the refresh is queued once more than 5760
            // minutes have passed since accountLoginTime; at exactly 5760 it is not queued.
            if (now - account.accountLoginTime > account.accessValidity - 4320) {
                refreshLogin(account, null, null);
            }
        }
    }

    /**
     * Builds a socket factory whose trust store holds only the certificates decoded from
     * JNIUtils.getKey2, so server chains must lead to one of them. Any caught certificate, key
     * store, algorithm, IO or key management exception is printed, and null is returned.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sf = null;
        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A key store must be initialised before entries can be set; loading from a null
            // stream creates an empty one.
            keyStore.load(null, null);

            // cert2是base64文本
            String cert2 = JNIUtils.getKey2(MyApplication.getContext());

            // The key arrives as Base64 text, and NO_WRAP matches text without line breaks.
            byte[] data = Base64.decode(cert2, Base64.NO_WRAP);

            InputStream caInput = new ByteArrayInputStream(data);
            int index = 0;
            try {
                // generateCertificates reads every certificate in the decoded bytes, not just the
                // first one, so a bundle of several CAs is accepted.
                Collection<? extends Certificate> collections = cf.generateCertificates(caInput); //有多个证书时用这个方法
                for (Certificate ca : collections) {
                    // Aliases "0", "1", "2" and so on keep each certificate distinct; reusing an
                    // alias would replace the earlier entry.
                    keyStore.setCertificateEntry(Integer.toString(index), ca); //这里key随便设置字符串，只要保证别重复就行
                    index++;
                }
            } finally {
                try {
                    caInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Create an SSLContext that uses our TrustManager
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with this key store instead of null makes the trust managers use only
            // the bundled certificates, not the system's default trust store.
            tmf.init(keyStore);

            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; the null third
            // argument selects the default random source.
            context.init(null, tmf.getTrustManagers(), null);
            sf = context.getSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Stays null if anything above threw, which leads the constructor to skip creating the
        // queue.
        return sf;
    }

    /**
     * Read each time a request object is built, so every request URL starts with the value
     * BASE_URL had when the class was loaded.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Empties both caches: Volley's own HTTP cache, and the CacheManager store that enqueueRequest
     * checks before it sends an ApiRequest.
     */
    public void clearCache() {
        RequestQueue queue = requestQueue;
        if (queue != null) {
            Cache cs = queue.getCache();
            cs.clear();
        }
        CacheManager.getInstance().clear();
    }

    /**
     * Public entry for requests built elsewhere; they go through the same cache lookup as the
     * request types built here.
     */
    public void addRequest(Request request) {
        enqueueRequest(request);
    }

    public void cancelAllRequests() {
        // The filter accepts every request, so tagged and untagged requests in the queue are all
        // cancelled.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public void cancelRequest(Object requestTag) {
        // Volley's cancelAll(Object) rejects a null tag with IllegalArgumentException, so a null
        // tag is ignored here.
        if (requestTag != null)
            requestQueue.cancelAll(requestTag);
    }

    /**
     * Decides whether a request reaches the network. Requests that are not ApiRequest always go to
     * the queue. For an ApiRequest with a cached JSON string, the string is parsed once through
     * parseResponse with a null NetworkResponse; the Response it returns is not used here, so the
     * cached parse only has the effects of parseResponse itself, such as updating shared player
     * state. The request's isRetryable then decides whether it is also sent.
     */
    private void enqueueRequest(Request request) {
        boolean needLoad = true;
        if (request instanceof ApiRequest) {
            ApiRequest apiRequest = (ApiRequest) request;
            CacheManager cacheManager = CacheManager.getInstance();
            String value = cacheManager.getCachedValue(apiRequest);
            if (value != null) {
                // deliver the cached result first; the request decides whether it still goes to the network
                try {
                    // The NetworkResponse is null on this path, so parseResponse implementations
                    // must not rely on it for cached data.
                    apiRequest.parseResponse(new JSONObject(value), null);
                    needLoad = apiRequest.isRetryable();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Cached text that is not valid JSON is treated as a cache miss, and the
                    // request goes to the network.
                    needLoad = true;
                }
            }
        }
        RequestQueue queue = requestQueue;
        // A null queue drops the request without any callback, whatever needLoad says.
        if (queue != null && needLoad) {
            queue.add(request);
        }
    }

    public void register(String mobile, String password, String nickName, String verifyCode, Response.Listener<Account> listener, ErrorToastListener errorListener) {
        enqueueRequest(new RegisterRequest(mobile, password, nickName, verifyCode, listener, errorListener));
    }

    public void mobileLogin(Object tag, String mobile, String password, int userType, String deviceId, Response.Listener<Account> listener, ErrorToastListener errorListener) {
        // Mobile and password login; the tag set below lets a screen cancel this call with
        // cancelRequest.
        OAuthRequest request = new OAuthRequest(mobile, password, userType, deviceId, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void socialLogin(Object tag, String openId, String nickname, String headImgUrl, int verified, int userType, String deviceId, Response.Listener<Account> listener, ErrorToastListener errorListener) {
        // Same OAuthRequest type as mobileLogin, built by the constructor that takes third-party
        // identity fields instead of a mobile number and password.
        OAuthRequest request = new OAuthRequest(openId, nickname, headImgUrl, verified, userType, deviceId, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void requestUserMarkers(Object tag, String userId, Response.Listener<List<UserMarker>> listener, Response.ErrorListener errorListener) {
        UserMarkersRequest request = new UserMarkersRequest(userId, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void requestUserMarkerComments(Object tag, String markerId, Response.Listener<List<Comment>> listener, Response.ErrorListener errorListener) {
        UserMarkerCommentsRequest request = new UserMarkerCommentsRequest(markerId, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchEvents(Object tag, Response.Listener<List<Event>> listener, Response.ErrorListener errorListener) {
        EventsRequest request = new EventsRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void searchNearby(Object tag, String keyword, int page, double latitude, double longitude, Response.Listener<List<LocalMarker>> listener, Response.ErrorListener errorListener) {
        NearbySearchRequest request = new NearbySearchRequest(keyword, page, latitude, longitude, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void checkRedEvent(Object tag, String userId, String eventId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        RedEventRequest request = new RedEventRequest(userId, eventId, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void resetPassword(String mobile, String verifyCode, String password, Response.Listener<String> listener, ErrorToastListener errorListener) {
        enqueueRequest(new ResetPasswordRequest(mobile, verifyCode, password, listener, errorListener));
    }

    /**
     * Only reached from refreshTokenIfNeeded, which passes null for both listeners.
     */
    private void refreshLogin(Account account, Response.Listener<String> listener, ErrorToastListener errorListener) {
        enqueueRequest(new RefreshTokenRequest(account, listener, errorListener));
    }

    public void sendCode(String mobile, int type, Response.Listener<String> listener, ErrorToastListener errorListener) {
        enqueueRequest(new SendCodeRequest(mobile, type, listener, errorListener));
    }

    public void checkCode(String mobile, String code, int type, Response.Listener<String> listener, ErrorToastListener errorListener) {
        enqueueRequest(new CodeCheckRequest(mobile, code, type, listener, errorListener));
    }

    public void fetchVipStatus(final String tag, Response.Listener<VipLevel> listener, Response.ErrorListener errorListener) {
        VipStatusRequest request = new VipStatusRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchBusGain(final String tag, Response.Listener<Building> listener, ErrorToastListener errorListener) {
        BusRequest request = new BusRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchBadges(Response.Listener<ManorInfo> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new BadgesRequest(listener, errorListener));
    }

    public void fetchUser(final String tag, String userId, Response.Listener<ManorInfo> listener, ErrorToastListener errorListener) {
        UserRequest request = new UserRequest(userId, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void markMessageRead(String messageId, int category, Response.Listener<String> listener, ErrorToastListener errorListener) {
        enqueueRequest(new MessageReadRequest(messageId, category, listener, errorListener));
    }

    public void getTerritoryMessages(long ts, String direction, int newsCat, Response.Listener<List<NewsItem>> listener, ErrorToastListener errorListener) {
        String path = "/api/news/worldnews";
        // Chooses the endpoint from newsCat: 1 selects campnews, 2 selects remindnews, and any
        // other value, including 0 or negative numbers, keeps worldnews.
        switch (newsCat) {
            case 1:
                path = "/api/news/campnews";
                break;
            case 2:
                path = "/api/news/remindnews";
                break;
        }
        enqueueRequest(new TimestampPagingRequest(ts, direction, path, listener, errorListener));
    }

    public void fetchUnreadCount(Response.Listener<Integer> listener, ErrorToastListener errorListener) {
        enqueueRequest(new UnreadNewsCountRequest(listener, errorListener));
    }

    public void shortenUrl(String longUrl, Response.Listener<String> listener, ErrorToastListener errorListener) {
        enqueueRequest(new ShortUrlRequest(longUrl, listener, errorListener));
    }

    public void fetchUserGain(final String tag, Response.Listener<ManorStats> listener, ErrorToastListener errorListener) {
        UserGainRequest request = new UserGainRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchMyGain(Response.Listener<GainStats> listener, ErrorToastListener errorListener) {
        enqueueRequest(new MyGainRequest(listener, errorListener));
    }

    public void fetchOccupyCount(final String tag, Response.Listener<GoldResult> listener, ErrorToastListener errorListener) {
        PersonalOccupyCountRequest request = new PersonalOccupyCountRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void getLevelInfo(Response.Listener<ExpInfo> listener, ErrorToastListener errorListener) {
        enqueueRequest(new UserLevelRequest(listener, errorListener));
    }

    public void editNickname(String nickname, Response.Listener<Account> listener, ErrorToastListener errorListener) {
        enqueueRequest(new EditNicknameRequest(nickname, listener, errorListener));
    }

    public void unlockArea(Location location, Response.Listener<CommonResult> listener, ErrorToastListener errorListener) {
        // When checkFlag(true) returns true, the method returns before building a request, so
        // neither listener is ever called; the same check guards upgradeMarker, occupy,
        // occupyMulti and attackOccupy.
        if (ConfigKeyManager.getInstance().checkFlag(true)) {
            return;
        }
        enqueueRequest(new UnlockAreaRequest(location, listener, errorListener));
    }

    /**
     * A null bitmap is not rejected; an EditHeadImgRequest is still sent with a null image string.
     */
    public void uploadAvatar(Bitmap avatar, Response.Listener<Account> listener, ErrorToastListener errorListener) {
        String fileStr = null;
        if (avatar != null) {
            ByteArrayOutputStream byStream = new ByteArrayOutputStream();
            // The image is re-encoded as JPEG at quality 60, whatever its original format.
            avatar.compress(Bitmap.CompressFormat.JPEG, 60, byStream);
            byte[] bytes = byStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output, unlike the NO_WRAP decoding
            // used for the certificates.
            fileStr = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        enqueueRequest(new EditHeadImgRequest(fileStr, listener, errorListener));
    }

    public void sendMessage(String content, String newsType, Response.Listener<String> listener, ErrorToastListener errorListener) {
        enqueueRequest(new CreateNewsRequest(content, newsType, listener, errorListener));
    }

    public void fetchAreaStatus(double lat, double lng, Response.Listener<LordState> listener, ErrorToastListener errorListener) {
        enqueueRequest(new AreaStatusRequest(lat, lng, listener, errorListener));
    }

    public void fetchAttackResult(String poiId, String verifyStr, Response.Listener<HashMap<String, Object>> listener, Response.ErrorListener errorListeners) {
        enqueueRequest(new AttackResultRequest(poiId, verifyStr, listener, errorListeners));
    }

    public void contributeGold(int x, int y, int id, long gold, Response.Listener<TimedGoldItem> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new ContributionGoldRequest(x, y, id, gold, listener, errorListener));
    }

    public void acceptPrize(String id, int category, Response.Listener<PropResult> listener, ErrorToastListener errorListener) {
        enqueueRequest(new AcceptPrizeRequest(id, category, listener, errorListener));
    }

    public void fetchDiamondProducts(String tag, Response.Listener<List<Product>> listener, ErrorToastListener errorListener) {
        DiamondsListRequest request = new DiamondsListRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchAreaUpList(int x, int y, Response.Listener<List<TimedGoldItem>> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new UpListRequest(x, y, listener, errorListener));
    }

    public void getRewardList(final String tag, Response.Listener<List<Notice>> listener, ErrorToastListener errorListener) {
        ActivityAwardListRequest request = new ActivityAwardListRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void checkin(Response.Listener<PropResult> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new CheckinRequest(listener, errorListener));
    }

    public void fetchDefenseInfo(Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new DefenseInfoRequest(listener, errorListener));
    }

    public void fetchCenterArea(String tag, int width, int height, int x, int y, Response.Listener<List<PoiResult>> listener, ErrorToastListener errorListener) {
        CenterAreaRequest request = new CenterAreaRequest(width, height, x, y, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }


    public void upgradeCategory(String category, Response.Listener<UpgradeResult> listener, ErrorToastListener errorListener) {
        enqueueRequest(new UpgradeCategoryRequest(category, listener, errorListener));
    }

    public void upgradeMarker(String tag, DefaultMarker marker, int level, Response.Listener<UpgradeResult> listener, ErrorToastListener errorListener) {
        if (ConfigKeyManager.getInstance().checkFlag(true)) {
            return;
        }
        UpgradePoiRequest request = new UpgradePoiRequest(marker, level, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void oneKeyCharge(Response.Listener<RewardResult> listener, ErrorToastListener errorListener) {
        enqueueRequest(new OneKeyChargeRequest(listener, errorListener));
    }

    /**
     * Sends an EditHeadImgPayRequest and hands its String result to the listener.
     */
    public void getVersionInfo(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new EditHeadImgPayRequest(listener, errorListener));
    }

    /**
     * Sends an EditNicknamePayRequest and hands its String result to the listener.
     */
    public void getConfig(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new EditNicknamePayRequest(listener, errorListener));
    }

    public void fetchBusinessInfo(DefaultMarker marker, Response.Listener<BusinessDetails> listener, ErrorToastListener errorListener) {
        enqueueRequest(new BusinessInfoRequest(marker, listener, errorListener));
    }

    public void fetchBusinessDetail(final String tag, DefaultMarker marker, Response.Listener<DefaultMarker> listener, ErrorToastListener errorListener) {
        BusinessDetailRequest request = new BusinessDetailRequest(marker, listener, errorListener);
        // Unlike most tagged methods here, a null or empty tag is left unset instead of being
        // passed to setTag.
        if (!TextUtils.isEmpty(tag))
            request.setTag(tag);
        enqueueRequest(request);
    }


    public void getOwnerInfo(String msg, Response.Listener<MemberInfo> listener, ErrorToastListener errorListener) {
        // Sends an OrderStatusRequest built from msg; the listener receives a MemberInfo.
        enqueueRequest(new OrderStatusRequest(msg, listener, errorListener));
    }

    public void getRouteInfo(final String tag, Product msg, Response.Listener<PropResult> listener, ErrorToastListener errorListener) {
        // Sends a BuyPropRequest for the given product; the listener receives a PropResult, and
        // the tag allows cancelRequest.
        BuyPropRequest request = new BuyPropRequest(msg, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void useWarp(Location location, String warpId, Response.Listener<OccupyResult> listener, ErrorToastListener errorListener) {
        enqueueRequest(new UseWarpRequest(location, warpId, listener, errorListener));
    }

    /**
     * The poi id is sent in the request itself, and no tag is set with setTag, so cancelRequest
     * does not reach it.
     */
    public void attackReady(final String poiId, Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new AttackReadyRequest(poiId, listener, errorListener));
    }

    public void getCheckinList(Response.Listener<CheckinInfo> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new CheckinListRequest(listener, errorListener));
    }

    public void getStringArray(Response.Listener<String[]> listener, Response.ErrorListener errorListener) {
        // Sends a GainStatusRequest; its result reaches the listener as a String array.
        enqueueRequest(new GainStatusRequest(listener, errorListener));
    }

    public void search(Object tag, Account account, String query, int pageNum, double latitude, double longitude, Response.Listener<List<DefaultMarker>> listener, ErrorToastListener errorListener) {
        SearchRequest request = new SearchRequest(account, query, pageNum, latitude, longitude, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void associationSearch(Object tag, String query, String location, Response.Listener<List<PoiInfo>> listener, ErrorToastListener errorListener) {
        AssociationSearchRequest request = new AssociationSearchRequest(query, location, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void getNearbyPlaces(Object tag, Account account, Location location, Response.Listener<List<DefaultMarker>> listener, ErrorToastListener errorListener) {
        IndexRequest request = new IndexRequest(account, location, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchOccupyDetail(final String tag, DefaultMarker poi, Response.Listener<Object> listener, ErrorToastListener errorListener) {
        OccupyDetailRequest request = new OccupyDetailRequest(poi, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void occupy(final String tag, Product item, Location location, DefaultMarker poi, Response.Listener<ActionResult2> listener, ErrorToastListener errorListener) {
        if (ConfigKeyManager.getInstance().checkFlag(true)) {
            return;
        }
        OccupyRequest request = new OccupyRequest(item, location, poi, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void occupyMulti(final String tag, int position, DefaultMarker marker, Response.Listener<ActionResult> listener, ErrorToastListener errorListener) {
        if (ConfigKeyManager.getInstance().checkFlag(true)) {
            return;
        }
        OccupyMultiRequest request = new OccupyMultiRequest(position, marker, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void attackOccupy(final String tag, String poiId, int position, boolean full, Response.Listener<ActionResult> listener, ErrorToastListener errorListener) {
        if (ConfigKeyManager.getInstance().checkFlag(true)) {
            return;
        }
        // The same PoiDetailRequest type serves chargeOccupy; only the endpoint path given here
        // differs.
        PoiDetailRequest request = new PoiDetailRequest(poiId, position, full, "/api/occupy/attack", listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void getMessageArray(final String tag, Response.Listener<Product[]> listener, ErrorToastListener errorListener) {
        // Sends a MonthCardListRequest; its result reaches the listener as a Product array.
        MonthCardListRequest request = new MonthCardListRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    /**
     * Unlike attackOccupy, no checkFlag check runs first, so this request is always handed to
     * enqueueRequest.
     */
    public void chargeOccupy(final String tag, String poiId, int position, boolean full, Response.Listener<ActionResult> listener, ErrorToastListener errorListener) {
        PoiDetailRequest request = new PoiDetailRequest(poiId, position, full, "/api/occupy/charge", listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }


    public void fetchMyDrops(final String tag, Response.Listener<List<Product>> listener, ErrorToastListener errorListener) {
        MyDropsRequest request = new MyDropsRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchAreaInfo(String tag, int x, int y, Response.Listener<List<AllianceInfo>> listener, ErrorToastListener errorListener) {
        AreaInfoRequest request = new AreaInfoRequest(x, y, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void joinCamp(final String tag, String userId, String token, int faction, double lat, double lng, Response.Listener<String> listener, ErrorToastListener errorListener) {
        CampJoinRequest request = new CampJoinRequest(userId, token, faction, lat, lng, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchCategoryGains(final String tag, Response.Listener<List<Building>> listener, ErrorToastListener errorListener) {
        CategorysRequest request = new CategorysRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchGradingRanking(Response.Listener<JSONObject> listener, ErrorToastListener errorListener) {
        enqueueRequest(new GradingRankingRequest(listener, errorListener));
    }

    public void fetchMyGrade(final String tag, Response.Listener<SeasonInfo> listener, ErrorToastListener errorListener) {
        MyGradeRequest request = new MyGradeRequest(listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchCamps(final String tag, int width, int height, int x, int y, Response.Listener<Map<String, Object>> listener, ErrorToastListener errorListener) {
        CampsRequest request = new CampsRequest(width, height, x, y, listener, errorListener);
        request.setTag(tag);
        enqueueRequest(request);
    }

    public void fetchMultiPois(Response.Listener<List<Occupant>> listener, ErrorToastListener errorListener) {
        enqueueRequest(new MultiPoiRequest(listener, errorListener));
    }

    public void fetchTransferStatus(Response.Listener<TransferInfo> listener, ErrorToastListener errorListener) {
        enqueueRequest(new TransferCurrentStatusRequest(listener, errorListener));
    }

    public void collectRent(Response.Listener<RentResult> listener, ErrorToastListener errorListener) {
        enqueueRequest(new PersonalRentRequest(listener, errorListener));
    }
}
