import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One HTTP request. A failed connection gives "" for a header and -1 for the response code.
 */
public class H {
	HttpConnection h;
	//-1 когда открыто
	public int open(String url) {
		try{ h=(HttpConnection)Connector.open(url); return -1; }
		catch (Exception e) { return 0; }
	}
	public void method(String method) throws Exception {
		h.setRequestMethod(method);
	}
	public String header(String key) {
		try{ String s=h.getHeaderField(key); return s==null?"":s; }
		catch (Exception e) { return ""; }
	}
	public int status() {
		try{ return h.getResponseCode(); }
		catch (Exception e) { return -1; }
	}
	public void close() {
		try{ h.close(); }
		catch (Exception e) {}
	}
}
