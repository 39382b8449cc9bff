package com.example.win;

/** The picture pager of the 效果图 tab of activity05_house_02: the same viewer as ImagePagerActivity. */
public class ImagePagerActivity_three extends ImagePagerActivity {
}
