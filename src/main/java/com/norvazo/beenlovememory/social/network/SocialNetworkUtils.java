package com.norvazo.beenlovememory.social.network;

import android.content.Context;

import com.norvazo.beenlovememory.R;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;
import com.norvazo.beenlovememory.social.network.model.Status;
import com.google.firebase.database.FirebaseDatabase;

public class SocialNetworkUtils {
    Context context;
    FirebaseDatabase database = FirebaseDatabase.getInstance();

    public SocialNetworkUtils(Context context) {
        this.context = context;
    }

    //add status
    public void addStatus(Status status) {
        // Touches the database only when NetworkUtils.checkNetwork reports a connection; otherwise
        // a toast tells the user.
        if (NetworkUtils.checkNetwork(context)) {
            database.getReference(Constants.ROOT);

        } else {
            ToastUtils.showSimpleToast(context, context.getResources().getString(R.string.title_no_connection_internet));
        }
    }

    //get data
    public void getData(Status status) {

    }

    //get data real time
    public void getDataRealTime(Status status) {

    }

    /**
     * Callback pair for reporting whether fetching statuses failed or succeeded.
     */
    public interface IOnGetStatusListener {
        public void onGetStatusFail();
        public void onGetStatusSuccess();
    }

}
