/*
 * Builds and shows a one-off dialog with a milestone card that can be saved or shared as an image.
 * show inflates the layout and sizes the window, then fills the card through the static bind
 * helpers. It picks one random background whose index also picks the date colour, and wires the
 * close, save and share buttons. Save and share both capture cardRoot as a bitmap at click time,
 * so the image matches what is on screen. The only state is the constant arrays and names.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.beenlovememory.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Random;

/**
 * Dialog hiển thị thẻ kỷ niệm để chia sẻ.
 * Render từ dialog_milestone_share.xml, ảnh chia sẻ = screenshot của cardRoot.
 */
public class MilestoneShareDialog {

    /**
     * CARD_BACKGROUNDS and CARD_ACCENT_COLORS are parallel arrays. Entry i of one pairs with entry
     * i of the other, so they must keep the same length and order.
     */
    private static final int[] CARD_BACKGROUNDS = {
            R.drawable.bg_share_card_day,
            R.drawable.bg_share_card_year,
            R.drawable.bg_share_card_lavender,
            R.drawable.bg_share_card_ocean,
            R.drawable.bg_share_card_mint,
            R.drawable.bg_share_card_coral,
            R.drawable.bg_share_card_berry,
            R.drawable.bg_share_card_rosegold,
            R.drawable.bg_share_card_indigo,
            R.drawable.bg_share_card_wine,
    };

    // Màu chữ ngày tháng trên từng background tương ứng
    private static final int[] CARD_ACCENT_COLORS = {
            R.color.colorPrimary,
            R.color.colorShareCardDateYear,
            R.color.colorShareCardLavender,
            R.color.colorShareCardOcean,
            R.color.colorShareCardMint,
            R.color.colorShareCardCoral,
            R.color.colorShareCardBerry,
            R.color.colorShareCardRoseGold,
            R.color.colorShareCardIndigo,
            R.color.colorShareCardWine,
    };

