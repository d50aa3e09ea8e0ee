// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (the afinal library is not served).
package net.tsz.afinal.http;

/**
 * Stands in for afinal's net.tsz.afinal.http.AjaxCallBack (the afinal library is not served).
 * The answer of a request made by com.cz.xfqc.util.FinalHttp; every method is called on the main
 * thread.
 */
public abstract class AjaxCallBack<T> {

	/** Called before the request is sent. */
	public void onStart() {
	}

	/** Progress of a download: count is the whole length (-1 when unknown), current what has come. */
	public void onLoading(long count, long current, String s) {
	}

	/** Called with the answer: the body text, or the downloaded file. */
	public void onSuccess(T t) {
	}

	/** Called when the request fails: errorNo is the HTTP status (0 when there was none). */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
