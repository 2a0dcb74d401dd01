/*
 * Wraps a PopupWindow around a given view, sized in pixels or as fractions of the display, and can
 * dim the host activity while it is open. The window is focusable and closes on an outside touch.
 * Any dismissal, by touch or through dismiss, runs onDismiss, which resets the activity's window
 * alpha to 1.
 */
package app.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindow implements PopupWindow.OnDismissListener {
    private PopupWindow pwindow;
    //加载Activity
    private Activity activity;

    public PopWindow(Activity activity, View view, int animatStyle, float widthRatio, float heightRatio){
        // Example: a 1080-pixel wide display with widthRatio 0.8 gives 864 pixels; the cast drops
        // any fraction.
        int pWidth = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * widthRatio);
        int pHeight = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * heightRatio);
        init(activity,view,animatStyle,pWidth,pHeight);
    }

    public PopWindow(Activity activity, View view, int animatStyle, int pWidth, int pHeight){
        init(activity,view,animatStyle,pWidth,pHeight);
    }

    private void init(Activity activity, View view, int animatStyle, int pWidth, int pHeight){
        this.activity = activity;
        pwindow = new PopupWindow(view,pWidth,pHeight);
        // Zero or a negative value keeps the default animation.
        if(animatStyle>0){
            pwindow.setAnimationStyle(animatStyle);
        }
        pwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        pwindow.setFocusable(true);
        pwindow.setOutsideTouchable(true);
        pwindow.update();
        pwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pwindow.setOnDismissListener(this);
    }

    public PopupWindow getPwindow(){
        return this.pwindow;
    }

    public void show(View parent){
        // Opens at the bottom of the window that holds parent, without dimming.
        this.pwindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
    }
    public void show(View parent, float alpha){
        backgroundAlpha(alpha);
        // Dims the activity first, then opens below parent shifted 120 pixels left.
        this.pwindow.showAsDropDown(parent,-120,0);
    }


    public boolean isShowing(){
        return this.pwindow.isShowing();
    }

    public void dismiss(){
        pwindow.dismiss();
    }

    //设置透明度
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the activity's whole window, not just the popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }
}
