// Stand-in for google-api-client-android's GoogleAccountCredential: Google's token service can't be reached here, so requests carry the signed-in account and no OAuth token.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private final List<String> scopes;
    private Account selectedAccount;

    /**
     * The context is dropped, while the library keeps it to get tokens from Google Play services.
     */
    private GoogleAccountCredential(Context context, Collection<String> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        if (scopes == null || scopes.isEmpty()) {
            throw new IllegalArgumentException("scopes must not be empty");
        }
        return new GoogleAccountCredential(context, scopes);
    }

    public GoogleAccountCredential setSelectedAccount(Account account) {
        selectedAccount = account;
        return this;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.setInterceptor(r -> {
            // no request leaves without a signed-in account
            if (selectedAccount == null) {
                throw new IOException("No account selected for " + scopes);
            }
        });
    }
}
