// Replacement for the maker's HTTP library (welnorex.api.net): the answer handed to RequestCallBack.onSuccess (the
// downloaded file).
package welnorex.api.net.http;

import java.io.File;

public class ResponseInfo {

	public final File result;

	public ResponseInfo(File result) {
		this.result = result;
	}
}
