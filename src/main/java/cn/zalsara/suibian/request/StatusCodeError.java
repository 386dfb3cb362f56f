/*
 * Volley error that carries a numeric status code alongside its message.
 */
package cn.zalsara.suibian.request;

public class StatusCodeError extends com.android.volley.VolleyError {
    protected int statusCode;
    public StatusCodeError(String message, int code) {
        super(message);
        statusCode = code;
    }
}
