/*
 * Wraps one MediaRecorder and one MediaPlayer around a single current file path. startRecord
 * points filePath at a new timestamped AMR file and records into it, and playRecord plays whatever
 * filePath currently holds, which can also be set from outside. Each start method first stops its
 * own previous instance, and isPlaying reports only whether a player object exists.
 */
package com.erp.wine.repairs.helper;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nd.erp.android.app.NDLog;

/**
 * 录音与播放：录音文件存放在 <sd>/NDProperty/Repairs/Voice/<子目录>/ 下；播放结束时向 handler 发送消息 5
 */
public class RecordHelper {
	private static final String TAG = "Repairs_RecordHelper";
	public static final int MSG_PLAY_COMPLETE = 5;

	private String subDirName;
	private Handler handler;
	/**
	 * Starts empty rather than null, and setFilePath keeps it that way, so callers can test its
	 * length without a null check.
	 */
	private String filePath = "";
	private MediaRecorder recorder;
	private MediaPlayer player;

	public RecordHelper(String subDirName, Handler handler) {
		this.subDirName = subDirName;
		this.handler = handler;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath == null ? "" : filePath;
	}

	/** 每次开始录音都写入一个新文件，之前的录音不再使用 */
	public void startRecord() {
		stopRecord();
		File dir = new File(Environment.getExternalStorageDirectory(), "NDProperty/Repairs/Voice/" + subDirName);
		dir.mkdirs();
		// filePath is replaced before recording begins, so it names the new file even if the
		// recorder then fails to start.
		filePath = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".amr").getPath();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			NDLog.e(TAG, "startRecord:" + e.getMessage());
			// On failure the recorder is released and cleared, so a later stopRecord does nothing.
			if (recorder != null)
				recorder.release();
			recorder = null;
		}
	}

	public void stopRecord() {
		if (recorder != null) {
			try {
				// stop can throw, for example when nothing has been recorded yet; release still
				// runs after the error is logged.
				recorder.stop();
			} catch (Exception e) {
				NDLog.e(TAG, "stopRecord:" + e.getMessage());
			}
			recorder.release();
			recorder = null;
		}
	}

	public boolean isPlaying() {
		return player != null;
	}

	public void playRecord() {
		stopPlay();
		try {
			player = new MediaPlayer();
			player.setDataSource(filePath);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Releases the player before notifying, so isPlaying is already false when the
					// handler receives the message.
					stopPlay();
					if (handler != null)
						handler.sendEmptyMessage(MSG_PLAY_COMPLETE);
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			NDLog.e(TAG, "playRecord:" + e.getMessage());
			// Cleans up a half-prepared player, for example when filePath is empty or the file is
			// missing.
			stopPlay();
		}
	}

	public void stopPlay() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
