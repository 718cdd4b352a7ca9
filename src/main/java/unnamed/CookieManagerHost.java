/*
 * Serves the webview plugin's cookie-manager calls from Flutter by forwarding each one to
 * Android's process-wide CookieManager, which instance() returns. removeAllCookies is
 * asynchronous: Android reports whether any cookies were removed, and onCookiesRemoved hands that
 * Boolean and the Flutter-side callback to CallbackResults.success.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebView;

import io.flutter.plugins.webviewflutter.PigeonApiCookieManager;
import kotlin.jvm.functions.Function1;

public class CookieManagerHost extends PigeonApiCookieManager {
    public static void onCookiesRemoved(Function1 callback, Boolean result) {
        CallbackResults.success(result, callback);
    }

    public CookieManagerHost(WebViewHostApi api) {
        super(api);
    }

    @Override
    public WebViewHostApi getPigeonRegistrar() {
        // The cast holds as long as the registrar comes from the WebViewHostApi given to the
        // constructor.
        return (WebViewHostApi) super.getPigeonRegistrar();
    }

    @Override
    public CookieManager instance() {
        return CookieManager.getInstance();
    }

    @Override
    public void removeAllCookies(CookieManager cookieManager, Function1 callback) {
        cookieManager.removeAllCookies(result -> onCookiesRemoved(callback, result));
    }

    @Override
    public void setAcceptThirdPartyCookies(CookieManager cookieManager, WebView webView, boolean z) {
        cookieManager.setAcceptThirdPartyCookies(webView, z);
    }

    @Override
    public void setCookie(CookieManager cookieManager, String urlToString, String value) {
        cookieManager.setCookie(urlToString, value);
    }
}
