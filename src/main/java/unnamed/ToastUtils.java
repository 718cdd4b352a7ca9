package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showSimpleToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
