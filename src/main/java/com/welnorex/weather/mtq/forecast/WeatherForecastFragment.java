/*
 * Renders one page of a weather forecast screen as a support-library Fragment: a vertical scroll
 * view holding sections for the current station reading, a multi-day trend chart, an hourly strip
 * with a sunrise/sunset view, air quality, warnings, life indexes, an ljyb rain view and a yuebao
 * notice. loadWeatherDataAsync stores a WeatherSummary and starts a DataParseTask thread.
 * dispatchUpdate turns a section code into an empty message on messageHandler when that section's
 * HashMap field is non-null. The static update methods each take the fragment and redraw one
 * section from those maps. onCreate must set context and onCreateView must bind the views before
 * any update method, hideSection or scroll call runs, because all of them dereference those fields
 * without checks.
 */
package com.welnorex.weather.mtq.forecast;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MapCallback;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.LifeIndexAdapter;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.InnerHorizontalScrollView;
import com.welnorex.weather.view.LJYB_View;
import com.welnorex.weather.view.Mtq_HorizontalScrollView;
import com.welnorex.weather.view.Mtq_ScrollView;
import com.welnorex.weather.view.My_GridView;
import com.welnorex.weather.view.SunView;
import com.welnorex.weather.view.TrendChartView;
import android.support.v4.app.Fragment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class WeatherForecastFragment
    extends Fragment
{
    /**
     * Every row of Mtq_Application.tqzlTable, loaded through DbTableUtils each time the view is
     * created.
     */
    private String[][] forecastData;
    /**
     * Set by markWarnTipShown and cleared at the start of playWarnAnimation. While true,
     * updateWarnView writes the count into warnText instead of the badge and calls
     * menuCallback.onCancel, and scheduleDelayedRefresh posts message 12288.
     */
    boolean warnTipShown;
    /**
     * Taken from the host MenuGroupFragmentActivity's weatherFragment in onCreateView and also
     * installed as the scroll view's scroll callback. notifyCallback invokes onComplete on it and
     * updateWarnView invokes onCancel.
     */
    MapCallback menuCallback;
    SharedPreferences prefs;
    /**
     * Starts as an empty list rather than null, so the full refresh (code 4113) posts code 4114
     * unless the field is later set to null. updateLifeIndexView hides the section while the list
     * is empty.
     */
    List lifeIndexList;
    /**
     * Built once on the first non-empty render. After that, updateLifeIndexView only calls
     * notifyDataSetChanged on it.
     */
    LifeIndexAdapter lifeIndexAdapter;
    /**
     * Whether the ljyb view is currently inside the scroll view's visible bounds, as last reported
     * by refreshVisibleViews.
     */
    boolean ljybVisible;
    public boolean isActive;
    /**
     * Created in the constructor, so messages can be posted as soon as the fragment exists. It
     * receives the section codes from dispatchUpdate and the what values 8196, 8198 and 12288 sent
     * by the public helpers below.
     */
    public Handler messageHandler;
    Context context;
    View rootView;
    private Mtq_ScrollView scrollView;
    /**
     * Data maps, one per section. dispatchUpdate skips a section whose map is null, and the full
     * refresh (code 4113) also hides that section's views.
     */
    HashMap stationData;
    HashMap dayWeatherData;
    HashMap forecast15Data;
    HashMap aqiData;
    HashMap hourlyData;
    HashMap warnData;
    HashMap extraData;
    ArrayList warnList;
    HashMap yuebaoData;
    HashMap ljybData;
    /**
     * Count of warnList entries whose flag is "1". updateWarnView rebuilds it on every pass,
     * starting from zero.
     */
    int warnCount;
    /**
     * Ids of the entries counted in warnCount, in list order. It is null when there are none, and
     * hideSection(4101) also sets it to null.
     */
    String[] warnIds;
    /**
     * Position of this page. Only page 0 starts a load from onCreateView, and setPageIndex also
     * passes it to the scroll view as an offset.
     */
    private int pageIndex;
    LJYB_View ljybView;
    LinearLayout ljybContentLayout;
    LinearLayout ljybShowLayout;
    TextView ljybContentText;
    TextView ljybFromText;
    private RelativeLayout warnRelativeLayout;
    TextView warnNumberText;
    TextView warnText;
    private ImageView huodongImage;
    RelativeLayout huodongLayout;
    private RelativeLayout ybMainLayout;
    TextView highTempText;
    TextView lowTempText;
    ImageView highImage;
    ImageView lowImage;
    LinearLayout yb24Layout;
    InnerHorizontalScrollView hourlyScrollView;
    private LinearLayout rightLayout;
    LinearLayout tempLayout;
    TextView stationText;
    ImageView weatherImage;
    TextView weatherText;
    /**
     * View ids of the five digit slots of the large temperature. Their order matches the array
     * returned by AppUtils.getTempDigitImages, which updateRealtimeView walks index by index.
     */
    private int tempDigitIds[] = {
        R.id.temp_shi, R.id.temp_ge, R.id.temp_dian, R.id.temp_shu, R.id.temp_fu
    };
    /**
     * Bound in onCreateView from tempDigitIds in the same order, so index i here shows digit image
     * i.
     */
    ImageView tempImages[];
    LinearLayout yb15Layout;
    LinearLayout qushiInnerLayout;
    private Mtq_HorizontalScrollView qushiScrollView;
    LinearLayout kqzlLayout;
    ImageView kqzlImage;
    TextView kqzlSizeText, kqzlGradeText;
    TextView pollutant1Text, pollutant2Text;
    TextView pollutantGrade1Text, pollutantGrade2Text;
    TextView kqzlButton;
    LinearLayout shtLayout;
    My_GridView indexGridView;
    private LinearLayout showSunLayout;
    TextView sunriseSunsetText;
    SunView sunView;
    LinearLayout sunriseSunsetLayout;
    /**
     * The background of loadingImage, cast to an AnimationDrawable in onCreateView. hideLoading
     * stops it and hides the image.
     */
    AnimationDrawable loadingAnimation;
    ImageView loadingImage;
    LinearLayout yuebaoLayout;
    TextView yuebaoText;
    TextView updateTimeText;
    TextView updateButton;
    com.welnorex.weather.model.WeatherSummary weatherInfo;
    LinearLayout warnLayout;
    TextView warnTitleText;
    /**
     * A transparent full-window LinearLayout that playWarnAnimation adds to the activity's decor
     * view to host the flying view.
     */
    ViewGroup animationOverlay;
    /**
     * These values match the literal what codes that sendPageRefresh (8196), sendUpdateMessage
     * (8198), markPendingRefresh and scheduleDelayedRefresh (12288) put on messageHandler.
     */
    private final int MSG_REFRESH_DATA = 8194;
    private final int MSG_LOAD_DATA = 8195;
    private final int MSG_RESET = 8196;
    private final int MSG_SCROLL = 8197;
    private final int MSG_ARG_UPDATE = 8198;
    private final int MSG_DELAYED_REFRESH = 12288;
    private View.OnClickListener clickListener;
    private boolean pendingLoad;
    /**
     * Set to 12288 by markPendingRefresh and returned by getPendingMessage. It starts at 0 until
     * markPendingRefresh is called.
     */
    private int pendingMessage;
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Arms a one-time startDraw on the ljyb view the next time it becomes visible. updateLjybView
     * re-arms it after new data, and updateLjybVisibility clears it once drawing has started.
     */
    boolean ljybAutoStart;

    /**
     * Listeners and the handler are created here, before any view exists. This lets setWeatherData
     * start a load before onCreateView runs.
     */
    public WeatherForecastFragment()
    {
        weatherInfo = null;
        isActive = true;
        pendingLoad = false;
        pendingMessage = 0;
        lifeIndexList = new ArrayList();
        ljybAutoStart = true;
        ljybVisible = false;
        messageHandler = new MainHandler(this);
        clickListener = new MainClickListener2(this);
        itemClickListener = new EmptyItemClickListener(this);
    }

    /**
     * Maps an AQI string to one of six label strings using the bands 0–50, 51–100, 101–150,
     * 151–200, 201–300 and above 300; for example "135" falls in the third band. A negative value,
     * or text that AppUtils.parseInt turns into its default of -1, gives "". getAqiColor uses the
     * same band edges, so the label and the colour always agree.
     */
    private static String getAqiLevel(String s)
    {
        String s1 = "";
        try
        {
            int i = AppUtils.parseInt(s, -1);
            if(i < 0)
                s1 = "";
            else
            if(i >= 0 && i <= 50)
                s1 = "\u4F18";
            else
            if(i > 50 && i <= 100)
                s1 = "\u826F";
            else
            if(i > 100 && i <= 150)
                s1 = "\u8F7B\u5EA6";
            else
            if(i > 150 && i <= 200)
                s1 = "\u4E2D\u5EA6";
            else
            if(i > 200 && i <= 300)
                s1 = "\u91CD\u5EA6";
            else
            if(i > 300)
                s1 = "\u6781\u5EA6";
        }
        catch(Exception exception)
        {
        }
        return s1;
    }

    /**
     * Returns s with s1 appended, or the fallback s2 when s is null or empty. For example ("23",
     * "°", "-") gives "23°" and ("", "°", "-") gives "-".
     */
    private static String appendUnitOrDefault(String s, String s1, String s2)
    {
        String s3 = s2;
        if(s != null)
        {
            boolean flag = s.equals("");
            s3 = s2;
            if(!flag)
                s3 = (new StringBuilder(String.valueOf(s))).append(s1).toString();
        }
        return s3;
    }

    /**
     * Routes a section code to messageHandler. Most codes are posted only when their data map is
     * non-null. Codes 4103, 4104, 4112 and 4116 are always posted, and codes with no case are
     * ignored. Code 4113 is the full refresh: it posts or hides every section in turn and then
     * reloads every page.
     */
    static void dispatchUpdate(WeatherForecastFragment fragment, int what)
    {
        switch(what)
        {
        case 4096:
            if(fragment.stationData != null)
            {
                fragment.messageHandler.sendEmptyMessage(what);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4097:
            if(fragment.dayWeatherData != null)
            {
                fragment.messageHandler.sendEmptyMessage(what);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4098:
            if(fragment.forecast15Data != null)
            {
                fragment.messageHandler.sendEmptyMessage(4098);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4099:
            if(fragment.hourlyData != null)
            {
                fragment.messageHandler.sendEmptyMessage(what);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4100:
            if(fragment.aqiData != null)
            {
                fragment.messageHandler.sendEmptyMessage(what);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4101:
            if(fragment.warnData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4101);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4103:
            fragment.messageHandler.sendEmptyMessage(4103);
            break;

        case 4104:
            fragment.messageHandler.sendEmptyMessage(4104);
            break;

        case 4105:
            if(fragment.extraData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4105);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4112:
            fragment.messageHandler.sendEmptyMessage(4112);
            break;

        // Full refresh. The what-8198 message carries 1026 when AppUtils.isIntervalExceeded
        // reports that the gap from the summary's update time to now exceeds the interval argument
        // 15, and 1025 otherwise. If weatherInfo is null or its timer is not a number, no such
        // message is sent, but the section pass below still runs.
        case 4113:
            try
            {
                if(AppUtils.isIntervalExceeded(Long.valueOf(fragment.weatherInfo.getUpdateTimer()).longValue(), System.currentTimeMillis(), 15))
                    fragment.sendUpdateMessage(1026);
                else
                    fragment.sendUpdateMessage(1025);
            }
            catch(Exception exception)
            {
                Mtq_Application.syncPoint();
            }
            // Code 4104 is posted unconditionally before the section checks.
            fragment.messageHandler.sendEmptyMessage(4104);
            if(fragment.stationData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4096);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4096);
            }
            if(fragment.aqiData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4100);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4100);
            }
            // A missing dayWeatherData map hides nothing; hideSection has no branch for code 4097
            // either.
            if(fragment.dayWeatherData != null)
                fragment.messageHandler.sendEmptyMessage(4097);
            else
                Mtq_Application.syncPoint();
            if(fragment.forecast15Data != null)
            {
                fragment.messageHandler.sendEmptyMessage(4098);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4098);
            }
            if(fragment.hourlyData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4099);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4099);
            }
            if(fragment.warnData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4101);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4101);
            }
            // hideSection has no branch for code 4105, so a null extraData leaves its views as
            // they are.
            if(fragment.extraData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4105);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4105);
            }
            if(fragment.lifeIndexList != null)
            {
                fragment.messageHandler.sendEmptyMessage(4114);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4114);
            }
            if(fragment.ljybData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4115);
            } else
            {
                Mtq_Application.syncPoint();
                fragment.hideSection(4115);
            }
            // Reloads every page, this one included, with code 4112. Each call starts its own
            // parsing thread. fragmentList and weatherInfoList are paired by index, so
            // weatherInfoList needs at least as many entries as fragmentList, and null fragments
            // are skipped.
            if(WeatherFragment.fragmentList != null && WeatherFragment.fragmentList.size() != 0 && WeatherFragment.weatherInfoList != null && WeatherFragment.weatherInfoList.size() != 0)
            {
                for(int index = 0; index < WeatherFragment.fragmentList.size(); index++)
                {
                    if(WeatherFragment.fragmentList.get(index) != null)
                        ((WeatherForecastFragment)WeatherFragment.fragmentList.get(index)).loadWeatherDataAsync(4112, (com.welnorex.weather.model.WeatherSummary)WeatherFragment.weatherInfoList.get(index));
                }
            }
            break;

        case 4114:
            if(fragment.lifeIndexList != null)
            {
                fragment.messageHandler.sendEmptyMessage(4114);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4115:
            if(fragment.ljybData != null)
            {
                fragment.messageHandler.sendEmptyMessage(4115);
                break;
            }
            Mtq_Application.syncPoint();
            break;

        case 4116:
            fragment.messageHandler.sendEmptyMessage(4116);
            break;

        default:
            break;
        }
    }

    /**
     * Flies a small view from location toward the warning counter. The view is placed as an 18dp
     * square at location offset by 10dp right and 8dp down inside a new overlay on the decor view.
     * Over one second it shrinks to nothing around a point 10% into itself while rotating -180
     * degrees, and warnText fades out over the same second. Because addView is called here, the
     * view must not already have a parent, or Android throws IllegalStateException.
     */
    static void playWarnAnimation(WeatherForecastFragment fragment, View view, int what, int location[])
    {
        fragment.warnTipShown = false;
        view.setVisibility(View.VISIBLE);
        fragment.animationOverlay = null;
        ViewGroup decorView = (ViewGroup)fragment.getActivity().getWindow().getDecorView();
        LinearLayout overlay = new LinearLayout(fragment.getActivity());
        overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundResource(android.R.color.transparent);
        decorView.addView(overlay);
        fragment.animationOverlay = overlay;
        Animation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.1F, Animation.RELATIVE_TO_SELF, 0.1F);
        scaleAnimation.setDuration(1000L);
        scaleAnimation.setFillAfter(true);
        // The overlay is created and stored in animationOverlay before the view is added. The
        // listeners attached below receive this fragment and can therefore reach the same overlay.
        ViewGroup container = fragment.animationOverlay;
        int x = location[0];
        int y = location[1];
        container.addView(view);
        // Margins are measured from the overlay's top-left corner. Because the overlay fills the
        // decor view, location is expected in window coordinates, the same space used by
        // getLocationInWindow for the target.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)AppUtils.dpToPx(fragment.context, 18.0F), (int)AppUtils.dpToPx(fragment.context, 18.0F));
        params.leftMargin = x + (int)AppUtils.dpToPx(fragment.context, 10.0F);
        params.topMargin = (int)AppUtils.dpToPx(fragment.context, 8.0F) + y;
        view.setLayoutParams(params);
        int target[] = new int[2];
        fragment.warnNumberText.getLocationInWindow(target);
        // pivot halfway between the start point and the warning counter
        int pivotX = (target[0] - location[0] + fragment.warnNumberText.getWidth() / 2) / 2;
        int pivotY = (target[1] - location[1]) / 2;
        // ABSOLUTE pivots are relative to the view's own top-left corner. For example, with
        // location (100, 400), target (300, 100) and a counter 40px wide, the pivot is
        // ((300-100+20)/2, (100-400)/2) = (110, -150).
        Animation rotateAnimation = new RotateAnimation(0.0F, -180.0F, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        rotateAnimation.setDuration(1000L);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        // SwitchAnimationListener receives the message code and the flying view, so any cleanup at
        // the end of the animation is left to it.
        animationSet.setAnimationListener(new SwitchAnimationListener(fragment, what, view));
        view.startAnimation(animationSet);
        Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(fragment));
        fragment.warnText.startAnimation(alphaAnimation);
    }

    /**
     * Returns a hex colour for the same AQI bands as getAqiLevel, with "#000000" for negative or
     * unparsable input. Its result is passed straight to Color.parseColor in updateAqiView.
     */
    private static String getAqiColor(String s)
    {
        String s1 = "";
        try
        {
            int i = AppUtils.parseInt(s, -1);
            if(i < 0)
                s1 = "#000000";
            else
            if(i >= 0 && i <= 50)
                s1 = "#00E400";
            else
            if(i > 50 && i <= 100)
                s1 = "#FFFF00";
            else
            if(i > 100 && i <= 150)
                s1 = "#FF7E00";
            else
            if(i > 150 && i <= 200)
                s1 = "#FF0000";
            else
            if(i > 200 && i <= 300)
                s1 = "#99004C";
            else
            if(i > 300)
                s1 = "#7E0023";
        }
        catch(Exception exception)
        {
        }
        return s1;
    }

    /**
     * Clears one section by its code. The realtime block (4096) uses INVISIBLE, so it keeps its
     * layout space, while the other sections use GONE and collapse. Codes without a branch, such
     * as 4097 and 4105, change nothing.
     */
    private void hideSection(int i)
    {
        if(i == 4096)
        {
            stationText.setText("");
            stationText.setVisibility(View.INVISIBLE);
            tempLayout.setVisibility(View.INVISIBLE);
            weatherImage.setVisibility(View.INVISIBLE);
            weatherText.setText("");
        } else
        if(i == 4100)
        {
            kqzlLayout.setVisibility(View.GONE);
        } else
        if(i == 4098)
        {
            yb15Layout.setVisibility(View.GONE);
            highImage.setVisibility(View.INVISIBLE);
            lowImage.setVisibility(View.INVISIBLE);
            highTempText.setText("");
            lowTempText.setText("");
        } else
        if(i == 4099)
        {
            yb24Layout.setVisibility(View.GONE);
            sunriseSunsetLayout.setVisibility(View.GONE);
            // Also drops the hourly strip's dynamically built row, which updateHourlyView
            // recreates on its next run.
            hourlyScrollView.removeAllViews();
        } else
        if(i == 4101)
        {
            warnNumberText.setVisibility(View.GONE);
            warnIds = null;
        } else
        if(i == 4114)
        {
            shtLayout.setVisibility(View.GONE);
        } else
        if(i == 4115)
        {
            ljybContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Records visibility. The first time it turns true while ljybAutoStart is armed and the view
     * exists, drawing starts and the flag is disarmed, so repeated scroll reports do not restart
     * the animation.
     */
    private void updateLjybVisibility(boolean flag)
    {
        ljybVisible = flag;
        if(ljybAutoStart && flag && ljybView != null)
        {
            ljybAutoStart = false;
            ljybView.startDraw();
        }
    }

    static void notifyCallback(WeatherForecastFragment fragment)
    {
        if(fragment.menuCallback != null)
            fragment.menuCallback.onComplete();
    }

    /**
     * Requires onCreateView to have run, because both fields are bound there.
     */
    static void hideLoading(WeatherForecastFragment fragment)
    {
        fragment.loadingImage.setVisibility(View.GONE);
        fragment.loadingAnimation.stop();
    }

    static void beforeUpdate()
    {
    }

    /**
     * Fills the realtime block only when Mtq_Application.initState is 1; otherwise only the
     * station text is made visible. The station line is built from the "name" entry. A distance of
     * "-1" stays -1, and any other value is parsed and divided by 1000, so "75300" becomes 75. The
     * temperature uses per-digit images, and the weather icon is chosen by "dayType" and
     * "weatherCode".
     */
    static void updateRealtimeView(WeatherForecastFragment fragment)
    {
        Mtq_Application.syncPoint();
        if(fragment.stationData != null)
        {
            fragment.stationText.setVisibility(View.VISIBLE);
            if(Mtq_Application.initState == 1)
            {
                try
                {
                    if(!fragment.stationData.get("distance").equals(""))
                    {
                        int distance;
                        if(fragment.stationData.get("distance").toString().equals("-1"))
                            distance = -1;
                        else
                            distance = AppUtils.parseInt(fragment.stationData.get("distance").toString(), 0) / 1000;
                        if(distance != 0)
                        {
                        }
                        fragment.stationText.setText("\u6765\u81ea" + fragment.stationData.get("name").toString() + "\u6c14\u8c61\u7ad9 ");
                        if(distance >= 50 || distance == -1)
                            fragment.stationText.setText("\u6765\u81ea" + fragment.stationData.get("name").toString() + "\u6c14\u8c61\u7ad9");
                    } else
                    {
                        fragment.stationText.setText("\u6765\u81ea" + fragment.stationData.get("name").toString() + "\u6c14\u8c61\u7ad9");
                    }
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                }
                if(fragment.stationData.get("temp").toString() != null && fragment.stationData.get("temp").toString().length() != 0)
                    fragment.tempLayout.setVisibility(View.VISIBLE);
                String s1 = "\u5b9e\u51b5\u6570\u636e\u6e29\u5ea6\uff1a" + fragment.stationData.get("temp").toString();
                Mtq_Application.syncPoint();
                // The digit array is applied slot by slot, and a 0 entry hides that slot. The loop
                // indexes tempImages by the array's length, so the helper must return at most five
                // entries.
                int digitImages[] = AppUtils.getTempDigitImages(fragment.stationData.get("temp").toString());
                for(int i = 0; i < digitImages.length; i++)
                {
                    String s2 = "\u5b9e\u51b5\u6570\u636e\u6e29\u5ea6pic\uff1a" + digitImages[i];
                    Mtq_Application.syncPoint();
                    if(digitImages[i] != 0)
                    {
                        fragment.tempImages[i].setVisibility(View.VISIBLE);
                        fragment.tempImages[i].setImageResource(digitImages[i]);
                    } else
                    {
                        fragment.tempImages[i].setVisibility(View.GONE);
                    }
                }
                try
                {
                    // A "dayType" of "2" selects nightIcons; "1", any other value or a missing key
                    // selects dayIcons, both indexed by "weatherCode". A non-numeric or
                    // out-of-range code throws, and the catch below hides the icon instead of
                    // leaving a stale one.
                    if(fragment.stationData.containsKey("dayType"))
                    {
                        fragment.weatherImage.setVisibility(View.VISIBLE);
                        if(fragment.stationData.get("dayType").toString() != null)
                        {
                            if(fragment.stationData.get("dayType").toString().equals("1"))
                                fragment.weatherImage.setImageResource(WeatherIcons.dayIcons[Integer.valueOf(fragment.stationData.get("weatherCode").toString()).intValue()]);
                            else
                            if(fragment.stationData.get("dayType").toString().equals("2"))
                                fragment.weatherImage.setImageResource(WeatherIcons.nightIcons[Integer.valueOf(fragment.stationData.get("weatherCode").toString()).intValue()]);
                            else
                                fragment.weatherImage.setImageResource(WeatherIcons.dayIcons[Integer.valueOf(fragment.stationData.get("weatherCode").toString()).intValue()]);
                        } else
                        {
                            fragment.weatherImage.setImageResource(WeatherIcons.dayIcons[Integer.valueOf(fragment.stationData.get("weatherCode").toString()).intValue()]);
                        }
                    } else
                    {
                        fragment.weatherImage.setImageResource(WeatherIcons.dayIcons[Integer.valueOf(fragment.stationData.get("weatherCode").toString()).intValue()]);
                    }
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                    fragment.weatherImage.setVisibility(View.GONE);
                }
                try
                {
                    fragment.weatherText.setText(fragment.stationData.get("weather_cn").toString());
                }
                catch(Exception exception)
                {
                    fragment.weatherText.setText("");
                }
            }
        }
    }

    static void afterRealtimeUpdate()
    {
    }

    /**
     * Draws the multi-day section from the "ybLargeList" entry of forecast15Data. The entry at
     * index 1, not index 0, supplies the headline high and low temperatures; with a single entry
     * both marker images are hidden. Each day then contributes icons, a week-day label, weather
     * texts, a month/day label and a high/low pair to a new TrendChartView, which replaces the
     * previous chart.
     */
    static void updateForecast15View(WeatherForecastFragment fragment)
    {
        Mtq_Application.syncPoint();
        if(fragment.forecast15Data == null)
        {
            Mtq_Application.syncPoint();
            return;
        }
        ArrayList list = (ArrayList)fragment.forecast15Data.get("ybLargeList");
        Mtq_Application.syncPoint();
        if(list != null && list.size() != 0)
        {
            fragment.yb15Layout.setVisibility(View.VISIBLE);
            if(list.size() > 1)
            {
                // Uses the row at index 1, as described above. An empty or null value hides the
                // marker image but leaves the previous text in place.
                if(((HashMap)list.get(1)).get("high") != null && !"".equals(((HashMap)list.get(1)).get("high")))
                {
                    fragment.highTempText.setText(((HashMap)list.get(1)).get("high").toString() + "\u00b0");
                    fragment.highImage.setVisibility(View.VISIBLE);
                } else
                {
                    fragment.highImage.setVisibility(View.INVISIBLE);
                }
                if(((HashMap)list.get(1)).get("low") != null && !"".equals(((HashMap)list.get(1)).get("low")))
                {
                    fragment.lowTempText.setText(((HashMap)list.get(1)).get("low").toString() + "\u00b0");
                    fragment.lowImage.setVisibility(View.VISIBLE);
                } else
                {
                    fragment.lowImage.setVisibility(View.INVISIBLE);
                }
            } else
            {
                fragment.highImage.setVisibility(View.INVISIBLE);
                fragment.lowImage.setVisibility(View.INVISIBLE);
            }
            // The arrays are sized to the full list, so a day whose parsing fails keeps a null
            // bitmap or the default temperature rather than shifting later days.
            List dates = new ArrayList();
            Bitmap topBitmaps[] = new Bitmap[list.size()];
            Bitmap lowBitmaps[] = new Bitmap[list.size()];
            int topTemps[] = new int[list.size()];
            int lowTemps[] = new int[list.size()];
            for(int i = 0; i < list.size(); i++)
            {
                HashMap map = new HashMap();
                try
                {
                    // codes above 53 have no icon and fall back to 41
                    topBitmaps[i] = AppUtils.decodeBitmap(fragment.context, WeatherIcons.dayIcons[AppUtils.parseInt(((HashMap)list.get(i)).get("oneCode").toString(), 41) > 53 ? 41 : AppUtils.parseInt(((HashMap)list.get(i)).get("oneCode").toString(), 41)]);
                    // The night icon follows the same fallback using "twoCode". A negative code or
                    // a missing key throws, and the catch leaves both bitmaps of that day null.
                    lowBitmaps[i] = AppUtils.decodeBitmap(fragment.context, WeatherIcons.nightIcons[AppUtils.parseInt(((HashMap)list.get(i)).get("twoCode").toString(), 41) > 53 ? 41 : AppUtils.parseInt(((HashMap)list.get(i)).get("twoCode").toString(), 41)]);
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                }
                try
                {
                    map.put("weekDate", AppUtils.getWeekDay(((HashMap)list.get(i)).get("time").toString(), 1));
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                }
                try
                {
                    map.put("Toptype", ((HashMap)list.get(i)).get("oneCode_cn").toString());
                    map.put("lowtype", ((HashMap)list.get(i)).get("twoCode_cn").toString());
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                }
                try
                {
                    // "time" is read as a digit string: characters 4–5 give the month and 6–7 the
                    // day, each with a leading zero dropped. A time whose characters 4–7 are 0305
                    // therefore becomes "3/5".
                    String time = ((HashMap)list.get(i)).get("time").toString();
                    map.put("date", (time.substring(4, 5).equals("0") ? time.substring(5, 6) : time.substring(4, 6)) + "/" + (time.substring(6, 7).equals("0") ? time.substring(7, 8) : time.substring(6, 8)));
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                }
                dates.add(map);
                try
                {
                    // A missing or unparsable high becomes 100 and a missing low becomes -100.
                    // These sentinel values are passed to the chart unchanged.
                    topTemps[i] = AppUtils.parseInt(((HashMap)list.get(i)).get("high").toString(), 100);
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                    topTemps[i] = 100;
                }
                try
                {
                    lowTemps[i] = AppUtils.parseInt(((HashMap)list.get(i)).get("low").toString(), -100);
                }
                catch(Exception exception)
                {
                    Mtq_Application.syncPoint();
                    lowTemps[i] = -100;
                }
            }

            Mtq_Application.syncPoint();
            Mtq_Application.syncPoint();
            Mtq_Application.syncPoint();
            Mtq_Application.syncPoint();
            Mtq_Application.syncPoint();
            fragment.qushiInnerLayout.removeAllViews();
            // seven days fit into the visible width
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((Mtq_Application.screenWidth - (int)AppUtils.dpToPx(fragment.context, 20.0F)) / 7 * dates.size(), FrameLayout.LayoutParams.MATCH_PARENT);
            TrendChartView chartView = new TrendChartView(fragment.context, dates, topTemps, lowTemps, topBitmaps, lowBitmaps, "\u4eca\u5929");
            chartView.setLayoutParams(params);
            // Resource colours are read only while the fragment is attached, because getResources
            // needs an activity. The low line colour is a literal and is therefore set either way.
            if(fragment.isAdded())
            {
                chartView.setHighTextColor(fragment.getResources().getColor(R.color.white));
                chartView.setDateTextColor(fragment.getResources().getColor(R.color.white));
                chartView.setHighLineColor(fragment.getResources().getColor(R.color.yellow));
            }
            chartView.setLowLineColor(Color.rgb(3, 193, 238));
            chartView.setCompact(Boolean.valueOf(false));
            fragment.qushiInnerLayout.addView(chartView);
        } else
        {
            Mtq_Application.syncPoint();
        }
    }

    /**
     * Builds the scrolling hourly strip from the "jxhlist" entry of hourlyData. Entries of type
     * "33"/"44" feed the sunrise/sunset view and are then removed. Entries flagged "3"/"4" split
     * the list into stretches that show day or night icons. Entries of type "3"/"4" are removed
     * before drawing. The removals and flag rewrites change the list held in hourlyData itself, so
     * a later pass over the same map no longer sees those entries.
     */
    static void updateHourlyView(WeatherForecastFragment fragment)
    {
        if(fragment.hourlyData == null || fragment.hourlyData.size() == 0)
            return;
        ArrayList list = (ArrayList)fragment.hourlyData.get("jxhlist");
        if(list == null)
        {
            Mtq_Application.syncPoint();
            return;
        }
        int size = list.size();
        if(size > 0)
            fragment.yb24Layout.setVisibility(View.VISIBLE);
        fragment.hourlyScrollView.removeAllViews();
        LinearLayout rowLayout = new LinearLayout(fragment.context);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rowParams.topMargin = (int)AppUtils.dpToPx(fragment.context, 1.0F);
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        fragment.hourlyScrollView.addView(rowLayout);
        fragment.hourlyScrollView.setHorizontalFadingEdgeEnabled(true);
        LinearLayout itemLayouts[] = new LinearLayout[size];
        LinearLayout timeLayouts[] = new LinearLayout[size];
        TextView timeViews[] = new TextView[size];
        ImageView iconViews[] = new ImageView[size];
        TextView tempViews[] = new TextView[size];
        // Positions of entries of type "33" or "44". These are collected before any removal, so
        // they index the original list.
        List sunIndexes = new ArrayList();
        for(int i = 0; i < size; i++)
        {
            if(((HashMap)list.get(i)).get("type").equals("33") || ((HashMap)list.get(i)).get("type").equals("44"))
                sunIndexes.add(Integer.valueOf(i));
        }

        // At least four such entries are needed; the first four times, in list order, become the
        // SunView times and the caption text. With fewer, the whole sunrise/sunset layout is
        // hidden.
        if(sunIndexes.size() >= 4)
        {
            fragment.sunriseSunsetLayout.setVisibility(View.VISIBLE);
            long time1 = AppUtils.parseTime(((HashMap)list.get(((Integer)sunIndexes.get(0)).intValue())).get("time").toString());
            long time2 = AppUtils.parseTime(((HashMap)list.get(((Integer)sunIndexes.get(1)).intValue())).get("time").toString());
            long time3 = AppUtils.parseTime(((HashMap)list.get(((Integer)sunIndexes.get(2)).intValue())).get("time").toString());
            long time4 = AppUtils.parseTime(((HashMap)list.get(((Integer)sunIndexes.get(3)).intValue())).get("time").toString());
            long times[] = {
                time1, time2, time3, time4
            };
            String s = AppUtils.getSunTimeText(System.currentTimeMillis(), times);
            fragment.sunriseSunsetText.setText(s);
            fragment.sunView.setTimes(time1, time2, time3, time4);
            fragment.sunView.setRunning(false);
        } else
        {
            fragment.sunriseSunsetLayout.setVisibility(View.GONE);
        }
        // Removal in place steps i back after each remove, so the entry that shifted into slot i
        // is checked too.
        for(int i = 0; i < list.size(); i++)
        {
            if(((HashMap)list.get(i)).get("type").equals("33") || ((HashMap)list.get(i)).get("type").equals("44"))
            {
                list.remove(i);
                i--;
            }
        }

        int count = list.size();
        int lastFour = 0;
        int lastThree = 0;
        // A flag "3" at position i marks every earlier entry not already flagged 6, 3 or 4 as "7".
        // A flag "4" marks every earlier entry not already flagged 7, 3 or 4 as "6". For flags
        // x,x,3,x,4,x this gives 7,7,3,6,4,x, with lastThree 2 and lastFour 4.
        for(int i = 0; i < count; i++)
        {
            if(((HashMap)list.get(i)).get("flag").equals("4") || ((HashMap)list.get(i)).get("flag").equals("3"))
            {
                if(((HashMap)list.get(i)).get("flag").equals("3"))
                {
                    for(int j = 0; j < i; j++)
                    {
                        if(!((HashMap)list.get(j)).get("flag").equals("6") && !((HashMap)list.get(j)).get("flag").equals("3") && !((HashMap)list.get(j)).get("flag").equals("4"))
                            ((HashMap)list.get(j)).put("flag", "7");
                    }

                    lastThree = i;
                }
                if(((HashMap)list.get(i)).get("flag").equals("4"))
                {
                    for(int j = 0; j < i; j++)
                    {
                        if(!((HashMap)list.get(j)).get("flag").equals("7") && !((HashMap)list.get(j)).get("flag").equals("3") && !((HashMap)list.get(j)).get("flag").equals("4"))
                            ((HashMap)list.get(j)).put("flag", "6");
                    }

                    lastFour = i;
                }
            }
        }

        // From the later of the two markers to the end, entries get "6" after a final "3" and "7"
        // after a final "4". The marker itself is overwritten too, so the example ends as
        // 7,7,3,6,7,7. With no marker both positions stay 0, and every entry becomes "7".
        int start = lastFour;
        int markSix;
        if(lastThree > lastFour)
        {
            start = lastThree;
            markSix = 1;
        } else
        {
            markSix = 0;
        }
        for(; start < count; start++)
        {
            if(markSix != 0)
                ((HashMap)list.get(start)).put("flag", "6");
            else
                ((HashMap)list.get(start)).put("flag", "7");
        }

        // Drops entries of type "3" or "4". This uses type, not flag, so markers found by flag
        // above are still drawn unless their type is also 3 or 4.
        for(int i = 0; i < list.size(); i++)
        {
            if(((HashMap)list.get(i)).get("type").equals("3") || ((HashMap)list.get(i)).get("type").equals("4"))
            {
                list.remove(i);
                i--;
            }
        }

        // The per-item arrays were sized before any removal, so they are always at least as long
        // as itemCount.
        int itemCount = list.size();
        for(int i = 0; i < itemCount; i++)
        {
            itemLayouts[i] = new LinearLayout(fragment.context);
            // five items fit into the visible width
            int itemWidth = (Mtq_Application.screenWidth - (int)AppUtils.dpToPx(fragment.context, 10.0F) * 2) / 5;
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            itemLayouts[i].setLayoutParams(itemParams);
            itemLayouts[i].setOrientation(LinearLayout.VERTICAL);
            rowLayout.addView(itemLayouts[i]);
            timeLayouts[i] = new LinearLayout(fragment.context);
            LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            timeLayouts[i].setLayoutParams(timeLayoutParams);
            timeLayouts[i].setGravity(Gravity.CENTER);
            itemLayouts[i].addView(timeLayouts[i]);
            timeViews[i] = new TextView(fragment.context);
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            timeViews[i].setLayoutParams(timeParams);
            timeViews[i].setGravity(Gravity.CENTER);
            timeViews[i].setTextSize(AppUtils.pxToSp(fragment.context, AppUtils.dpToPx(fragment.context, 16.0F)));
            if(fragment.isAdded())
                timeViews[i].setTextColor(fragment.getResources().getColor(R.color.white));
            // A type "5" item shows a fixed label in place of a time. The final
            // setTextColor(Color.YELLOW) overrides the black set just before it. Other items show
            // characters 8–9 and 10–11 of "time" as HH:mm, and a short string leaves the text
            // empty.
            if(((HashMap)list.get(i)).get("type").toString().equals("5"))
            {
                if(fragment.isAdded())
                    timeViews[i].setTextColor(fragment.getResources().getColor(R.color.black));
                timeViews[i].setText(" \u73b0\u5728 ");
                timeViews[i].setTextColor(Color.YELLOW);
            } else
            {
                try
                {
                    timeViews[i].setText(((HashMap)list.get(i)).get("time").toString().substring(8, 10) + ":" + ((HashMap)list.get(i)).get("time").toString().substring(10, 12));
                }
                catch(Exception exception)
                {
                }
            }
            timeLayouts[i].addView(timeViews[i]);
            iconViews[i] = new ImageView(fragment.context);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            iconViews[i].setLayoutParams(iconParams);
            iconViews[i].setAdjustViewBounds(true);
            iconViews[i].setPadding((int)AppUtils.dpToPx(fragment.context, 3.0F), (int)AppUtils.dpToPx(fragment.context, 3.0F), (int)AppUtils.dpToPx(fragment.context, 3.0F), (int)AppUtils.dpToPx(fragment.context, 3.0F));
            // Types other than 5, 1 and 2 get sun_up when the type is "3" and sun_down otherwise.
            // For types 5, 1 and 2, the "high" text is first checked against the two fixed marker
            // strings that select sun_up or sun_down. After that, flag "6" picks a day icon and
            // flag "7" a night icon, both by "oneCode".
            if(!((HashMap)list.get(i)).get("type").toString().equals("5") && !((HashMap)list.get(i)).get("type").toString().equals("1") && !((HashMap)list.get(i)).get("type").toString().equals("2"))
            {
                if(((HashMap)list.get(i)).get("type").toString().equals("3"))
                {
                    if(fragment.isAdded())
                        iconViews[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.sun_up));
                } else
                if(fragment.isAdded())
                {
                    iconViews[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.sun_down));
                }
            } else
            if(((HashMap)list.get(i)).get("high").toString().equals("\u65e5\u51fa"))
            {
                if(fragment.isAdded())
                    iconViews[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.sun_up));
            } else
            if(((HashMap)list.get(i)).get("high").toString().equals("\u65e5\u843d"))
            {
                if(fragment.isAdded())
                    iconViews[i].setImageDrawable(fragment.getResources().getDrawable(R.drawable.sun_down));
            } else
            {
                // Icon lookups are wrapped in try blocks, so an unknown or non-numeric "oneCode"
                // leaves the icon empty instead of stopping the loop.
                if(((HashMap)list.get(i)).get("flag").toString().equals("6"))
                {
                    try
                    {
                        if(fragment.isAdded())
                            iconViews[i].setImageDrawable(fragment.getResources().getDrawable(WeatherIcons.dayIcons[Integer.valueOf(((HashMap)list.get(i)).get("oneCode").toString()).intValue()]));
                    }
                    catch(Exception exception)
                    {
                    }
                }
                if(((HashMap)list.get(i)).get("flag").toString().equals("7"))
                {
                    try
                    {
                        if(fragment.isAdded())
                            iconViews[i].setImageDrawable(fragment.getResources().getDrawable(WeatherIcons.nightIcons[Integer.valueOf(((HashMap)list.get(i)).get("oneCode").toString()).intValue()]));
                    }
                    catch(Exception exception)
                    {
                    }
                }
            }
            itemLayouts[i].addView(iconViews[i]);
            tempViews[i] = new TextView(fragment.context);
            LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            tempViews[i].setLayoutParams(tempParams);
            tempViews[i].setGravity(Gravity.CENTER);
            tempViews[i].setTextSize(AppUtils.pxToSp(fragment.context, AppUtils.dpToPx(fragment.context, 16.0F)));
            if(fragment.isAdded())
                tempViews[i].setTextColor(fragment.getResources().getColor(R.color.white));
            // Ordinary temperatures get a degree sign, while the two marker strings are shown as
            // they are. An empty value becomes "-" through appendUnitOrDefault.
            if(!((HashMap)list.get(i)).get("type").toString().equals("3") && !((HashMap)list.get(i)).get("type").toString().equals("4"))
            {
                if(!((HashMap)list.get(i)).get("high").toString().equals("\u65e5\u51fa") && !((HashMap)list.get(i)).get("high").toString().equals("\u65e5\u843d"))
                    tempViews[i].setText(appendUnitOrDefault(((HashMap)list.get(i)).get("high").toString(), "\u00b0", "-"));
                else
                    tempViews[i].setText(appendUnitOrDefault(((HashMap)list.get(i)).get("high").toString(), "", "-"));
            } else
            {
                tempViews[i].setText(appendUnitOrDefault(((HashMap)list.get(i)).get("high").toString(), "", "-"));
            }
            itemLayouts[i].addView(tempViews[i]);
        }
    }

    /**
     * Shows the air-quality card when aqiData is non-empty. It reads the "aqi" value of the nested
     * "aqi", "pmtwo" and "pmten" maps; the overall value gets a number, label and colour, and each
     * pollutant gets a label and colour. If any nested map or value is missing, the exception
     * stops filling at that point, but the card stays visible and the button listener is still
     * attached.
     */
    static void updateAqiView(WeatherForecastFragment fragment)
    {
        if(fragment.aqiData != null && fragment.aqiData.size() != 0)
        {
            fragment.kqzlLayout.setVisibility(View.VISIBLE);
            try
            {
                HashMap pm25 = (HashMap)fragment.aqiData.get("pmtwo");
                HashMap aqi = (HashMap)fragment.aqiData.get("aqi");
                HashMap pm10 = (HashMap)fragment.aqiData.get("pmten");
                String s = aqi.get("aqi").toString();
                fragment.kqzlSizeText.setText("" + s);
                fragment.kqzlSizeText.setTextColor(Color.parseColor(getAqiColor(s)));
                fragment.kqzlGradeText.setText(getAqiLevel(s));
                fragment.kqzlGradeText.setTextColor(Color.parseColor(getAqiColor(s)));
                String s1 = pm25.get("aqi").toString();
                fragment.pollutant1Text.setText("PM2.5");
                String s2 = getAqiLevel(s1);
                fragment.pollutantGrade1Text.setText(s2);
                fragment.pollutantGrade1Text.setTextColor(Color.parseColor(getAqiColor(s1)));
                String s3 = pm10.get("aqi").toString();
                fragment.pollutant2Text.setText(" / \u53ef\u5438\u9897\u7c92PM10");
                String s4 = getAqiLevel(s3);
                fragment.pollutantGrade2Text.setText(s4);
                fragment.pollutantGrade2Text.setTextColor(Color.parseColor(getAqiColor(s3)));
                // The background bitmap is scaled to the screen width minus 20dp, the same
                // horizontal margin used for the trend chart.
                Bitmap bitmap = AppUtils.scaleToWidth(AppUtils.readBitmap(fragment.getActivity(), R.drawable.image_kqzl_back), Mtq_Application.screenWidth - AppUtils.dpToPx(fragment.context, 20.0F));
                fragment.kqzlImage.setImageBitmap(bitmap);
            }
            catch(Exception exception)
            {
                Mtq_Application.syncPoint();
            }
            fragment.kqzlButton.setOnClickListener(new AqiClickListener(fragment));
        } else
        {
            fragment.kqzlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the warning state and views first, so a pass with no data leaves nothing from the
     * previous one. It then counts the entries flagged "1" and collects their ids. An entry
     * flagged "4" shows the huodong layout only when weatherInfo's event flag is "1". Every
     * warnList entry must carry a "flag" value, or equals is called on null.
     */
    static void updateWarnView(WeatherForecastFragment fragment)
    {
        fragment.warnIds = null;
        fragment.warnLayout.setVisibility(View.GONE);
        fragment.huodongLayout.setVisibility(View.INVISIBLE);
        fragment.warnCount = 0;
        fragment.warnNumberText.setVisibility(View.INVISIBLE);
        if(fragment.warnData != null && fragment.warnData.size() != 0)
        {
            List ids = new ArrayList();
            fragment.warnList = (ArrayList)fragment.warnData.get("warnList");
            if(fragment.warnList != null && fragment.warnList.size() > 0)
            {
                int size = fragment.warnList.size();
                for(int i = 0; i < size; i++)
                {
                    if(((HashMap)fragment.warnList.get(i)).get("flag").equals("1"))
                    {
                        fragment.warnCount++;
                        ids.add(((HashMap)fragment.warnList.get(i)).get("id").toString());
                    }
                    if(((HashMap)fragment.warnList.get(i)).get("flag").equals("4") && fragment.weatherInfo != null && fragment.weatherInfo.getEventFlag().equals("1"))
                        fragment.huodongLayout.setVisibility(View.VISIBLE);
                }

                if(fragment.warnCount > 0)
                {
                    int idCount = ids.size();
                    fragment.warnIds = new String[idCount];
                    for(int i = 0; i < idCount; i++)
                        fragment.warnIds[i] = (String)ids.get(i);

                    fragment.warnLayout.setVisibility(View.VISIBLE);
                    // While the tip is marked as shown, the count goes into warnText and the
                    // numeric badge stays invisible; otherwise the badge shows the count.
                    if(fragment.warnTipShown)
                    {
                        fragment.warnText.setVisibility(View.VISIBLE);
                        fragment.warnText.setText(fragment.warnCount + "\u6761\u9884\u8b66\u4fe1\u606f");
                    } else
                    {
                        fragment.warnNumberText.setText("" + fragment.warnCount);
                        fragment.warnNumberText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // menuCallback must be non-null whenever a tip has been marked and there is at least one
        // warning, because onCancel is called without a check.
        if(fragment.warnTipShown && fragment.warnCount > 0)
            fragment.menuCallback.onCancel();
    }

    /**
     * Shows the summary's update time as "MM/dd" when the difference from now, divided by
     * 60·60·24, is at least 1, and as "HH:mm" otherwise; a difference of 90000 gives 1 and
     * therefore the date form. A null timer leaves the text unchanged. A null weatherInfo or a
     * non-numeric timer sets the "N/A" form instead.
     */
    static void updatePublishTime(WeatherForecastFragment fragment)
    {
        try
        {
            if(fragment.weatherInfo.getUpdateTimer() != null)
            {
                long difference = AppUtils.getTimeDifference(AppUtils.formatTime(Long.valueOf(fragment.weatherInfo.getUpdateTimer()).longValue()), AppUtils.formatTime(System.currentTimeMillis()));
                Mtq_Application.syncPoint();
                String s1 = difference / 60L / 60L / 24L >= 1L
                        ? new SimpleDateFormat("MM/dd").format(new Date(Long.valueOf(fragment.weatherInfo.getUpdateTimer()).longValue()))
                        : new SimpleDateFormat("HH:mm").format(new Date(Long.valueOf(fragment.weatherInfo.getUpdateTimer()).longValue()));
                fragment.updateTimeText.setText(s1 + " \u53d1\u5e03");
            }
        }
        catch(Exception exception)
        {
            fragment.updateTimeText.setText("N/A \u53d1\u5e03");
        }
    }

    /**
     * Shows the yuebao notice only when AppUtils.isInRange accepts the user's feature codes
     * against the two configTable entries and yuebaoData is non-empty. It also overwrites
     * updateTimeText with the notice's own time, so whichever of this method and updatePublishTime
     * runs last decides that text.
     */
    static void updateYuebaoView(WeatherForecastFragment fragment)
    {
        if(AppUtils.isInRange(WeatherIcons.configTable[18][0], WeatherIcons.configTable[19][0], Mtq_Application.userInfo.getFeatureCodes()) && fragment.yuebaoData != null && fragment.yuebaoData.size() > 0)
        {
            fragment.yuebaoLayout.setVisibility(View.VISIBLE);
            fragment.yuebaoText.setText((CharSequence)fragment.yuebaoData.get("title"));
            fragment.updateTimeText.setText(AppUtils.formatDate((String)fragment.yuebaoData.get("time"), "MM\u6708dd\u65e5  HH:mm\u66f4\u65b0"));
        } else
        {
            fragment.yuebaoLayout.setVisibility(View.GONE);
        }
    }

    static void updateLifeIndexView(WeatherForecastFragment fragment)
    {
        Mtq_Application.syncPoint();
        if(fragment.lifeIndexList != null && fragment.lifeIndexList.size() > 0)
        {
            fragment.shtLayout.setVisibility(View.VISIBLE);
            if(fragment.lifeIndexAdapter != null)
            {
                fragment.lifeIndexAdapter.notifyDataSetChanged();
            } else
            {
                fragment.lifeIndexAdapter = new LifeIndexAdapter(fragment.context, fragment.lifeIndexList);
                fragment.indexGridView.setAdapter(fragment.lifeIndexAdapter);
            }
        } else
        {
            fragment.shtLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ljyb block when ljybData is non-empty. The LJYB_View is created and configured
     * only on the first call; later calls just reset it and pass the new "ljybList". Drawing is
     * re-armed for new data, except when the list is empty. If the view is already on screen,
     * drawing starts at once instead of waiting for refreshVisibleViews.
     */
    static void updateLjybView(WeatherForecastFragment fragment)
    {
        if(fragment.ljybData != null && fragment.ljybData.size() != 0)
        {
            fragment.ljybContentLayout.setVisibility(View.VISIBLE);
            fragment.ljybData.get("startTime").toString();
            List list = (List)fragment.ljybData.get("ljybList");
            fragment.ljybContentText.setText(fragment.ljybData.get("alert").toString());
            fragment.ljybFromText.setText(fragment.ljybData.get("partner").toString());
            if(fragment.ljybView == null)
            {
                fragment.ljybView = new LJYB_View(fragment.context);
                fragment.ljybView.setSlantMode();
                fragment.ljybView.setMaxDrops();
                fragment.ljybView.resetRainFlag();
                fragment.ljybView.markStarted();
                fragment.ljybView.setData(list);
                fragment.ljybShowLayout.addView(fragment.ljybView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)AppUtils.dpToPx(fragment.context, 120.0F)));
            } else
            {
                fragment.ljybView.resetRainFlag();
                fragment.ljybView.setData(list);
            }
            fragment.ljybAutoStart = true;
            if(list.size() <= 0)
                fragment.ljybAutoStart = false;
            if(fragment.ljybVisible)
            {
                fragment.ljybAutoStart = false;
                fragment.ljybView.startDraw();
            }
        } else
        {
            fragment.ljybContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the caption from the times already stored in the SunView and marks it stopped.
     * The next refreshVisibleViews then restarts the animation if the view is on screen.
     */
    static void refreshSunText(WeatherForecastFragment fragment)
    {
        if(fragment.sunView != null)
        {
            long times[] = fragment.sunView.getTimes();
            String s = AppUtils.getSunTimeText(System.currentTimeMillis(), times);
            fragment.sunriseSunsetText.setText(s);
            fragment.sunView.setRunning(false);
        }
    }

    /**
     * Binds every view field, attaches the shared click listeners and sizes the top block and the
     * trend scroller to the screen. context comes from onCreate, and the host must be a
     * MenuGroupFragmentActivity for the cast that obtains menuCallback.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState)
    {
        new StringBuilder("!@@@onCreateView").append(pageIndex).toString();
        Mtq_Application.syncPoint();
        menuCallback = ((MenuGroupFragmentActivity)getActivity()).weatherFragment;
        rootView = layoutinflater.inflate(R.layout.weather_forecast_layout, null);
        scrollView = (Mtq_ScrollView)rootView.findViewById(R.id.my_scrollview);
        scrollView.setScrollCallback(menuCallback);
        scrollView.setVerticalFadingEdgeEnabled(true);
        scrollView.setFadingEdgeLength((int)AppUtils.dpToPx(context, 20F));
        ljybContentLayout = (LinearLayout)rootView.findViewById(R.id.ljybContentView);
        ljybShowLayout = (LinearLayout)rootView.findViewById(R.id.layout_ljyb_show);
        ljybContentText = (TextView)rootView.findViewById(R.id.tv_ljyb_content);
        ljybFromText = (TextView)rootView.findViewById(R.id.tv_ljyb_from);
        forecastData = DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.tqzlTable);
        warnLayout = (LinearLayout)rootView.findViewById(R.id.warnLayout0);
        warnRelativeLayout = (RelativeLayout)rootView.findViewById(R.id.layout_warn);
        warnRelativeLayout.setOnClickListener(clickListener);
        warnNumberText = (TextView)rootView.findViewById(R.id.tv_WarnNumber);
        warnText = (TextView)rootView.findViewById(R.id.tv_warn1);
        huodongImage = (ImageView)rootView.findViewById(R.id.image_huodong);
        huodongImage.setOnClickListener(clickListener);
        huodongLayout = (RelativeLayout)rootView.findViewById(R.id.layout_huodong);
        Rect rect = new Rect();
        Activity activity = (Activity)context;
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        int i = AppUtils.getStatusBarHeight(context);
        // The main block fills the screen height minus 231.5dp and the status bar. For example,
        // 1920px − 694px − 75px at density 3 gives 1151px.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Mtq_Application.screenHeight - (int)AppUtils.dpToPx(context, 231.5F) - i);
        ybMainLayout = (RelativeLayout)rootView.findViewById(R.id.ybMainLayout);
        ybMainLayout.setLayoutParams(layoutparams);
        highTempText = (TextView)rootView.findViewById(R.id.highTempView);
        lowTempText = (TextView)rootView.findViewById(R.id.lowTempView);
        highImage = (ImageView)rootView.findViewById(R.id.image_high);
        lowImage = (ImageView)rootView.findViewById(R.id.image_low);
        yb24Layout = (LinearLayout)rootView.findViewById(R.id.layout_yb_for_24);
        hourlyScrollView = (InnerHorizontalScrollView)rootView.findViewById(R.id.horizonSV);
        rightLayout = (LinearLayout)rootView.findViewById(R.id.rightLayout);
        tempLayout = (LinearLayout)rootView.findViewById(R.id.tempLayout);
        tempLayout.setOnClickListener(clickListener);
        stationText = (TextView)rootView.findViewById(R.id.stationView);
        stationText.setOnClickListener(clickListener);
        weatherImage = (ImageView)rootView.findViewById(R.id.image_weather);
        weatherText = (TextView)rootView.findViewById(R.id.weatherTextView);
        tempImages = new ImageView[5];
        int index = 0;
        while(index < 5) 
        {
            tempImages[index] = (ImageView)rootView.findViewById(tempDigitIds[index]);
            index++;
        }
        yb15Layout = (LinearLayout)rootView.findViewById(R.id.layout_yb_for_15);
        qushiInnerLayout = (LinearLayout)rootView.findViewById(R.id.qushiInnerLayout);
        qushiScrollView = (Mtq_HorizontalScrollView)rootView.findViewById(R.id.qushiScrollView);
        qushiScrollView.setHorizontalFadingEdgeEnabled(true);
        qushiScrollView.enableEndReport();
        // The trend scroller is given the screen height minus 295.5dp and the status bar, plus a
        // 10dp top margin.
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Mtq_Application.screenHeight - (int)AppUtils.dpToPx(context, 295.5F) - i);
        layoutparams1.topMargin = (int)AppUtils.dpToPx(context, 10F);
        qushiScrollView.setLayoutParams(layoutparams1);
        kqzlLayout = (LinearLayout)rootView.findViewById(R.id.layout_kqzl);
        kqzlImage = (ImageView)rootView.findViewById(R.id.image_kqzl);
        kqzlSizeText = (TextView)rootView.findViewById(R.id.tv_kqzl_size);
        kqzlGradeText = (TextView)rootView.findViewById(R.id.tv_kqzl_grade);
        pollutant1Text = (TextView)rootView.findViewById(R.id.tv_pollutant1);
        pollutant2Text = (TextView)rootView.findViewById(R.id.tv_pollutant2);
        pollutantGrade1Text = (TextView)rootView.findViewById(R.id.tv_pollutant_grade1);
        pollutantGrade2Text = (TextView)rootView.findViewById(R.id.tv_pollutant_grade2);
        kqzlButton = (TextView)rootView.findViewById(R.id.tv_kqzl_btn);
        shtLayout = (LinearLayout)rootView.findViewById(R.id.layout_sht);
        indexGridView = (My_GridView)rootView.findViewById(R.id.list_zhishu);
        indexGridView.setOnItemClickListener(itemClickListener);
        sunriseSunsetLayout = (LinearLayout)rootView.findViewById(R.id.layout_sunrise_sunset);
        showSunLayout = (LinearLayout)rootView.findViewById(R.id.layout_show_sun);
        sunriseSunsetText = (TextView)rootView.findViewById(R.id.tv_sunrise_sunset);
        sunView = (SunView)rootView.findViewById(R.id.sunview);
        yuebaoLayout = (LinearLayout)rootView.findViewById(R.id.layout_yuebao);
        yuebaoText = (TextView)rootView.findViewById(R.id.tv_yuebao);
        yuebaoLayout.setVisibility(View.GONE);
        yuebaoText.setOnClickListener(clickListener);
        updateTimeText = (TextView)rootView.findViewById(R.id.tv_updatetime);
        loadingImage = (ImageView)rootView.findViewById(R.id.img_loding);
        // The animation resource becomes the image's background. The cast below requires that
        // background to be an AnimationDrawable.
        loadingImage.setBackgroundResource(R.anim.loding_animal);
        loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
        updateButton = (TextView)rootView.findViewById(R.id.updateBtn);
        updateButton.setOnClickListener(clickListener);
        // Page 0 starts a full refresh (code 4113) here once its views exist, provided a summary
        // was already set.
        if(pageIndex == 0 && weatherInfo != null)
            loadWeatherDataAsync(4113, weatherInfo);
        return rootView;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("Weather_Forecast_Fragment");
    }

    /**
     * Posts a what-8198 message whose arg1 carries the given code; dispatchUpdate uses 1025 or
     * 1026.
     */
    public final void sendUpdateMessage(int i)
    {
        Message message = new Message();
        message.what = 8198;
        message.arg1 = i;
        messageHandler.sendMessage(message);
    }

    /**
     * Replaces weatherInfo before starting the thread, and each call starts a new thread. Earlier
     * threads are not stopped, so several loads can overlap.
     */
    public final void loadWeatherDataAsync(int i, com.welnorex.weather.model.WeatherSummary weathersummary)
    {
        Mtq_Application.syncPoint();
        weatherInfo = weathersummary;
        (new Thread(new DataParseTask(this, i))).start();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // context is the host activity from this point on. onCreateView depends on it for dp
        // conversion and for the cast to Activity.
        super.onCreate(bundle);
        new StringBuilder("!@@@onCreateView0").append(pageIndex).toString();
        Mtq_Application.syncPoint();
        context = getActivity();
        prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    /**
     * Sets the summary and page position together, then starts a full refresh (code 4113). This
     * works before the view exists, because loading only needs the handler and the summary.
     */
    public final void setWeatherData(com.welnorex.weather.model.WeatherSummary weathersummary, int i)
    {
        weatherInfo = weathersummary;
        pageIndex = i;
        new StringBuilder("!@@@setData - onCreateView").append(i).toString();
        Mtq_Application.syncPoint();
        loadWeatherDataAsync(4113, weathersummary);
    }

    /**
     * Requires onCreateView to have bound scrollView.
     */
    public final void scrollTo(int i)
    {
        scrollView.scrollTo(0, i);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("Weather_Forecast_Fragment");
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        (new StringBuilder("@@des")).append(pageIndex).toString();
        Mtq_Application.syncPoint();
    }

    final int getPageInfo()
    {
        return pageIndex;
    }

    /**
     * Also requires the bound scrollView, which receives the index as its offset.
     */
    public final void setPageIndex(int i)
    {
        pageIndex = i;
        scrollView.setOffset(i);
    }

    /**
     * Posts an empty what-8196 message.
     */
    public final void sendPageRefresh()
    {
        Message message = new Message();
        message.what = 8196;
        messageHandler.sendMessage(message);
    }

    public final void markWarnTipShown()
    {
        warnTipShown = true;
    }

    /**
     * Expected to be called as the page scrolls. The sun animation starts only when its layout is
     * VISIBLE (0) and the SunView lies inside the scroll view's hit bounds and is not already
     * running. Leaving those bounds marks it stopped, so the next entry redraws the caption and
     * restarts it. The ljyb view reports its visibility the same way through updateLjybVisibility.
     */
    public final void refreshVisibleViews()
    {
        long al[];
        if(sunriseSunsetLayout.getVisibility() == 0 && sunView.getLocalVisibleRect(scrollView.getHitBounds()))
        {
            if(!sunView.isRunning())
            {
                al = sunView.getTimes();
                String s = AppUtils.getSunTimeText(System.currentTimeMillis(), al);
                sunriseSunsetText.setText(s);
                sunView.startAnimation();
                sunView.setRunning(true);
            }
        } else
        {
            sunView.setRunning(false);
        }
        if(ljybContentLayout != null && ljybView != null && ljybContentLayout.getVisibility() == 0 && ljybView.getLocalVisibleRect(scrollView.getHitBounds()))
            updateLjybVisibility(true);
        else
            updateLjybVisibility(false);
    }

    @Override
    public final void onDestroyView()
    {
        // Removes the scroll view's children and drops rootView. The other view fields still refer
        // to the old views until onCreateView binds them again.
        super.onDestroyView();
        scrollView.removeAllViews();
        rootView = null;
        System.gc();
    }

    public final void markPendingRefresh()
    {
        pendingMessage = 12288;
    }

    public final int getPendingMessage()
    {
        return pendingMessage;
    }

    /**
     * Posts message 12288 1800ms later, only while a warning tip is marked and at least one
     * warning is counted.
     */
    public final void scheduleDelayedRefresh()
    {
        if(warnTipShown && warnCount > 0)
            messageHandler.sendEmptyMessageDelayed(12288, 1800L);
    }

}
