// Stand-in for com.prolificinteractive.materialcalendarview.DayViewFacade: the decoration a decorator
// sets on a day (the background only).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

public class DayViewFacade {
    private Drawable background;

    public void setBackgroundDrawable(Drawable drawable) { background = drawable; }

    public Drawable getBackgroundDrawable() { return background; }
}
