// Stand-in for the EasyPopup library (not served): the members the app calls, over
// android.widget.PopupWindow.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup extends PopupWindow {

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        return this;
    }

    /** Focusable, and a touch outside the popup closes it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        setFocusable(enable);
        setOutsideTouchable(enable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /** The popup takes the size of its content. */
    public EasyPopup apply() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
