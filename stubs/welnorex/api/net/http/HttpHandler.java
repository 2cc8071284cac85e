// Replacement for the maker's HTTP library (welnorex.api.net): the handle of a running download. cancel() stops it;
// no callback comes after that.
package welnorex.api.net.http;

public class HttpHandler {

	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
