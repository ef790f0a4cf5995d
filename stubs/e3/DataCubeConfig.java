// Stand-in for the data bank analytics SDK's configuration: the app key and the debug switch.
package e3;

import android.content.Context;

public class DataCubeConfig {
    public static boolean debug;
    public final String appKey;

    private DataCubeConfig(String appKey) {
        this.appKey = appKey;
    }

    public static DataCubeConfig create(Context context, String appKey) {
        return new DataCubeConfig(appKey);
    }

    public static void setDebug(boolean debug) {
        DataCubeConfig.debug = debug;
    }
}
