/*
 * Supplies one shared HTTP client that sends every request as GET. It passes the parameters and
 * callback to the inherited request method.
 */
package com.pridelix.banner.http;

public class DefaultHttpClient extends BaseHttpClient implements HttpClient {
    private DefaultHttpClient() {
    }

    /**
     * Being volatile lets the double-checked lock below publish a fully built instance to other
     * threads.
     */
    private static volatile DefaultHttpClient instance;
    private static final Object lock = new Object();
    public static HttpClient getInstance(){
        if (instance == null) {
            synchronized (lock){
                if (instance == null) {
                    instance = new DefaultHttpClient();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> void execute(HttpParam param, ResponseCallback<T> responseCallback) {
        // 1 = GET
        param.setRequestType(1);
        request(param, responseCallback);
    }
}
