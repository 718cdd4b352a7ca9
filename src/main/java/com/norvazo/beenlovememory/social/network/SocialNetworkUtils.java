package com.norvazo.beenlovememory.social.network;

import android.content.Context;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.common.utils.utils.AndroidUtils;
import com.norvazo.beenlovememory.common.utils.utils.ToastUtil;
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
        // Touches the database only when AndroidUtils.checkNetwork reports a connection; otherwise
        // a toast tells the user.
        if (AndroidUtils.checkNetwork(context)) {
            database.getReference(Constants.ROOT);

        } else {
            ToastUtil.showSimpleToast(context, context.getResources().getString(R.string.title_no_connection_internet));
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
