/*
 * Reads the ad configuration once from the ADS node of the Firebase Realtime Database and hands it
 * to a listener. getAds attaches a single-value listener, so the data is fetched one time per call
 * and later changes are not pushed. A snapshot that converts to Ads is reported as success, while
 * a conversion exception or a cancelled read is reported as failure. The callbacks arrive
 * asynchronously.
 */
package com.norvazo.beenlovememory.ads.utils;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class AdsOnlineUtils {

    public interface IOnLoadAdsListener {

        void onLoadAdsFail();

        void onLoadAdsSuccess(Ads ads);
    }

    /**
     * The database.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    /**
     * The listener.
     */
    IOnLoadAdsListener listener;

    /**
     * The context.
     */
    Context context;

    /**
     * Instantiates a new ads online utils.
     *
     * @param context  the context
     * @param listener the listener
     */
    public AdsOnlineUtils(Context context, IOnLoadAdsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Loads the ads once and reports the result to the listener.
     */
    public void getAds() {
        DatabaseReference mDatabase = database.getReference(AdsConstants.ADS);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // If the node does not exist the conversion yields null and the listener still
                    // receives onLoadAdsSuccess with null, so callers must check it.
                    Ads ads = dataSnapshot.getValue(Ads.class);
                    if (listener != null) {
                        listener.onLoadAdsSuccess(ads);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onLoadAdsFail();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (listener != null) {
                    listener.onLoadAdsFail();
                }
            }
        });
    }
}
