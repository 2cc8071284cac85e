/*
 * Rebuilds the weather screen's two background layers when a background animation ends. The image
 * and mask files are chosen by the check_state preference, the useDefaultBg flag and the current
 * page's source value. If the current data has expired, it then posts 769 so the current page
 * refreshes. In every branch backLayout2 gets a hidden full-screen bitmap, backLayout3 gets a
 * visible one at alphaValues[currentIndex], and Mtq_Application.maskBitmap is replaced.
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

final class WeatherBgAnimationListener implements Animation.AnimationListener {
    final WeatherFragment fragment;
    /**
     * Slot in bgImagePaths and bgMaskPaths for the custom images. The source-based and theme
     * branches ignore it and index by source or by WeatherFragment.currentIndex.
     */
    final int position;

    WeatherBgAnimationListener(WeatherFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public final void onAnimationEnd(Animation animation) {
        // The custom branch needs the check_state preference on and a non-empty first custom path;
        // && short-circuits, so the null check runs before equals. If either fails, control goes
        // to the useDefaultBg branch, or to the theme images when that flag is off.
        if (PrefsUtil.getBoolean2(this.fragment.context, "check_state") && Mtq_Application.bgImagePaths[0] != null && !Mtq_Application.bgImagePaths[0].equals("")) {
            // Without useDefaultBg, the custom images fill both layers. maskBitmap is loaded from
            // themeMaskPaths[currentIndex], but backLayout3 draws bgMaskPaths[position] instead.
            // This branch has no try block, so an out-of-range index here is not caught.
            if (!Mtq_Application.useDefaultBg) {
                this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgImagePaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                // backLayout2 is loaded but hidden.
                // backLayout3 is shown at alphaValues[currentIndex], which the Drawable API reads
                // as 0 to 255.
                this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.themeMaskPaths[WeatherFragment.currentIndex], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgMaskPaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                this.fragment.backLayout3.setVisibility(View.VISIBLE);
            } else {
                // With useDefaultBg, the custom images still fill both layers. The page's source
                // only chooses which mask file maskBitmap loads: pMbPaths or mbPaths.
                try {
                    // Page 0 has no previous page, so it goes to the else below and takes the
                    // plain mbPaths variant.
                    if (WeatherFragment.currentIndex > 0) {
                        // The p variant is used when the current source equals the previous page's
                        // source and one more condition holds: currentIndex is 1, sameWeatherFlag
                        // is set, or the previous source differs from the one before it. Otherwise
                        // the plain variant is used. Example with sources "3","3","3","5": index 1
                        // takes p; index 2 takes plain because indexes 0 to 2 all match; index 3
                        // takes plain because "5" differs from "3".
                        if (((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource().equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource())) {
                            // currentIndex <= 1 is tested first, so get(currentIndex - 2) is
                            // reached only from index 2 upward and never asks for index -1.
                            if (WeatherFragment.currentIndex <= 1 || this.fragment.sameWeatherFlag || !((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource().equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 2)).getSource())) {
                                this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgImagePaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                                // The source string is parsed as a decimal int and used directly
                                // as the array index; for example, source "3" loads pMbPaths[3]. A
                                // non-numeric source throws NumberFormatException, which the catch
                                // below handles.
                                Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.pMbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                                this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgMaskPaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                                this.fragment.backLayout3.setVisibility(View.VISIBLE);
                            } else {
                                this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgImagePaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                                Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                                this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgMaskPaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                                this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                                this.fragment.backLayout3.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A source that differs from the previous page's source takes the
                            // plain mbPaths variant.
                            this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgImagePaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                            Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                            this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgMaskPaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                            this.fragment.backLayout3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgImagePaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                        this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                        Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                        this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.bgMaskPaths[this.position], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                        this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                        this.fragment.backLayout3.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure above falls back to slot 0 of wbPaths and mbPaths, such as a
                    // null or short weatherInfoList, a non-numeric source or an index past an
                    // array's end. This fallback draws backLayout2 from wbPaths[0], not from
                    // bgImagePaths.
                    this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.wbPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                    this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                    Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                    // backLayout3 wraps the same bitmap now held in maskBitmap, whereas the try
                    // branches above load bgMaskPaths separately.
                    this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                    this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                    this.fragment.backLayout3.setVisibility(View.VISIBLE);
                }
            }
        } else if (Mtq_Application.useDefaultBg) {
            // Reached when the custom images are off or unset and useDefaultBg is true. Here the
            // source value picks both layers: pWbPaths with pMbPaths for the p variant, wbPaths
            // with mbPaths otherwise, by the same rule as above.
            try {
                if (WeatherFragment.currentIndex > 0) {
                    if (((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource().equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource())) {
                        if (WeatherFragment.currentIndex <= 1 || this.fragment.sameWeatherFlag || !((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 1)).getSource().equals(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex - 2)).getSource())) {
                            // Example: source "2" on page 1, matching page 0, loads pWbPaths[2]
                            // behind and pMbPaths[2] as the mask.
                            this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.pWbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                            Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.pMbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                            // backLayout3 reuses maskBitmap rather than loading a second copy, so
                            // the mask shown is the one just stored in Mtq_Application.
                            this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                            this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                            this.fragment.backLayout3.setVisibility(View.VISIBLE);
                        } else {
                            // Reached when three or more pages in a row ending here share a source
                            // and sameWeatherFlag is off.
                            this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.wbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                            this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                            Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                            this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                            this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                            this.fragment.backLayout3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.wbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                        this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                        Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                        this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                        this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                        this.fragment.backLayout3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Page 0 again takes the plain wbPaths and mbPaths pair for its source.
                    this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.wbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                    this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                    Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[Integer.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getSource()).intValue()], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                    this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                    this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                    this.fragment.backLayout3.setVisibility(View.VISIBLE);
                }
            } catch (Exception e2) {
                // This is the same slot-0 fallback as in the custom branch, taken on any exception
                // from the lookups or loads above.
                this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.wbPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
                this.fragment.backLayout2.setVisibility(View.INVISIBLE);
                Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.mbPaths[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
                this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
                this.fragment.backLayout3.setVisibility(View.VISIBLE);
            }
        } else {
            // With neither custom images nor useDefaultBg, both layers come from the theme arrays
            // indexed by currentIndex, so each page keeps a fixed pair. There is no try block
            // here, so an index past either array is not caught.
            this.fragment.backLayout2.setBackgroundDrawable(new BitmapDrawable(AppUtils.loadBitmap(Mtq_Application.themeImagePaths[WeatherFragment.currentIndex], Mtq_Application.screenWidth, Mtq_Application.screenHeight)));
            this.fragment.backLayout2.setVisibility(View.INVISIBLE);
            Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.themeMaskPaths[WeatherFragment.currentIndex], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
            this.fragment.backLayout3.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
            this.fragment.backLayout3.getBackground().setAlpha(this.fragment.alphaValues[WeatherFragment.currentIndex]);
            this.fragment.backLayout3.setVisibility(View.VISIBLE);
        }
        WeatherFragment.noOp();
        try {
            // The current summary's getPressure value is parsed as a long and passed to isExpired
            // with the current time and 15. A non-numeric value or a bad index is caught and leads
            // only to syncPoint.
            if (AppUtils.isExpired(Long.valueOf(((WeatherSummary) WeatherFragment.weatherInfoList.get(WeatherFragment.currentIndex)).getPressure()).longValue(), System.currentTimeMillis(), 15)) {
                Message pendingMessage = new Message();
                pendingMessage.what = 769;
                // 769 makes WeatherFragmentHandler ask the current page's WeatherForecastFragment
                // to refresh.
                this.fragment.uiHandler.sendMessage(pendingMessage);
            }
        } catch (Exception e3) {
            Mtq_Application.syncPoint();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
