// Replacement for the maker's HTTP library (welnorex.api.net): the callbacks of a download, called on the main thread.
package welnorex.api.net.http.callback;

import welnorex.api.net.exception.HttpException;
import welnorex.api.net.http.ResponseInfo;

public abstract class RequestCallBack {

	public void onStart() {
	}

	/** total and current are byte counts (total is -1 when the server gives no length). */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
