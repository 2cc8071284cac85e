// Stand-in for the Baidu map SDK's overlay: an object kept on the map until removed.
package com.baidu.mapapi.map;

public abstract class Overlay {

	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}
}
