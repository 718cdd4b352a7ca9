/*
 * Runs a two-player quiz on one device: both players answer the same random set of questions in
 * turns, and the result screen shows how often their answers match. stepIndex drives the flow. It
 * picks which question and player the question panel shows, a handoff panel comes between turns,
 * and the result appears after 2N picks. showOnly keeps exactly one of the four panels visible.
 * startNewGame must run before any question is shown, because it loads the questions and creates
 * the pick arrays. The result card can be saved to the gallery or shared as an image.
 */
package com.norvazo.beenlovememory.couplequiz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.Analytics;
import unnamed.BitmapUtils;
import unnamed.CoupleData;
import unnamed.CoupleQuizIntro;
import unnamed.ImageStorage;
import unnamed.QuestionLoader;
import unnamed.QuizQuestion;
import unnamed.StringUtils;
import unnamed.UserDataManager;

/**
 * Màn quiz đôi.
 *
 * Trong 1 phiên, 2 người thay phiên trả lời CÙNG bộ câu hỏi
 * trên cùng 1 máy (đưa máy cho người kia). Cuối cùng tính % khớp.
 * Flow: intro -> câu hỏi, sau mỗi lượt trả lời là màn handoff đổi người; hết 2N lượt -> result.
 */
public class CoupleQuizActivity extends AbstractActivity {

    /**
     * Storage names of the two saved avatar images; bindAvatars falls back to bundled default
     * drawables when either is missing.
     */
    private static final String AVATAR_BOY_NAME = "avatar_male";
    private static final String AVATAR_GIRL_NAME = "avatar_female";

    // Các view chuyển cảnh (chỉ 1 view hiện tại, còn lại GONE)
    @BindView(R.id.viewIntro)
    LinearLayout viewIntro;
    @BindView(R.id.viewQuestion)
    LinearLayout viewQuestion;
    @BindView(R.id.viewHandoff)
    LinearLayout viewHandoff;
    @BindView(R.id.viewResult)
    LinearLayout viewResult;

    // Câu hỏi
    @BindView(R.id.progressQuiz)
    ProgressBar progressQuiz;
    @BindView(R.id.tvQuestionCount)
    TextView tvQuestionCount;
    @BindView(R.id.tvTurnBadge)
    TextView tvTurnBadge;
    @BindView(R.id.tvQuestionText)
    TextView tvQuestionText;
    @BindView(R.id.tvOptionA)
    TextView tvOptionA;
    @BindView(R.id.tvOptionB)
    TextView tvOptionB;

    // Handoff
    @BindView(R.id.tvHandoffTitle)
    TextView tvHandoffTitle;
    @BindView(R.id.tvHandoffSub)
    TextView tvHandoffSub;
    @BindView(R.id.btnHandoffContinue)
    TextView btnHandoffContinue;

    // Result (card chia sẻ)
    @BindView(R.id.resultCardRoot)
    LinearLayout resultCardRoot;
    @BindView(R.id.tvResultPercent)
    TextView tvResultPercent;
    @BindView(R.id.tvResultQuote)
    TextView tvResultQuote;
    @BindView(R.id.ivResultAvaBoy)
    ImageView ivResultAvaBoy;
    @BindView(R.id.ivResultAvaGirl)
    ImageView ivResultAvaGirl;
    @BindView(R.id.tvResultNames)
    TextView tvResultNames;

