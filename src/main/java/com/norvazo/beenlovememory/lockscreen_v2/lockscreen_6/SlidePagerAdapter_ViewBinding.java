/*
 * Connects the departure-board page's package-private fields to the inflated layout. The
 * constructor resolves each id under source: text views and row containers are checked against
 * their declared class, while the dot and both plane views are taken as plain View. unbind
 * releases every field and then defers to the base binding, which keeps the adapter's views from
 * being held after the page is torn down.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_6;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter_ViewBinding;

import butterknife.internal.Utils;

public class SlidePagerAdapter_ViewBinding extends AbstractSlidePageAdapter_ViewBinding {
    private SlidePagerAdapter target;

    public SlidePagerAdapter_ViewBinding(SlidePagerAdapter target, View source) {
        super(target, source);
        this.target = target;
        // The hidden source clock is the shared R.id.tvTime view, whose text changes drive the
        // flap digits.
        target.tvClockSource = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvClockSource'", TextView.class);
        target.tvH1 = Utils.findRequiredViewAsType(source, R.id.tvLock6H1, "field 'tvH1'", TextView.class);
        target.tvH2 = Utils.findRequiredViewAsType(source, R.id.tvLock6H2, "field 'tvH2'", TextView.class);
        target.tvM1 = Utils.findRequiredViewAsType(source, R.id.tvLock6M1, "field 'tvM1'", TextView.class);
        target.tvM2 = Utils.findRequiredViewAsType(source, R.id.tvLock6M2, "field 'tvM2'", TextView.class);
        // findRequiredView only requires the view to exist, because the field is typed as plain
        // View; the dot is only ever animated by alpha.
        target.onTimeDot = Utils.findRequiredView(source, R.id.viewLock6OnTimeDot, "field 'onTimeDot'");
        // The five row containers must be LinearLayouts, because fillFlapRow adds cells with
        // LinearLayout.LayoutParams.
        target.rowFlight = Utils.findRequiredViewAsType(source, R.id.llLock6Flight, "field 'rowFlight'", LinearLayout.class);
        target.rowGate = Utils.findRequiredViewAsType(source, R.id.llLock6Gate, "field 'rowGate'", LinearLayout.class);
        target.rowDestination = Utils.findRequiredViewAsType(source, R.id.llLock6Destination, "field 'rowDestination'", LinearLayout.class);
        target.rowPassengers = Utils.findRequiredViewAsType(source, R.id.llLock6Passengers, "field 'rowPassengers'", LinearLayout.class);
        target.rowDays = Utils.findRequiredViewAsType(source, R.id.llLock6Days, "field 'rowDays'", LinearLayout.class);
        target.tvFlightSmall = Utils.findRequiredViewAsType(source, R.id.tvLock6FlightSmall, "field 'tvFlightSmall'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvLock6From, "field 'tvFrom'", TextView.class);
        target.tvFromYear = Utils.findRequiredViewAsType(source, R.id.tvLock6FromYear, "field 'tvFromYear'", TextView.class);
        target.tvPassengerNames = Utils.findRequiredViewAsType(source, R.id.tvLock6PassengerNames, "field 'tvPassengerNames'", TextView.class);
        target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tvLock6Seat, "field 'tvSeat'", TextView.class);
        // Both plane views are bound untyped; only their translationX is animated.
        target.ivPlane = Utils.findRequiredView(source, R.id.ivLock6Plane, "field 'ivPlane'");
        target.ivSwipePlane = Utils.findRequiredView(source, R.id.ivLock6SwipePlane, "field 'ivSwipePlane'");
    }

    @Override
    public void unbind() {
        SlidePagerAdapter target = this.target;
        // Clearing target before nulling the fields makes any repeated unbind call fail fast with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; a field added to one list must be
        // added to the other.
        target.tvClockSource = null;
        target.tvH1 = null;
        target.tvH2 = null;
        target.tvM1 = null;
        target.tvM2 = null;
        target.onTimeDot = null;
        target.rowFlight = null;
        target.rowGate = null;
        target.rowDestination = null;
        target.rowPassengers = null;
        target.rowDays = null;
        target.tvFlightSmall = null;
        target.tvFrom = null;
        target.tvFromYear = null;
        target.tvPassengerNames = null;
        target.tvSeat = null;
        target.ivPlane = null;
        target.ivSwipePlane = null;

        // The base binding's fields are released only after this page's own fields.
        super.unbind();
    }
}
