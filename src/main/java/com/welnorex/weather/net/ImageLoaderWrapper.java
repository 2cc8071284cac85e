package com.welnorex.weather.net;

import com.android.volley.toolbox.i;

public final class ImageLoaderWrapper extends i {}
