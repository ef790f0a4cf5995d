// Stand-in for the drama SDK's drama: known by its id, with numbered episodes, the first few free.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public static final int EPISODES = 20;
    public static final int FREE_EPISODES = 3;

    public final long id;

    public DJXDrama(long id) {
        this.id = id;
    }
}
