/*
 * Shows a small rounded confirmation dialog with a title, a message and a row of text buttons,
 * built in code. The constructor creates and shows the AlertDialog at once, then replaces its
 * window content with a fixed-size vertical stack. setTitle and setMessage fill the kept
 * TextViews. The button setters append views to the shared button row, so the order of calls sets
 * the left-to-right order. Nothing closes the dialog automatically; listeners call dismiss.
 */
package com.evmelor.view.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertDialog {

    AlertDialog ad;
    LinearLayout buttonLayout;
    TextView titleText;
    TextView msgText;
    Context context;
    /**
     * Corner radii in raw pixels, an x/y pair for each of the four corners.
     */
    float[] radius = {5,5,5,5,5,5,5,5};

    @SuppressLint("NewApi")
    public MyAlertDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        // Showing before setContentView lets the custom layout replace the AlertDialog's default
        // content, which is installed during show.
        ad.show();
        Window window = ad.getWindow();

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setBackground(getButtonBg("#ffffff",true,radius));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Height is fixed at 121 dp, exactly the 30 + 60 + 1 + 30 dp of title, message, divider
        // and button row, so the dialog does not grow for longer text.
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                dip2px(230), dip2px(121));
        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(15);
        titleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        msgText = new TextView(context);
        msgText.setGravity(Gravity.CENTER);
        msgText.setTextSize(12);
        msgText.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams msgTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(60));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#CDCDCD"));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(1));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dip2px(30));
        mainLayout.addView(titleText, titleTextParams);
        mainLayout.addView(msgText, msgTextParams);
        mainLayout.addView(line, lineParams);
        mainLayout.addView(buttonLayout, btnLayoutParams);
        window.setContentView(mainLayout, mainLayoutParams);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMessage(int resId) {
        msgText.setText(resId);
    }

    public void setMessage(String message) {
        msgText.setText(message);
    }

    /**
     * Appends a 1 dp vertical divider, then a weighted text button. Called after
     * setNegativeButton, the row reads cancel, divider, confirm. Called first, the divider sits at
     * the left edge, before confirm and then cancel.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        View line2 = new View(context);
        line2.setBackgroundColor(Color.parseColor("#CDCDCD"));
        LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(
                dip2px(1), LayoutParams.MATCH_PARENT);
        TextView comfirmText = new TextView(context);
        comfirmText.setText(text);
        comfirmText.setTextSize(12);
        comfirmText.setTextColor(Color.BLACK);
        comfirmText.setGravity(Gravity.CENTER);
        // Zero width plus weight 1 makes each button share equally whatever width the dividers
        // leave.
        LinearLayout.LayoutParams comfirmTextParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        comfirmTextParams.weight = 1;
        comfirmText.setOnClickListener(listener);
        buttonLayout.addView(line2, lineParams2);
        buttonLayout.addView(comfirmText, comfirmTextParams);
    }

    /**
     * Adds only the text and no divider, so the divider between two buttons comes from
     * setPositiveButton.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        TextView cancelText = new TextView(context);
        cancelText.setText(text);
        cancelText.setTextSize(12);
        cancelText.setTextColor(Color.BLACK);
        cancelText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cancelTextParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        cancelTextParams.weight = 1;
        buttonLayout.addView(cancelText, cancelTextParams);
        cancelText.setOnClickListener(listener);
    }

    /**
     * Dismisses the one AlertDialog created in the constructor; the class offers no way to show it
     * again.
     */
    public void dismiss() {
        ad.dismiss();
    }

    /**
     * Converts dp to whole pixels, rounding to nearest: at density 2.0, 230 dp becomes 460 + 0.5,
     * which truncates to 460 px.
     */
    private int dip2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    protected GradientDrawable getButtonBg(String color, boolean flag, float[] radius) {
        GradientDrawable gd = null;
        // flag selects rounded corners. Both branches parse the color the same way and throw
        // IllegalArgumentException for a malformed string.
        if (flag) {
            int fillColor = Color.parseColor(color);
            gd = new GradientDrawable();
            gd.setColor(fillColor);
            gd.setCornerRadii(radius);
        } else {
            int fillColor = Color.parseColor(color);
            gd = new GradientDrawable();
            gd.setColor(fillColor);
        }
        return gd;
    }

}
