/*
 * Single-result hook; the argument can be null, as DialogUtils passes.
 */
package utils;

public interface Callback {
    void onResult(Object param);
}
