/*
 * Cancels one FileDownloadTask for the recommend screen and removes the partly written file that
 * the task was saving under CacheConfig.rootDir.
 */
package com.cysanix.launcher.theme.activity;

import com.cysanix.launcher.theme.cache.CacheConfig;

import java.io.File;

class CancelDownloadRunnable implements Runnable {
	final AutoWallpaperRecommendActivity activity;
	private final FileDownloadTask task;

	CancelDownloadRunnable(AutoWallpaperRecommendActivity activity, FileDownloadTask fileDownloadTask) {
		this.activity = activity;
		task = fileDownloadTask;
	}

	public void run() {
		// The isCancelled check makes a second run do nothing, so nothing is cancelled or deleted
		// twice.
		if (!task.isCancelled()) {
			task.cancel(true);

			// 다운로드 중 취소 시 다운로드 파일 삭제처리
			String[] tmp = task.imageUrl.split("/");
			String fileName = tmp[tmp.length-1];
			File file = new File(CacheConfig.rootDir+fileName);
			if(file.exists()) {
				file.delete();
			}

		}
	}
}