    /**
     * Hiển thị dialog chia sẻ thẻ kỷ niệm.
     *
     * @param context     Activity/Context
     * @param numberText  phần số; chỉ hiển thị phần trước dấu cách đầu tiên
     * @param dateText    ngày sự kiện
     * @param isYearUnit  true → đơn vị lấy từ R.string.milestones_share_unit_year,
     *                    false → R.string.milestones_share_unit_day
     */
    public static void show(final Context context, final String numberText,
                            final String dateText, final boolean isYearUnit) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_milestone_share);
        dialog.setCancelable(true);

        // The window can be null, in which case the default size and background stay. Otherwise
        // the dialog is 88% of the screen width, for example 950 px on a 1080 px wide screen, with
        // its height following the content.
        Window win = dialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(win.getAttributes());
            lp.width = (int) (dm.widthPixels * 0.88f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
        }

        // These lookups assume the layout contains every id. A missing id would give null and fail
        // at first use below.
        final FrameLayout cardRoot = dialog.findViewById(R.id.cardRoot);
        final TextView tvShareNumber = dialog.findViewById(R.id.tvShareNumber);
        final TextView tvShareUnit = dialog.findViewById(R.id.tvShareUnit);
        final TextView tvShareQuote = dialog.findViewById(R.id.tvShareQuote);
        final TextView tvShareDate = dialog.findViewById(R.id.tvShareDate);
        final TextView tvShareNames = dialog.findViewById(R.id.tvShareNames);
        ImageView ivAvaBoy = dialog.findViewById(R.id.ivShareAvaBoy);
        ImageView ivAvaGirl = dialog.findViewById(R.id.ivShareAvaGirl);

        // Số + tên đơn vị (đa-ngôn ngữ theo isYearUnit)
        bindLabel(tvShareNumber, tvShareUnit, numberText, isYearUnit);

        tvShareDate.setText(dateText);

        // Background ngẫu nhiên + đồng bộ màu chữ ngày
        int bgIdx = new Random().nextInt(CARD_BACKGROUNDS.length);
        // The same bgIdx indexes both arrays, so the date text colour always matches the chosen
        // background.
        cardRoot.setBackgroundResource(CARD_BACKGROUNDS[bgIdx]);
        tvShareDate.setTextColor(ContextCompat.getColor(context, CARD_ACCENT_COLORS[bgIdx]));

        bindQuote(context, tvShareQuote);
        bindNames(context, tvShareNames);
        bindAvatars(context, ivAvaBoy, ivAvaGirl);

        dialog.findViewById(R.id.ivCloseShareDialog).setOnClickListener(v -> dialog.dismiss());

        // saveImageToGallery catches its own errors, so the toast appears whenever the call
        // returns.
        dialog.findViewById(R.id.btnSaveShareCard).setOnClickListener(v -> {
            Analytics.logEvent(context, "click_save_milestone_card");
            saveImageToGallery(context, BitmapUtils.takeScreenshot(dialog.getWindow(), cardRoot));
            Toast.makeText(context, R.string.milestones_saved_toast, Toast.LENGTH_SHORT).show();
        });

        // The screenshot is turned into a content Uri for EXTRA_STREAM, and the chooser is opened
        // with no title.
        dialog.findViewById(R.id.btnShareCard).setOnClickListener(v -> {
            Analytics.logEvent(context, "click_share_milestone_card");
            Bitmap bmp = BitmapUtils.takeScreenshot(dialog.getWindow(), cardRoot);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, BitmapUtils.getImageUri(context, bmp));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Been Love Memory\n"
                    + "https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory");
            shareIntent.setType("image/*");
            context.startActivity(Intent.createChooser(shareIntent, null));
        });

        // The view event is logged before show, each time the dialog is built.
        Analytics.logEvent(context, "view_milestone_share_card");
        dialog.show();
    }

    /**
     * Keeps only the text before the first space, so "12 days" shows "12". A leading space (index
     * 0) or no space keeps the whole string. A null number leaves the view untouched, but the unit
     * is always set.
     */
    private static void bindLabel(TextView tvNumber, TextView tvUnit, String numberText, boolean isYearUnit) {
        if (numberText != null) {
            int space = numberText.indexOf(' ');
            tvNumber.setText(space > 0 ? numberText.substring(0, space) : numberText);
        }
        tvUnit.setText(isYearUnit ? R.string.milestones_share_unit_year : R.string.milestones_share_unit_day);
    }

    /**
     * Falls back to the localized default male and female names when a stored name is missing, and
     * joins the two with " & ".
     */
    private static void bindNames(Context context, TextView tvNames) {
        CoupleData data = UserDataManager.getInstance(context).getData();
        String n1 = StringUtils.valueOrDefault(data.getDplNameOne(), context.getString(R.string.dplname_male));
        String n2 = StringUtils.valueOrDefault(data.getDplNameTwo(), context.getString(R.string.dplname_female));
        tvNames.setText(n1 + " & " + n2);
    }

    /**
     * Picks one quote at random from the string array and wraps it in double quotes. An empty
     * array would make nextInt throw.
     */
    private static void bindQuote(Context context, TextView tvQuote) {
        String[] quotes = context.getResources().getStringArray(R.array.arr_milestone_quotes);
        tvQuote.setText("\"" + quotes[new Random().nextInt(quotes.length)] + "\"");
    }

    /**
     * Storage names passed to ImageStorage.init to load the saved avatars.
     */
    private static final String AVATAR_BOY_NAME = "avatar_male";
    private static final String AVATAR_GIRL_NAME = "avatar_female";

    /**
     * The file name carries the current time in milliseconds, giving a name like
     * milestone_<millis>.jpg, so repeated saves don't overwrite each other.
     */
    private static void saveImageToGallery(Context context, Bitmap bitmap) {
        String fileName = "milestone_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        // From Android Q on, the image is written through ImageStorage.saveToMediaStore into a
        // subfolder of the Pictures directory, and the legacy file path below is skipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ImageStorage.saveToMediaStore(context, bitmap, fileName,
                    Environment.DIRECTORY_PICTURES + File.separator + "BeenLoveMemory" + File.separator);
            return;
        }
        // On older versions, the bitmap is compressed to JPEG at quality 90 in memory and then
        // written to a subfolder of external storage, created if absent.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File folder = new File(Environment.getExternalStorageDirectory().toString() + "/BeenLoveMemory");
            folder.mkdirs();
            File file = new File(folder, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes.toByteArray());
            fos.close();
        } catch (Exception e) {
            Analytics.logEvent(context, "error_save_milestone_card");
        }
    }

    /**
     * Wraps the bitmap in a RoundedBitmapDrawable set to circular, so any avatar shape is shown as
     * a circle.
     */
    private static void setCircularAvatar(Context context, ImageView imageView, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Uses the stored avatar bitmaps, and decodes the bundled default image for whichever one is
     * null.
     */
    private static void bindAvatars(Context context, ImageView ivAvaBoy, ImageView ivAvaGirl) {
        Bitmap maleBm = ImageStorage.init(context, AVATAR_BOY_NAME).getScreenBitmap();
        Bitmap femaleBm = ImageStorage.init(context, AVATAR_GIRL_NAME).getScreenBitmap();
        if (maleBm == null) maleBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_avatar_male);
        if (femaleBm == null) femaleBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_avatar_female);
        setCircularAvatar(context, ivAvaBoy, maleBm);
        setCircularAvatar(context, ivAvaGirl, femaleBm);
    }
}
