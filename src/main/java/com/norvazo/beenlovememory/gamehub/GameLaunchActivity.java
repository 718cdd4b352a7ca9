package com.norvazo.beenlovememory.gamehub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvazo.beenlovememory.R;

/** Opens a hub game by id (from a notification), installing it first when needed. */
public class GameLaunchActivity extends AppCompatActivity {

    public static final String EXTRA_GAME = "game";

    public static Intent intent(Context context, String gameId) {
        return new Intent(context, GameLaunchActivity.class).putExtra(EXTRA_GAME, gameId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_GAME);
        if (id == null) {
            finish();
            return;
        }
        GameHub.open(this, id, new GameHub.DownloadCallback() {
            @Override public void onProgress(int percent) {
            }

            @Override public void onFinished(boolean success) {
                if (!success) Toast.makeText(GameLaunchActivity.this, R.string.game_hub_error_download, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
