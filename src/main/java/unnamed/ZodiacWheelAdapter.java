/*
 * Wheel-view adapter that draws each ZodiacItem in the base adapter's list as a centred white
 * TextView showing its name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * One wheel row: the sign's name.
 */
public class ZodiacWheelAdapter extends BaseWheelAdapter<ZodiacItem> {
    private Context mContext;

    public ZodiacWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // A new row is built and styled only when there is none to recycle; a reused row keeps its
        // style and only gets new text.
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 24, 0, 24);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
        }
        textView.setText(mList.get(position).name);
        return textView;
    }
}
