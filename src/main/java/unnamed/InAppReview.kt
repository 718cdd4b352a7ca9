/*
 * Requests a Play in-app review once a count from ReviewViewModel reaches a threshold. reviewApp
 * hands the activity to observeReviewCount, which observes the count with the activity as
 * lifecycle owner and calls requestReview whenever an emitted count is high enough. requestReview
 * fetches a ReviewInfo asynchronously, and launchReview then launches the review flow on that
 * activity. Results at each stage are only logged.
 */
package unnamed

import android.app.Activity
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

fun requestReview(
    activity: Activity
) {
    val reviewManager = ReviewManagerFactory.create(
        activity.applicationContext
    )
    val request = reviewManager.requestReviewFlow()
    // The completion listener fires on failure as well as success, so launchReview checks
    // task.isSuccessful itself.
    request.addOnCompleteListener { task ->
        launchReview(
            reviewManager = reviewManager,
            activity = activity,
            task = task
        )
    }
}

private fun launchReview(
    reviewManager: ReviewManager,
    activity: Activity,
    task: Task<ReviewInfo>
) {
    if (task.isSuccessful) {
        // Reading result is done only inside the isSuccessful branch, where the task holds a
        // ReviewInfo.
        val reviewInfo: ReviewInfo = task.result
        val flow = reviewManager.launchReviewFlow(
            activity,
            reviewInfo
        )
        // This fires on any outcome, so a failed flow is logged by both listeners.
        flow.addOnCompleteListener { task ->
            logReviewComplete(task)
        }
        flow.addOnFailureListener { exception ->
            logReviewFailure(exception)
        }
    } else {
        Log.d(TAG, "Request error: ${task.exception} ")
    }
}

private const val TAG = "InAppReview"

private fun logReviewFailure(exception: Exception) {
    Log.d(TAG, "Review failure: $exception")
}

private fun logReviewComplete(task: Task<Void>) {
    Log.d(TAG, "Review complete: $task")
}

fun reviewApp(
    activity: AppCompatActivity
) {
    observeReviewCount(activity)
}


// Starts the review flow once the observed count reaches targetCount.
fun observeReviewCount(
    activity: AppCompatActivity,
    targetCount: Int = 5
) {
    // viewModels() scopes the model to the activity, so repeated calls on the same activity
    // observe one shared instance.
    val viewModel: ReviewViewModel by activity.viewModels()
    Log.d(TAG, "reviewApp: $viewModel")
    viewModel.getCount().observe(activity) { count: Int? ->
        if (count != null) {
            Log.d(TAG, "reviewApp: $count")
            // With the default target of 5, every emission of 5, 6, 7 and so on starts a new
            // request; null counts are skipped.
            if (count >= targetCount) {
                requestReview(activity)
            }
        }
    }
}
