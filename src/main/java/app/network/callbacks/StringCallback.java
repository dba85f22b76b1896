/*
 * Single-method callback that receives one string through onText.
 */
package app.network.callbacks;

public interface StringCallback {
    void onText(String str);
}
