package com.welnorex.weather.mtq.backgroundsetting.service;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.huodong.model.HuodongListModel;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.backgroundsetting.model.BgModel;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DownLoadImgService: the ads and activities of the server stored as LitePal rows, their images as files. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadImgServiceTest {

	@After
	public void clearRows() {
		DataSupport.deleteAll(BgModel.class);
		DataSupport.deleteAll(HuodongModel.class);
		DataSupport.deleteAll(HuodongListModel.class);
	}

	/** The first run stores rows and images; a second run with the same answers keeps the files it has. */
	@Test
	public void storesAdsActivitiesAndImagesAndKeepsThemOnTheNextRun() throws Exception {
		TestSupport.startServer();
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(waitFor(() -> splash.isFinishing()));
		// a new install: no rows yet (the LitePal stand-in keeps its database for the whole JVM)
		clearRows();

		Robolectric.buildService(DownLoadImgService.class).create();
		File bg = new File(Mtq_Application.bgDir + "/广告/bg_clear.png");
		File bgMask = new File(Mtq_Application.bgDir + "/广告/bg_clear.png_mask");
		File hd = new File(Mtq_Application.mtqDir + "/HDIMG/ad_winter.png");
		assertTrue(waitFor(() -> bgMask.length() > 0 && hd.length() > 0
				&& DataSupport.findAll(HuodongListModel.class).size() == 2));
		assertTrue(bg.length() > 0);
		assertEquals(1, DataSupport.findAll(BgModel.class).size());
		assertTrue(DataSupport.findAll(BgModel.class).get(0).getImgUrl().endsWith("img/bg_clear.png," + server.StubServer.start() + "img/bg_clear_mask.png"));
		assertEquals(1, DataSupport.findAll(HuodongModel.class).size());
		assertTrue(DataSupport.findAll(HuodongListModel.class).get(0).getDirect().endsWith("huodong/page?id=1"));

		// second run: nothing new on the server, so nothing is fetched again
		long old = System.currentTimeMillis() - 3600000;
		bg.setLastModified(old);
		hd.setLastModified(old);
		Robolectric.buildService(DownLoadImgService.class).create();
		waitFor(() -> false);
		assertEquals(old / 1000, bg.lastModified() / 1000);
		assertEquals(old / 1000, hd.lastModified() / 1000);
		assertEquals(1, DataSupport.findAll(BgModel.class).size());
		assertEquals(1, DataSupport.findAll(HuodongModel.class).size());
		assertEquals(2, DataSupport.findAll(HuodongListModel.class).size());
	}
}
