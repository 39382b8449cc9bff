// Stand-in for the Baidu Map SDK: a point of interest of the base map (the stand-in map has none).
package com.baidu.mapapi.map;

public final class MapPoi {
}
