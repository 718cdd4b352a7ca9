package com.norvazo.beenlovememory.gamehub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvazo.beenlovememory.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.GameEntry;
import unnamed.GameHubBridge;
import unnamed.ServerConfig;

/** Plays an installed hub game in a WebView, with the hub bridge as its JavaScript interface. */
public class GamePlayerActivity extends AppCompatActivity {

    public static final String EXTRA_GAME = "game";

    private WebView web;

    public static Intent intent(Context context, GameEntry game) {
        return new Intent(context, GamePlayerActivity.class).putExtra(EXTRA_GAME, game.id);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_GAME);
        if (id == null || GameInstaller.installedVersion(this, id) == 0) {
            Toast.makeText(this, R.string.game_hub_error_download, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        web = new WebView(this);
        setContentView(web);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        web.addJavascriptInterface(new GameHubBridge(this, web, id), GameHubBridge.NAME);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String path = request.getUrl().getPath();
                if (path == null || !path.startsWith(GameHubBridge.ICON_PATH)) return null;
                return icon(path.substring(GameHubBridge.ICON_PATH.length()));
            }
        });
        web.loadUrl(Uri.fromFile(GameInstaller.index(this, id)).toString());
    }

    /** The catalog icon of a game, fetched for the page; runs on the WebView's loader thread. */
    private WebResourceResponse icon(String id) {
        GameEntry game = GameCatalog.find(GameCatalog.readCached(this), id);
        if (game == null || game.iconUrl.isEmpty()) return null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.rewrite(game.iconUrl)).openConnection();
            if (conn.getResponseCode() / 100 != 2) return null;
            return new WebResourceResponse("image/png", null, conn.getInputStream());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        MoreGamesSheet.dismissFor(this);
        if (web != null) web.destroy();
        super.onDestroy();
    }
}
