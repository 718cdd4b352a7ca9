/*
 * Checks and binds premium activation codes against the PREMIUM node of the Firebase realtime
 * database. getData reads the record for the user's code, compares the emails ignoring case and
 * outer whitespace, and checks which device the record is bound to. It reports one of three
 * outcomes to IOnActivateListener. On first activation it binds the current device by calling
 * addCode. A shared progress dialog is shown for the whole lookup and dismissed on each exit path.
 */
package com.norvazo.beenlovememory.firebase.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.norvazo.beenlovememory.R;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;
import com.norvazo.beenlovememory.firebase.Constants;
import com.norvazo.beenlovememory.firebase.model.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class FireBaseUtils {

    /**
     * Success means the code and email match and the device is either new or the bound one.
     * FailOnlyDevice means a different device is already bound, and Fail covers a missing record,
     * an email mismatch or a cancelled read.
     */
    public interface IOnActivateListener {
        void onActivateSuccess();

        void onActivateFailOnlyDevice();

        void onActivateFail();
    }

    private static FireBaseUtils fireBaseUtils;
    Context context;
    IOnActivateListener listener;
    /**
     * Built in the constructor, shown by getData and dismissed when the lookup ends.
     */
    ProgressDialog pd = null;

    FirebaseDatabase database = FirebaseDatabase.getInstance();

    public FireBaseUtils(Context context, IOnActivateListener listener) {
        this.context = context;
        this.listener = listener;

        pd = new ProgressDialog(context);
        pd.setMessage("Processing...");
        pd.setCancelable(true);
    }

    /**
     * setValue replaces the whole child at PREMIUM/<code>, so any fields of the old record not in
     * user are dropped.
     */
    public void addCode(User user) {
        if (NetworkUtils.checkNetwork(context)) {

            DatabaseReference myRef = database.getReference(Constants.PREMIUM);
            myRef.child(user.code).setValue(user);
        } else {
            ToastUtils.showSimpleToast(context, context.getResources().getString(R.string.title_no_connection_internet));
        }
    }


    public void getData(final User input) {
        pd.show();
        if (NetworkUtils.checkNetwork(context)) {
            DatabaseReference mDatabase = database.getReference(Constants.PREMIUM);
            mDatabase.child(input.code).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A null user means no record exists for that code.
                    User user = dataSnapshot.getValue(User.class);
                    if (user != null) {
                        if (user.email.toLowerCase().trim().equals(input.email.toLowerCase().trim())) {

                            // On first activation the record is rewritten with the stored email
                            // and this device's Build.SERIAL, which binds the code to this device.
                            if (user.device == null) {
                                addCode(new User(input.code, user.email, Build.SERIAL));
                                if (listener != null) {
                                    listener.onActivateSuccess();
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            } else {
                                // A null input.device never equals a stored device, so it leads to
                                // FailOnlyDevice.
                                if (user.device.equals(input.device)) {
                                    if (listener != null) {
                                        listener.onActivateSuccess();
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onActivateFailOnlyDevice();
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                    }
                                }
                            }

                        } else {
                            if (listener != null) {
                                listener.onActivateFail();
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onActivateFail();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (listener != null) {
                        listener.onActivateFail();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }
            });

        } else {
            // Without a network no read is made, so the only feedback is the toast and no listener
            // method runs.
            ToastUtils.showSimpleToast(context, context.getResources().getString(R.string.title_no_connection_internet));
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

}