    /**
     * Set by startNewGame and null until Start is first pressed.
     */
    private List<QuizQuestion> questions;
    /**
     * One answer per question: 0 for option A, 1 for option B, -1 while unanswered. Both arrays
     * always have the same length as questions.
     */
    private int[] player1Picks;
    private int[] player2Picks;
    /**
     * Example: with 5 questions the steps run 0 to 9, and step 7 is player two answering question
     * index 3.
     */
    private int stepIndex; // 0..2N-1: chẵn = P1, lẻ = P2
    private String nameOne;
    private String nameTwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player names are read once here and reused by the turn badge, the handoff texts and
        // the result card, so renames made while the quiz is open are not picked up.
        CoupleData coupleData = UserDataManager.getInstance(this).getData();
        nameOne = StringUtils.valueOrDefault(coupleData.getDplNameOne(), getString(R.string.dplname_male));
        nameTwo = StringUtils.valueOrDefault(coupleData.getDplNameTwo(), getString(R.string.dplname_female));
        Analytics.logEvent(this, "view_couple_quiz");
        // Đánh dấu đã vào quiz.
        CoupleQuizIntro.markTried(this);
    }

    /**
     * Loads both saved avatars, uses the bundled default image when a load returns null, and shows
     * each one clipped to a circle on the result card.
     */
    private void bindAvatars() {
        Bitmap avaBoy = ImageStorage.init(this, AVATAR_BOY_NAME).getScreenBitmap();
        Bitmap avaGirl = ImageStorage.init(this, AVATAR_GIRL_NAME).getScreenBitmap();
        if (avaBoy == null) {
            avaBoy = BitmapFactory.decodeResource(getResources(), R.drawable.no_avatar_male);
        }
        if (avaGirl == null) {
            avaGirl = BitmapFactory.decodeResource(getResources(), R.drawable.no_avatar_female);
        }
        setCircularAvatar(ivResultAvaBoy, avaBoy);
        setCircularAvatar(ivResultAvaGirl, avaGirl);
    }

    /**
     * Stores the current player's answer for question stepIndex / 2 and moves to the next step.
     * After the last step it shows the result, otherwise the handoff screen. Example with 3
     * questions: step 5 is player two on question 2, and afterwards stepIndex is 6 = 3 * 2, so the
     * result shows.
     */
    private void recordPick(int option) {
        Analytics.logEvent(this, "click_answer_couple_quiz");
        int qIndex = stepIndex / 2;
        if (stepIndex % 2 == 0) {
            player1Picks[qIndex] = option;
        } else {
            player2Picks[qIndex] = option;
        }
        stepIndex++;
        if (stepIndex >= questions.size() * 2) {
            showResult();
        } else {
            showHandoff();
        }
    }

    /**
     * On Android 10 and later the image is saved through MediaStore into a subfolder of Pictures.
     * Older versions write a JPEG at quality 90 directly into a folder on external storage,
     * creating the folder if needed. File names include the current time in milliseconds, so
     * repeated saves get distinct names.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        String timeStamp = Calendar.getInstance().getTimeInMillis() + "";
        String notifyTitle = "couple_quiz_" + timeStamp + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "BeenLoveMemory" + File.separator;
            ImageStorage.saveToMediaStore(this, bitmap, notifyTitle, relativePath);
        } else {
            FileOutputStream outputStream;
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                String targetDirPath = Environment.getExternalStorageDirectory().toString() + "/BeenLoveMemory";
                File targetDir = new File(targetDirPath);
                targetDir.mkdirs();

                File file = new File(targetDir, notifyTitle);
                outputStream = new FileOutputStream(file);
                outputStream.write(stream.toByteArray());
                outputStream.close();
            } catch (Exception e) {
                // On the older path an error is only recorded as an analytics event; nothing is
                // shown to the user from here.
                Analytics.logEvent(this, "error_save_couple_quiz");
            }
        }
    }

    private void setCircularAvatar(ImageView imageView, Bitmap bitmap) {
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        bitmapDrawable.setCircular(true);
        imageView.setImageDrawable(bitmapDrawable);
    }

    /**
     * Runs after recordPick has already advanced stepIndex, so its parity names the player who
     * goes next, and the other name belongs to the one who just answered. Example: once player one
     * answers, stepIndex is odd. The title then names player one, and the sub text and button name
     * player two.
     */
    private void showHandoff() {
        boolean nextIsPlayerOne = stepIndex % 2 == 0;
        String nextName = nextIsPlayerOne ? nameOne : nameTwo;
        String lastName = nextIsPlayerOne ? nameTwo : nameOne;
        tvHandoffTitle.setText(getString(R.string.couplequiz_handoff_title, lastName));
        tvHandoffSub.setText(getString(R.string.couplequiz_handoff_sub, nextName));
        btnHandoffContinue.setText(getString(R.string.couplequiz_handoff_btn, nextName));
        showOnly(viewHandoff);
    }

    /**
     * Makes the given panel visible and hides the other three; passing any other view hides all
     * four.
     */
    private void showOnly(View toShow) {
        viewIntro.setVisibility(toShow == viewIntro ? View.VISIBLE : View.GONE);
        viewQuestion.setVisibility(toShow == viewQuestion ? View.VISIBLE : View.GONE);
        viewHandoff.setVisibility(toShow == viewHandoff ? View.VISIBLE : View.GONE);
        viewResult.setVisibility(toShow == viewResult ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the question panel for the current step. The badge names whose turn it is, the counter
     * shows the question number out of N, and the progress bar counts steps out of 2N. Example:
     * with 10 questions at step 7, the counter reads 4/10 and the bar stands at 7 of 20.
     */
    private void showQuestionForCurrentStep() {
        int qIndex = stepIndex / 2;
        boolean playerOne = stepIndex % 2 == 0;
        QuizQuestion question = questions.get(qIndex);
        tvTurnBadge.setText(getString(R.string.couplequiz_turn_badge,
                playerOne ? nameOne : nameTwo));
        tvQuestionText.setText(question.getQuestion());
        tvOptionA.setText(question.getOptionA());
        tvOptionB.setText(question.getOptionB());
        tvQuestionCount.setText((qIndex + 1) + "/" + questions.size());
        progressQuiz.setMax(questions.size() * 2);
        progressQuiz.setProgress(stepIndex);
        showOnly(viewQuestion);
    }

    /**
     * Counts the questions where both players chose the same option and rounds that to a whole
     * percentage. Example: 2 matches out of 3 gives 66.67, shown as 67%, which falls in the middle
     * band. The bands are 80 and above, 50 to 79, and below 50, each with its own text and
     * analytics event.
     */
    private void showResult() {
        int total = questions.size();
        int matched = 0;
        for (int i = 0; i < total; i++) {
            if (player1Picks[i] == player2Picks[i]) {
                matched++;
            }
        }
        int percent = Math.round(matched * 100f / total);
        Analytics.logEvent(this, "finish_couple_quiz");
        tvResultPercent.setText(percent + "%");
        String quote;
        if (percent >= 80) {
            quote = getString(R.string.couplequiz_feedback_high, matched, total);
            Analytics.logEvent(this, "finish_couple_quiz_high_match");
        } else if (percent >= 50) {
            quote = getString(R.string.couplequiz_feedback_mid, matched, total);
            Analytics.logEvent(this, "finish_couple_quiz_mid_match");
        } else {
            quote = getString(R.string.couplequiz_feedback_low, matched, total);
            Analytics.logEvent(this, "finish_couple_quiz_low_match");
        }
        tvResultQuote.setText(quote);
        tvResultNames.setText(nameOne + " & " + nameTwo);
        bindAvatars();
        showOnly(viewResult);
    }

    // region Xử lý sự kiện click
    @OnClick(R.id.ivQuizClose)
    public void onClickClose() {
        Analytics.logEvent(this, "click_close_couple_quiz");
        finish();
    }

    /**
     * Start and Replay both call startNewGame, so a replay draws a fresh question set and clears
     * every earlier pick.
     */
    @OnClick(R.id.btnQuizStart)
    public void onClickStart() {
        Analytics.logEvent(this, "click_start_couple_quiz");
        startNewGame();
    }

    @OnClick(R.id.btnQuizReplay)
    public void onClickReplay() {
        Analytics.logEvent(this, "click_replay_couple_quiz");
        startNewGame();
    }

    @OnClick(R.id.cardOptionA)
    public void onClickOptionA() {
        recordPick(0);
    }

    @OnClick(R.id.cardOptionB)
    public void onClickOptionB() {
        recordPick(1);
    }

    @OnClick(R.id.btnHandoffContinue)
    public void onClickHandoffContinue() {
        // Shows the question for the step that recordPick has already moved to.
        showQuestionForCurrentStep();
    }

    @OnClick(R.id.btnQuizSave)
    public void onClickSave() {
        Analytics.logEvent(this, "click_save_couple_quiz");
        // Only the result card view is captured, so the image holds the percentage, quote, names
        // and avatars.
        Bitmap bitmap = BitmapUtils.takeScreenshot(getWindow(), resultCardRoot);
        saveImageToGallery(bitmap);
        Toast.makeText(this, R.string.milestones_saved_toast, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnQuizShare)
    public void onClickShare() {
        Analytics.logEvent(this, "click_share_couple_quiz");
        Bitmap screenBitmap = BitmapUtils.takeScreenshot(getWindow(), resultCardRoot);
        // Sends the captured card as an image stream with a fixed promotional text, letting the
        // user pick the target app from the system chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = BitmapUtils.getImageUri(this, screenBitmap);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Been Love Memory\n" +
                "https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory");
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, null));
    }
    // endregion

    private void startNewGame() {
        // Loads a new random question set, sizes both answer arrays to it with -1 meaning
        // unanswered, and starts at step 0 so player one answers first.
        questions = QuestionLoader.loadRandomQuestions(this);
        player1Picks = new int[questions.size()];
        player2Picks = new int[questions.size()];
        Arrays.fill(player1Picks, -1);
        Arrays.fill(player2Picks, -1);
        stepIndex = 0;
        showQuestionForCurrentStep();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_couple_quiz;
    }
}
