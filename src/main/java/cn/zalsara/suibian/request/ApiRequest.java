/*
 * Base class for the app's Volley requests to its JSON API; each subclass picks an auth level,
 * fills form fields in addParams and builds T in parseResponse, usually through successResponse.
 * getParams adds the stored user_id and access_token to those fields and, at level 2, a signature.
 * parseNetworkResponse passes only replies with status 0 to the subclass, caching them first if a
 * cache mode is set. Any other status becomes a StatusCodeError. cancel clears the listener, and
 * each delivery path checks it for null.
 */
package cn.zalsara.suibian.request;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.network.cache.CacheManager;
import cn.zalsara.suibian.utils.SignUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class ApiRequest<T> extends Request<T> {

    private Response.Listener<T> listener;

    public ApiRequest(int method, String url, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;

        // 30-second timeout with zero retries and a backoff multiplier of 1.0, so a timeout fails
        // the request at once instead of sending the same POST again.
        DefaultRetryPolicy backoffPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);
        setRetryPolicy(backoffPolicy);
    }

    private String readBody(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    }

    /**
     * Keeps the system http.agent from its first '(' onward and puts Suibianzou/ and the
     * versionName in front; e.g. "Dalvik/x (Linux; U; ...)" with version 1.2 becomes
     * "Suibianzou/1.2 (Linux; U; ...)". If the package lookup fails, the system string comes back
     * unchanged.
     */
    private String getUserAgent() {
        String agent = System.getProperty("http.agent");
        try {
            String packageName = MyApplication.getContext().getPackageName();

            PackageManager packageManager = MyApplication.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            String version = packageInfo.versionName;
            String subAgent = agent.substring(agent.indexOf("("));

            agent = "Suibianzou/" + version + " " + subAgent;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return agent;
    }

    private void cacheResponse(String json) {
        // The key comes from getCacheKey(), which appends the params when caching is on. Identical params
        // therefore share one cache entry.
        String key = getCacheKey();
        if (getCacheMode() == 1) {
            CacheManager.getInstance().getSystemCache().put(key, json);
        } else if (getCacheMode() == 2) {
            CacheManager.getInstance().getMemoryCache().put(key, json);
        }
    }

    @Override
    public String getCacheKey() {
        // When caching is on, the subclass fields are appended to Volley's default key, e.g.
        // "{enemy_id=7}". Only addParams output is used, not user_id, access_token or signature.
        String key = super.getCacheKey();

        if (getCacheMode() != 0) {
            Map<String, String> params = new HashMap<>();
            addParams(params);
            key += params.toString();
        }

        return key;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // Volley's default headers are an immutable empty map, so a HashMap replaces it before the
        // put below, which would otherwise throw.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }
        headers.put("User-Agent", getUserAgent());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        addParams(params);
        int level = getAuthLevel();
        // Levels 1 and 2 both need a complete account; if any part is missing, the request fails
        // with AuthFailureError.
        if (level != 0) {
            Account account = UserProfile.getInstance().getAccount();
            if (account == null || account.userIdentifier == null || account.accessToken == null) {
                throw new AuthFailureError();
            }
            params.put("user_id", account.userIdentifier);
            params.put("access_token", account.accessToken);
            // The signature covers the subclass fields plus user_id and access_token, and is added
            // last, so it is not part of its own input. Any other non-zero level sends the
            // credentials unsigned.
            if (level == 2) {
                String signedValue = SignUtils.signParams(params);
                params.put("signature", signedValue);
            }
        }
        return params;
    }

    @Override
    public void cancel() {
        super.cancel();
        // With the listener gone, a reply that still reaches deliverResponse or successResponse
        // goes nowhere.
        listener = null;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = readBody(response);
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric status, so a body without one is treated
            // as success; a missing message becomes "".
            int status = jsonObject.optInt("status");
            String msg = jsonObject.optString("message");
            if (status == 0) {
                // The raw JSON is cached before the subclass parses it, so it is stored even if
                // parseResponse then throws and the request ends in a ParseError.
                if (getCacheMode() != 0) {
                    cacheResponse(json);
                }
                return parseResponse(jsonObject, response);
            } else {
                StatusCodeError statusCodeError = new StatusCodeError(msg, status);
                return Response.error(statusCodeError);
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (response != null && listener != null) {
            listener.onResponse(response);
        }
    }

    // 0: 无需登录, 1: 附带用户凭证, 2: 附带用户凭证及签名
    protected abstract int getAuthLevel();

    protected abstract Response<T> parseResponse(JSONObject jsonObject,
                                                 NetworkResponse response) throws JSONException;

    /**
     * Called by getParams and, when caching is on, again by getCacheKey, so it can run more than
     * once for one request.
     */
    protected void addParams(Map<String, String> params) {
    }

    public boolean isRetryable() {
        return false;
    }

    protected Response<T> buildError(String message) {
        StatusCodeError error = new StatusCodeError(message, 1);
        return Response.error(error);
    }

    // 0: 不缓存, 1: 系统缓存, 2: 内存缓存
    public int getCacheMode() {
        // 0 turns caching off and leaves getCacheKey at Volley's plain key; a subclass overrides
        // this to choose mode 1 or 2.
        return 0;
    }

    protected Response<T> successResponse(T data, NetworkResponse response) {
        Cache.Entry cache = null;
        // With no network response the listener is called here at once, on the calling thread, and
        // an empty Cache.Entry is attached. Otherwise cache metadata comes from the headers, and
        // the listener is reached later through deliverResponse.
        if (response == null) {
            // 无网络响应时直接回调
            if (listener != null) {
                listener.onResponse(data);
            }
            cache = new Cache.Entry();
        } else {
            cache = HttpHeaderParser.parseCacheHeaders(response);
        }
        return Response.success(data, cache);
    }
}
