/*
 * Fragment that shows a single image from a URL with zoom and pan through PhotoViewAttacher.
 * newInstance stores the URL in the argument bundle, onCreate reads it back, onCreateView builds
 * the image view and its attacher, and onActivityCreated sets up ImageLoader and starts the
 * download. A progress bar is visible while loading, a toast reports failures, and tapping the
 * photo finishes the host activity.
 */
package com.example.win;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.view.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailFragment_two extends Fragment {
	String tag = "ImageDetailFragment";
	private String mImageUrl;
	private ImageView mImageView;
	/**
	 * Created in onCreateView and used again when loading completes, so the view must exist before
	 * onActivityCreated starts the load.
	 */
	private PhotoViewAttacher mAttacher;
	private ProgressBar progressBar;

	/**
	 * Factory method to generate a new instance of the fragment given an image
	 * url.
	 * 
	 * @param imageUrl
	 *            The image url to load
	 * @return A new instance of ImageDetailFragment_two with the url argument
	 */
	public static ImageDetailFragment_two newInstance(String imageUrl) {
		// The URL goes into the arguments bundle instead of a field so it survives the fragment
		// being re-created by the system.
		final ImageDetailFragment_two f = new ImageDetailFragment_two();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	/**
	 * Empty constructor, required as per Fragment docs
	 */
	public ImageDetailFragment_two() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing bundle leaves the URL null, and the loader then shows the empty-URI
		// placeholder.
		mImageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater
				.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		mAttacher = new PhotoViewAttacher(mImageView);

		// Any tap on the photo closes the whole host activity rather than just this fragment.
		mAttacher
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
						getActivity().finish();
					}
				});
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The launcher icon stands in for both a null URL and a failed load, and decoded bitmaps
		// are cached in memory.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.build();
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity().getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.writeDebugLogs().build();

		// The loader is a process-wide singleton, and this init call runs each time a fragment
		// reaches onActivityCreated.
		ImageLoader.getInstance().init(config);

		ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// Stays null if the failure type matches none of the cases below.
				String message = null;
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "下载错误";
					break;
				case DECODING_ERROR:
					message = "图片无法显示";
					break;
				case NETWORK_DENIED:
					message = "网络有问题，无法下载";
					break;
				case OUT_OF_MEMORY:
					message = "图片太大无法显示";
					break;
				case UNKNOWN:
					message = "未知的错误";
					break;
				}
				// The activity may already be gone when the callback arrives, so the toast is
				// shown only while the fragment is attached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				}

				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				// Refreshes the attacher once the loaded bitmap is in the image view.
				mAttacher.update();
			}
		});
	}
}
