// Stand-in for Umeng's link handling: it reads the link itself (path and query parameters) instead
// of asking Umeng's server.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

public final class MobclickLink {
    private MobclickLink() {
    }

    public static void handleUMLinkURI(Context context, Uri link, UMLinkListener listener) {
        if (link == null) {
            Log.i("MobclickLink", "no link");
            listener.onError("no link");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : link.getQueryParameterNames()) {
            params.put(name, link.getQueryParameter(name));
        }
        Log.i("MobclickLink", "link " + link.getPath() + " " + params);
        listener.onLink(link.getPath(), params);
    }
}
