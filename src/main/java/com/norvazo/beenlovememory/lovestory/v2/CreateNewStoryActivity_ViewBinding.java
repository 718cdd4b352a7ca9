/*
 * Binds the views of CreateNewStoryActivity's layout to its fields and connects six clickable
 * views to its handler methods, then undoes all of it in unbind. The constructor looks up each id
 * under the given root view and assigns the typed view to the activity's field where one exists.
 * It also keeps every clicked view in a field of its own so unbind can later detach that view's
 * listener. unbind works once per instance: it clears the target first and throws on any later
 * call.
 */
package com.norvazo.beenlovememory.lovestory.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateNewStoryActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run; unbind checks it to reject a second call.
     */
    private CreateNewStoryActivity target;
    /**
     * Clicked views are kept here only so unbind can remove their listeners; the ChangeWall, Close
     * and fab views have no matching field on the activity.
     */
    private View viewIvChangeWall;
    private View viewIvClose;
    private View viewFab;
    private View viewTvDayCount;
    private View viewTvDate;
    private View viewIvBG;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * window; the content view must already be set or the required lookups fail.
     */
    public CreateNewStoryActivity_ViewBinding(CreateNewStoryActivity createNewStoryActivity) {
        this(createNewStoryActivity, createNewStoryActivity.getWindow().getDecorView());
    }

    public CreateNewStoryActivity_ViewBinding(final CreateNewStoryActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the tree or the view is not an
        // EditText, and the quoted text names the field in that exception's message.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", EditText.class);
        // The view is found once as a plain View and then cast for the field, so one lookup serves
        // both the field and the click binding.
        View view2 = Utils.findRequiredView(view, R.id.tvDate, "field 'tvDate' and method 'onClickDate'");
        target.tvDate = Utils.castView(view2, R.id.tvDate, "field 'tvDate'", TextView.class);
        this.viewTvDate = view2;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the next main-thread pass, so a quick double tap calls onClickDate only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickDate();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tvDayCount, "field 'tvDayCount' and method 'onClickDayCount'");
        target.tvDayCount = Utils.castView(view3, R.id.tvDayCount, "field 'tvDayCount'", TextView.class);
        this.viewTvDayCount = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickDayCount();
            }
        });
        target.edtMainContent = Utils.findRequiredViewAsType(view, R.id.edtMainContent, "field 'edtMainContent'", EditText.class);
        View view4 = Utils.findRequiredView(view, R.id.ivBG, "field 'ivBG' and method 'onClickChangeWall'");
        target.ivBG = Utils.castView(view4, R.id.ivBG, "field 'ivBG'", ImageView.class);
        this.viewIvBG = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickChangeWall();
            }
        });
        target.viewAds = Utils.findRequiredViewAsType(view, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
        // This view is bound only for its click; the activity holds no field for it.
        View view5 = Utils.findRequiredView(view, R.id.ivChangeWall, "method 'onClickChangeWallMenu'");
        this.viewIvChangeWall = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickChangeWallMenu();
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.ivClose, "method 'onClickClose'");
        this.viewIvClose = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickClose();
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.fab, "method 'onClickFab'");
        this.viewFab = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickFab();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The target is read and then set to null before anything else, so a second call to unbind
        // reaches the throw below instead of clearing again.
        CreateNewStoryActivity createNewStoryActivity = this.target;
        if (createNewStoryActivity != null) {
            this.target = null;
            // Nulling the activity's fields lets it drop its references to the views after
            // unbinding.
            createNewStoryActivity.tvTitle = null;
            createNewStoryActivity.tvDate = null;
            createNewStoryActivity.tvDayCount = null;
            createNewStoryActivity.edtMainContent = null;
            createNewStoryActivity.ivBG = null;
            createNewStoryActivity.viewAds = null;
            // Each stored view is non-null here, because the constructor either sets all six or
            // throws.
            this.viewTvDate.setOnClickListener(null);
            this.viewTvDate = null;
            this.viewTvDayCount.setOnClickListener(null);
            this.viewTvDayCount = null;
            this.viewIvBG.setOnClickListener(null);
            this.viewIvBG = null;
            this.viewIvChangeWall.setOnClickListener(null);
            this.viewIvChangeWall = null;
            this.viewIvClose.setOnClickListener(null);
            this.viewIvClose = null;
            this.viewFab.setOnClickListener(null);
            this.viewFab = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
