package com.example.win;

/** The picture pager of the 样板图 tab of activity05_house_02: the same viewer as ImagePagerActivity. */
public class ImagePagerActivity_two extends ImagePagerActivity {
}
