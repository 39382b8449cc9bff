package com.example.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * Hold-to-talk button: records the voice into a file of the app's cache while it is pressed.
 * intertime holds the length, in seconds, of the last recording.
 */
public class RecordButton extends Button {

	public static long intertime;
	private MediaRecorder recorder;
	private long startTime;

	public RecordButton(Context context) {
		super(context);
		setText("按住 说话");
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("按住 说话");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecording();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopRecording();
			break;
		default:
			break;
		}
		return true;
	}

	private void startRecording() {
		startTime = System.currentTimeMillis();
		setText("松开 结束");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(new File(getContext().getCacheDir(), startTime + ".amr").getPath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	private void stopRecording() {
		intertime = recorder != null ? (System.currentTimeMillis() - startTime) / 1000 : 0;
		setText("按住 说话");
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
}
