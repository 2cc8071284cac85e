package com.welnorex.weather.mtq.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TravelProbeTest {
	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	static void dump(View v, String ind) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(ind + "text: " + ((TextView) v).getText() + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind);
		}
	}

	static Activity open(Class<? extends Activity> c, Intent i) {
		try {
			Activity a = Robolectric.buildActivity(c, i).setup().get();
			TestSupport.waitFor(() -> false);
			System.out.println("=== " + c.getSimpleName());
			dump(a.getWindow().getDecorView(), "  ");
			Intent n = shadowOf(a).getNextStartedActivity();
			System.out.println("  next: " + n);
			return a;
		} catch (Throwable t) {
			System.out.println("=== " + c.getSimpleName() + " FAILED");
			t.printStackTrace(System.out);
			return null;
		}
	}

	static void ldState(Lxj_LD_Activity a) {
		StringBuilder sb = new StringBuilder();
		for (Object m : a.markers) sb.append(((com.baidu.mapapi.map.Marker) m).getAlpha()).append(",");
		System.out.println("LD title=" + a.titleText.getText() + " radius=" + a.radius + " rtext=" + a.radiusView.getText() + " zoom=" + Lxj_LD_Activity.zoomLevel
				+ " scenic=" + a.scenicList + " markers=" + sb + " adapter=" + (a.recyclerView.getAdapter() == null ? null : a.recyclerView.getAdapter().getItemCount())
				+ " station=" + a.station + " near=" + a.nearStation + " alive=" + a.alive + " center=" + a.centerLatLng);
	}

	@Test
	public void ld() throws Exception {
		android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		Intent i = new Intent(ctx, Lxj_LD_Activity.class).putExtra("latitude", 39.9042).putExtra("longitude", 116.4074).putExtra("cityname", "北京").putExtra("position", true);
		Lxj_LD_Activity a = (Lxj_LD_Activity) open(Lxj_LD_Activity.class, i);
		ldState(a);
		a.map.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.zoomTo(9));
		TestSupport.waitFor(() -> false);
		ldState(a);
		a.findViewById(R.id.image_head).performClick();
		TestSupport.waitFor(() -> false);
		ldState(a);
	}

	@Test
	public void screens() throws Exception {
		android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		Intent i = new Intent(ctx, Lxj_LD_Activity.class).putExtra("latitude", 39.9042).putExtra("longitude", 116.4074).putExtra("cityname", "北京").putExtra("position", true);
		open(Lxj_LD_Activity.class, i);
		open(JQXQ_Activity.class, new Intent(ctx, JQXQ_Activity.class).putExtra("id", "s1001").putExtra("flag", "0").putExtra("title", "故宫博物院"));
		open(Lxj_AroundScenic_Activity.class, new Intent(ctx, Lxj_AroundScenic_Activity.class).putExtra("latitude", "39.9042").putExtra("longitude", "116.4074"));
		open(Lxj_ScenicVideo_Activity.class, new Intent(ctx, Lxj_ScenicVideo_Activity.class));
		open(Lxj_DJLY_Activity.class, new Intent(ctx, Lxj_DJLY_Activity.class));
		open(Lxj_CityManagerActivity.class, new Intent(ctx, Lxj_CityManagerActivity.class));
		open(Lxj_FindCity_Activity.class, new Intent(ctx, Lxj_FindCity_Activity.class));
		open(Lxj_FindScenic_Activity.class, new Intent(ctx, Lxj_FindScenic_Activity.class));
		open(WDXC_Activity.class, new Intent(ctx, WDXC_Activity.class));
		open(TJXC_Activity.class, new Intent(ctx, TJXC_Activity.class));
	}

	@Test
	public void home() throws Exception {
		MenuGroupFragmentActivity a = Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup().get();
		TestSupport.waitFor(() -> false);
		a.findViewById(R.id.menuLayout2).performClick();
		TestSupport.waitFor(() -> false);
		TravelHomeFragment f = (TravelHomeFragment) a.getSupportFragmentManager().findFragmentByTag("JTLX_Fragment");
		System.out.println("radar=" + f.radarSuggests + " city=" + f.citySuggests + " rec=" + f.recommendedList + " located=" + TravelHomeFragment.isLocated);
		dump(f.getView(), "  ");
		for (int id : new int[] { R.id.lay_djlx, R.id.tv_city, R.id.layout_scenic, R.id.lay_jqsp, R.id.lay_wdxc, R.id.image_LD, R.id.citysuggest, R.id.ld_scenic, R.id.recommended_image1 }) {
			f.getView().findViewById(id).performClick();
			Intent n = shadowOf(a).getNextStartedActivity();
			System.out.println("click " + a.getResources().getResourceEntryName(id) + " -> " + (n == null ? null : n.getComponent() + " " + n.getExtras()));
		}
	}
}
