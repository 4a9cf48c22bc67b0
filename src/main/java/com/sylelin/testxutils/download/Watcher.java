/*
 * An Observer that ignores the source and the argument and calls notifyDownloadDataChange on every
 * notification.
 */
package com.sylelin.testxutils.download;

import java.util.Observable;
import java.util.Observer;

public abstract class Watcher implements Observer{

	@Override
	public void update(Observable o, Object data) {
		this.notifyDownloadDataChange();
	}

	public abstract void notifyDownloadDataChange();
}
