package cn.zalsara.suibian.request;

/**
 * Carries the server status code that ErrorToastListener switches on; 0 and 401 are handled
 * specially.
 */
public class StatusCodeError extends c.b.a.u {
    protected int statusCode;
    public StatusCodeError(String message, int code) {
        super(message);
        statusCode = code;
    }
}
