/*
 * Mutable string key/value pair that also keeps a reference to a WebViewActivity.
 */
package cn.com.chinatelecom.account.lib.ct;

class KeyValueHolder {
    
    public String key;
    public String value;
    final WebViewActivity activity;
    
    public KeyValueHolder(WebViewActivity context, String k, String v) {
        activity = context;
        key = k;
        value = v;
    }
    
}
