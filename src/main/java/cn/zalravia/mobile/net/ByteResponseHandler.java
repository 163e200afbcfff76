/*
 * Extends the async HTTP client's byte-based response handler and adds a parse hook from response
 * text to an object, which returns null unless a subclass overrides it.
 */
package cn.zalravia.mobile.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class ByteResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Returns null here, so any caller relying on a parsed object gets one only from a subclass
	 * override.
	 */
	protected Object parse(final String data) {
		return null;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
			Throwable e) {
		
	}

}
