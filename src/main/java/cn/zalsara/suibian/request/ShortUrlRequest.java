/*
 * Shortens a URL through a public short-URL web API with a GET request. It extends Volley's
 * Request directly, so it has none of ApiRequest's behaviour: no credentials, no custom
 * User-Agent, no status check and Volley's default retry policy. The first url_short in the urls
 * array is delivered.
 */
package cn.zalsara.suibian.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 生成短链接(无需登录)
public class ShortUrlRequest extends Request<String> {

    private Response.Listener<String> listener;

    public ShortUrlRequest(String longUrl, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // longUrl is appended to the query as given, so it must already be URL-encoded.
        super(Request.Method.GET, "http://api.weibo.com/2/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long=" + longUrl, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject jsonObject = new JSONObject(json);
            JSONArray results = null;
            String url = null;
            // isNull is true both when urls is absent and when it is JSON null, so both leave
            // results null.
            if (!jsonObject.isNull("urls")) {
                results = jsonObject.getJSONArray("urls");
            }

            if (results != null) {
                if (results.length() > 0) {
                    JSONObject object = results.getJSONObject(0);
                    if (!object.isNull("url_short")) {
                        url = object.optString("url_short");
                    }
                }
            }
            // url stays null when urls is missing or empty or has no url_short; the request still
            // succeeds, but deliverResponse then skips the listener.
            return Response.success(url,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Checking the listener for null guards against one passed in as null.
        if (response != null && listener != null) {
            listener.onResponse(response);
        }
    }
}
