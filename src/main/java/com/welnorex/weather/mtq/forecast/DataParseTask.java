/*
 * Parses one part of the fragment's weatherInfo into the matching field of
 * WeatherForecastFragment, chosen by the what code given at construction. It then posts message
 * 600 with that code in arg1 to the fragment's messageHandler. MainHandler answers 600 by calling
 * WeatherForecastFragment.dispatchUpdate with the code, so the fields are filled before the
 * message is sent. Code 4113 parses every part at once, and an unknown code parses nothing but
 * still posts 600.
 */
package com.welnorex.weather.mtq.forecast;

import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.HashMap;

	//数据解析任务
	final class DataParseTask implements Runnable
	{
		final WeatherForecastFragment owner;
		/**
		 * Selects the branch in run() and is echoed back as arg1 of the result message.
		 */
		final int what;

		DataParseTask(final WeatherForecastFragment activity, final int msgWhat)
		{
			this.owner = activity;
			this.what = msgWhat;
		}

		@Override
		public final void run()
		{
			switch(what)
			{
			// Realtime conditions. For the location city, when AppUtils.isInRange accepts the
			// user's feature codes against the bounds in WeatherIcons.configTable, the location
			// realtime data is parsed first. It is kept only while AppUtils.compareRealtime
			// returns true for it against the regular realtime data; otherwise the regular
			// realtime data is used.
			case 4096:
				if(owner.weatherInfo.getSunrise().equals("1") && AppUtils.isInRange(WeatherIcons.configTable[1][0], WeatherIcons.configTable[2][0], Mtq_Application.userInfo.getFeatureCodes()))
				{
					Mtq_Application.syncPoint();
					owner.stationData = WeatherDataParser.parseSk(owner.weatherInfo.getLocationRealtimeData());
					final HashMap<String, Object> stationData__ = WeatherDataParser.parseSk(owner.weatherInfo.getRealtimeData());
					final String log1 = "实况数据++++？？？==" + AppUtils.compareRealtime(stationData__, owner.stationData);
					Mtq_Application.syncPoint();
					if(!AppUtils.compareRealtime(stationData__, owner.stationData))
					{
						owner.stationData = WeatherDataParser.parseSk(owner.weatherInfo.getRealtimeData());
					}
				}
				else
				{
					owner.stationData = WeatherDataParser.parseSk(owner.weatherInfo.getRealtimeData());
				}
				Mtq_Application.syncPoint();
				break;
				
			case 4097:
				owner.dayWeatherData = WeatherDataParser.parseWeekForecast(owner.weatherInfo.getForecast7Data());
				Mtq_Application.syncPoint();
				break;
				
			case 4098:
				owner.forecast15Data = WeatherDataParser.parseLongForecast(owner.weatherInfo.getForecast15Data());
				Mtq_Application.syncPoint();
				break;
				
			case 4099:
				owner.hourlyData = WeatherDataParser.parseHourlyList(owner.weatherInfo.getRefinedData());
				Mtq_Application.syncPoint();
				break;
			case 4100:
				owner.aqiData = WeatherDataParser.parseAir(owner.weatherInfo.getAqiData());
				Mtq_Application.syncPoint();
				break;
				
			case 4101:
				owner.warnData = WeatherDataParser.parseWarnListJson(owner.weatherInfo.getWarnAssistData());
				Mtq_Application.syncPoint();
				break;

			case 4105:
				owner.extraData = WeatherDataParser.parseSkMap(owner.weatherInfo.getSkMapData());
				Mtq_Application.syncPoint();
				break;

			case 4112:
				owner.yuebaoData = WeatherDataParser.parseTitleTime(owner.weatherInfo.getMonthlyData());
				Mtq_Application.syncPoint();
				break;
				
			// Full refresh: the realtime choice works as for 4096, then every other part,
			// including life index and nowcast, is parsed in turn.
			case 4113:
				if(owner.weatherInfo.getSunrise().equals("1") && AppUtils.isInRange(WeatherIcons.configTable[1][0], WeatherIcons.configTable[2][0], Mtq_Application.userInfo.getFeatureCodes()))
				{
					Mtq_Application.syncPoint();
					owner.stationData = WeatherDataParser.parseSk(owner.weatherInfo.getLocationRealtimeData());
					final HashMap<String, Object> stationData = WeatherDataParser.parseSk(owner.weatherInfo.getRealtimeData());
					final String log1 = "实况数据++++===" + AppUtils.compareRealtime(stationData, owner.stationData);
					Mtq_Application.syncPoint();
					if(!AppUtils.compareRealtime(stationData, owner.stationData))
					{
						owner.stationData = WeatherDataParser.parseSk(owner.weatherInfo.getRealtimeData());
					}
				}
				else
				{
					owner.stationData = WeatherDataParser.parseSk(owner.weatherInfo.getRealtimeData());
				}
				owner.aqiData = WeatherDataParser.parseAir(owner.weatherInfo.getAqiData());
				owner.dayWeatherData = WeatherDataParser.parseWeekForecast(owner.weatherInfo.getForecast7Data());			
				owner.forecast15Data = WeatherDataParser.parseLongForecast(owner.weatherInfo.getForecast15Data());
				owner.hourlyData = WeatherDataParser.parseHourlyList(owner.weatherInfo.getRefinedData());
				owner.warnData = WeatherDataParser.parseWarnListJson(owner.weatherInfo.getWarnAssistData());
				owner.extraData = WeatherDataParser.parseSkMap(owner.weatherInfo.getSkMapData());
				// The list is cleared and refilled in place, so anything holding this list object
				// sees the new items.
				owner.lifeIndexList.clear();
				owner.lifeIndexList.addAll(WeatherDataParser.parseLifeIndex(owner.weatherInfo.getLifeIndexData()));
				owner.ljybData = WeatherDataParser.parseNearForecast(owner.weatherInfo.getNowcastData());
				Mtq_Application.syncPoint();
				Mtq_Application.syncPoint();
				break;

			case 4114:
				owner.lifeIndexList.clear();
				owner.lifeIndexList.addAll(WeatherDataParser.parseLifeIndex(owner.weatherInfo.getLifeIndexData()));
				break;
				
			case 4115:
				owner.ljybData = WeatherDataParser.parseNearForecast(owner.weatherInfo.getNowcastData());
				Mtq_Application.syncPoint();
				break;
			}
			// For example, a task built with 4100 posts what 600 with arg1 4100, and MainHandler
			// passes 4100 on to dispatchUpdate.
			final Message message = new Message();
			message.arg1 = what;
			message.what = 600;
			owner.messageHandler.sendMessage(message);
		}
	}
