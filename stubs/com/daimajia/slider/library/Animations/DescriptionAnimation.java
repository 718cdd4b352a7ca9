// Stand-in for daimajia Slider's DescriptionAnimation (the served 1.1.5 needs the old support library): fades a slide's content in.
package com.daimajia.slider.library.Animations;

import android.view.View;

public class DescriptionAnimation implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        next.setAlpha(0f);
    }

    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        view.animate().alpha(1f).setDuration(400).start();
    }
}
