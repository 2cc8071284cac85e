// Replacement for the maker's HTTP library (welnorex.api.net): the error handed to RequestCallBack.onFailure.
package welnorex.api.net.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
