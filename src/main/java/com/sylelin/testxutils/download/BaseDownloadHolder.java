/*
 * Base for views tied to one DownloadInfos record. update swaps the record and calls the
 * subclass's refresh; setDownloadInfo swaps it without refreshing.
 */
package com.sylelin.testxutils.download;

public abstract class BaseDownloadHolder {
	protected DownloadInfos downloadInfo;
	
	public BaseDownloadHolder(){
		
	}
	public BaseDownloadHolder(DownloadInfos downloadInfo){
		this.downloadInfo = downloadInfo;
	}
	
	public void update(DownloadInfos downloadInfo){
		this.downloadInfo = downloadInfo;
		this.refresh();
	}

	public DownloadInfos getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(DownloadInfos downloadInfo) {
		this.downloadInfo = downloadInfo;
	}
	
	/**
	 * called after the download info has changed
	 */
	public abstract void refresh();
}
