/*
 * Turns a Volley failure into a short toast on the application context, choosing a string resource
 * by error type and, for StatusCodeError, by its code. Authorization failures also log the user
 * out unless PortalState holds an origin. A StatusCodeError with an unlisted code and an empty
 * message is the only case that shows no toast.
 */
package cn.zalsara.suibian.request;

import com.android.volley.Response;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.HttpURLConnection;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.PortalState;

public class ErrorToastListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast toast;
        // The checks run top to bottom and stop at the first match, so a subclass such as Volley's
        // NoConnectionError, which extends NetworkError, gets the network message.
        if (error instanceof com.android.volley.TimeoutError) {
            toast = Toast.makeText(MyApplication.getInstance(),
                    R.string.timeout_error, Toast.LENGTH_SHORT);
        } else if (error instanceof com.android.volley.NetworkError) {
            toast = Toast.makeText(MyApplication.getInstance(),
                    R.string.network_error, Toast.LENGTH_SHORT);
        } else if (error instanceof com.android.volley.ServerError) {
            toast = Toast.makeText(MyApplication.getInstance(),
                    R.string.server_error, Toast.LENGTH_SHORT);
        } else if (error instanceof com.android.volley.ParseError) {
            toast = Toast.makeText(MyApplication.getInstance(),
                    R.string.parse_error, Toast.LENGTH_SHORT);
        } else if (error instanceof com.android.volley.AuthFailureError) {
            // While an origin is set, the session is kept and only the toast appears.
            if (!PortalState.getInstance().hasOrigin()) {
                MyApplication.getInstance().logout();
            }
            toast = Toast.makeText(MyApplication.getInstance(),
                    R.string.auth_failure_error, Toast.LENGTH_SHORT);
        } else if (error instanceof StatusCodeError) {
            switch (((StatusCodeError) error).statusCode) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    if (!PortalState.getInstance().hasOrigin()) {
                        MyApplication.getInstance().logout();
                    }
                    toast = Toast.makeText(MyApplication.getInstance(),
                            R.string.auth_failure_error, Toast.LENGTH_SHORT);
                    break;
                // A code of 0 maps to the data-empty message instead of any text carried by the
                // error.
                case 0:
                    toast = Toast.makeText(MyApplication.getInstance(),
                            R.string.data_empty, Toast.LENGTH_SHORT);
                    break;
                // Any other code shows the error's own message text; for example,
                // StatusCodeError("Not enough gold", 3) toasts "Not enough gold".
                default:
                    if (TextUtils.isEmpty(error.getMessage())) {
                        return;
                    }
                    toast = Toast.makeText(MyApplication.getInstance(),
                            error.getMessage(), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            // Errors that match none of the types above, including a bare VolleyError, fall back
            // to the network-bad message.
            toast = Toast.makeText(MyApplication.getInstance(),
                    R.string.network_bad, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
