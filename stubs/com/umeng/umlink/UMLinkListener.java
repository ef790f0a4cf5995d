// Stand-in for Umeng's link listener.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onInstall(HashMap<String, String> params, Uri link);

    void onLink(String path, HashMap<String, String> params);

    void onError(String error);
}
