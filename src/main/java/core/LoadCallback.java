/*
 * Gets one load result; AppLoader passes the wallpaper list.
 */
package core;

public interface LoadCallback {
    void onLoaded(Object param);
}
