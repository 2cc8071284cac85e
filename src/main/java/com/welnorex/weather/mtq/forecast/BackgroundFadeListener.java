/*
 * Reloads the fragment's two background layers when a background fade animation ends, then checks
 * whether the current page's data should be refreshed. When the "check_state" preference is on and
 * the first custom image path is non-empty, backLayout2 and backLayout3 get the custom images at
 * slot index. Otherwise they get theme images, and backLayout3 shows the same bitmap stored in
 * Mtq_Application.maskBitmap. On both paths useDefaultBg decides whether images are picked by the
 * current page's source number or by page position. WeatherFragment.currentIndex is read when the
 * animation ends, so the page current at that moment is used, not the one current when the fade
 * started.
 */
package com.welnorex.weather.mtq.forecast;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.PrefsUtil;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.WeatherSummary;

/**
 * One instance is attached to a background animation; only onAnimationEnd does any work.
 */
final class BackgroundFadeListener
  implements Animation.AnimationListener
{

    /**
     * index is not checked here; on the useDefaultBg custom path an out-of-range value is caught
     * and the slot-0 images are used instead.
     */
    BackgroundFadeListener(WeatherFragment mweatherfragment, int i)
    {
      fragment = mweatherfragment;
      index = i;
    }

    /**
     * Every branch follows the same order: load backLayout2 and keep it INVISIBLE, set
     * Mtq_Application.maskBitmap, give backLayout3 its drawable, then apply
     * alphaValues[currentIndex] and show it. The alpha must come after setBackgroundDrawable,
     * because getBackground() returns the drawable just installed; set earlier, it would change
     * the old drawable and leave the new one at full opacity.
     */
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Both conditions must hold: the boolean preference is true and bgImagePaths[0] is neither
        // null nor empty; otherwise the theme path further down is taken.
        if(PrefsUtil.getBoolean2(fragment.context, "check_state") && Mtq_Application.bgImagePaths[0] != null && !Mtq_Application.bgImagePaths[0].equals(""))
        {
            // With useDefaultBg the mask depends on the current page's source string, parsed as an
            // integer and used as an array index; without it the page position indexes
            // themeMaskPaths.
            if(Mtq_Application.useDefaultBg)
                try
                {

                    // pMbPaths is used only when the current page's source equals the previous
                    // page's and there is no longer run behind it: currentIndex is 1,
                    // sameWeatherFlag is set, or the page two back has another source. Example:
                    // sources "1","2","2" at currentIndex 2 give pMbPaths[2]; "2","2","2" with
                    // sameWeatherFlag false give mbPaths[2]. Page 0 goes straight to mbPaths.
                    if(WeatherFragment.currentIndex > 0)
                        if(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource().equals(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource()))
                            if(WeatherFragment.currentIndex > 1 && !fragment.sameWeatherFlag && ((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource().equals(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 2)).getSource()))
                            {
                                // On this path every case loads bgImagePaths[index] and
                                // bgMaskPaths[index]; only the mask array chosen for maskBitmap
                                // changes.
                                fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgImagePaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                fragment.backLayout2.setVisibility(View.INVISIBLE);
                                // maskBitmap is only stored here; backLayout3 shows
                                // bgMaskPaths[index], a separately loaded bitmap.
                                Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                                fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgMaskPaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                // alphaValues is indexed by page position, so the current page's
                                // stored alpha is applied to its new mask drawable.
                                fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                                fragment.backLayout3.setVisibility(View.VISIBLE);
                            } else
                            {
                                fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgImagePaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                fragment.backLayout2.setVisibility(View.INVISIBLE);
                                // Same as above except that the mask comes from pMbPaths.
                                Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.pMbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                                fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgMaskPaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                                fragment.backLayout3.setVisibility(View.VISIBLE);
                            }
                        else
                        {
                            // The source differs from the previous page's, so plain mbPaths is
                            // used.
                            fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgImagePaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            fragment.backLayout2.setVisibility(View.INVISIBLE);
                            Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                            fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgMaskPaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                            fragment.backLayout3.setVisibility(View.VISIBLE);
                        }
                    else
                    {
                        // currentIndex is 0, so there is no previous page to compare with.
                        fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgImagePaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                        fragment.backLayout2.setVisibility(View.INVISIBLE);
                        Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                        fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgMaskPaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                        fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                        fragment.backLayout3.setVisibility(View.VISIBLE);
                    }
                }
                catch(Exception exception)
                {
                    // A source that does not parse as an integer, a null source, or an index
                    // outside an array lands here, and slot 0 of each array is used. An exception
                    // thrown inside this block leaves onAnimationEnd, and the staleness check at
                    // the end is skipped.
                    fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgImagePaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                    fragment.backLayout2.setVisibility(View.INVISIBLE);
                    Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                    fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgMaskPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                    fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                    fragment.backLayout3.setVisibility(View.VISIBLE);
                }
            else
            {
                // Here themeMaskPaths needs an entry for every page position, and this block sits
                // outside any try.
                fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgImagePaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                fragment.backLayout2.setVisibility(View.INVISIBLE);
                Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.themeMaskPaths[WeatherFragment.currentIndex], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.bgMaskPaths[index], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                fragment.backLayout3.setVisibility(View.VISIBLE);
            }
        } else
        if(Mtq_Application.useDefaultBg)
            try
            {
                // Theme path with useDefaultBg: the same source comparison picks both layers
                // together, either themeImagePaths with mbPaths or pWbPaths with pMbPaths.
                if(WeatherFragment.currentIndex > 0)
                    if(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource().equals(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource()))
                        if(WeatherFragment.currentIndex > 1 && !fragment.sameWeatherFlag && ((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource().equals(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 2)).getSource()))
                        {
                            fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.themeImagePaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            fragment.backLayout2.setVisibility(View.INVISIBLE);
                            Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                            // backLayout3 wraps the bitmap just stored in maskBitmap, so the layer
                            // and Mtq_Application.maskBitmap share one bitmap.
                            fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                            fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                            fragment.backLayout3.setVisibility(View.VISIBLE);
                        } else
                        {
                            // Example: sources "0","1","1" at currentIndex 2 give pWbPaths[1] and
                            // pMbPaths[1].
                            fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.pWbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            fragment.backLayout2.setVisibility(View.INVISIBLE);
                            Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.pMbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                            fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                            fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                            fragment.backLayout3.setVisibility(View.VISIBLE);
                        }
                    else
                    {
                        fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.themeImagePaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                        fragment.backLayout2.setVisibility(View.INVISIBLE);
                        Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                        fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                        fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                        fragment.backLayout3.setVisibility(View.VISIBLE);
                    }
                else
                {
                    fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.themeImagePaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                    fragment.backLayout2.setVisibility(View.INVISIBLE);
                    Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                    fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                    fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                    fragment.backLayout3.setVisibility(View.VISIBLE);
                }
            }
            catch(Exception exception1)
            {
                // Slot-0 theme image and mask after any exception above.
                fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.themeImagePaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                fragment.backLayout2.setVisibility(View.INVISIBLE);
                Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.mbPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
                fragment.backLayout3.setVisibility(View.VISIBLE);
            }
        else
        {
            // Both theme arrays are indexed by page position; page 3 shows themeImagePaths[3] and
            // themeMaskPaths[3].
            fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadScaledBitmap(Mtq_Application.themeImagePaths[WeatherFragment.currentIndex], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
            fragment.backLayout2.setVisibility(View.INVISIBLE);
            Mtq_Application.maskBitmap = AppUtils.loadScaledBitmap(Mtq_Application.themeMaskPaths[WeatherFragment.currentIndex], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
            fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
            fragment.backLayout3.getBackground().setAlpha(fragment.alphaValues[WeatherFragment.currentIndex]);
            fragment.backLayout3.setVisibility(View.VISIBLE);
        }
        WeatherFragment.noOp();
        try
        {
            // This check runs after every branch. The getPressure() string is parsed as a long and
            // passed, with the current time and 15, to AppUtils.isIntervalExceeded; a true result
            // sends message 769 to uiHandler.
            if(AppUtils.isIntervalExceeded(Long.valueOf(((WeatherSummary)WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getPressure()).longValue(), System.currentTimeMillis(), 15))
            {
                // A new Message is built each time, because a sent Message belongs to the
                // handler's queue until it is handled.
                Message message = new Message();
                message.what = 769;
                fragment.uiHandler.sendMessage(message);
            }
        }
        catch(Exception exception3)
        {
            // A value Long.valueOf cannot parse, a null value, or a currentIndex outside
            // weatherInfoList ends up here and is swallowed.
            Mtq_Application.syncPoint();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    /**
     * Slot into bgImagePaths and bgMaskPaths, fixed at construction.
     */
    final int index;
    final WeatherFragment fragment;
}
