/*
 * Blocks the app behind a fingerprint check. onCreate first generates an AES/CBC/PKCS7 key under
 * the "sync_keystore" alias in the Android keystore, marked as requiring user authentication. It
 * then initialises an encrypting Cipher with that key. Only if that succeeds does it wrap the
 * cipher in a CryptoObject and start listening for a fingerprint. The inner callback shows errors,
 * hints and failed reads in red on the message view, and a success sets the authenticated flag and
 * closes the lock. The back button, setup failures and success all go through closeLock, and
 * finish cancels the pending listen.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.TypefaceManager;

import app.helpers.ColorUtils;

import app.ui.color.ColorFilterCache;

import app.ui.ToastUtils;

import app.debug.Logger;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Handles showing a fingerprint lock screen and what to do when authentication succeeds or fails
 */
public class FingerprintLockScreenActivity extends AppCompatActivity {

    public static final String TAG = FingerprintLockScreenActivity.class.getSimpleName();

    /**
     * Created in startListening and cancelled in finish; if listening never started it is still
     * null, and the exception from cancel is caught and logged in finish.
     */
    private CancellationSignal cancellationSignal;

    ImageView iconView;
    TextView messageView;

    private KeyStore keyStore;
    private Cipher cipher;

    /**
     * Set only by onAuthenticated; closeLock reads it to choose between closing the whole task and
     * closing only this screen.
     */
    private boolean authenticated;

    /**
     * Needs messageView, so it must not run before onCreate has called setContentView.
     */
    protected void showError(String message) {
        messageView.setText(message);
        messageView.setTextColor(Color.RED);
    }

    @Override
    public void finish() {
        // Drops the key store and cipher references and stops the fingerprint listen before the
        // activity finishes.
        keyStore = null;
        cipher = null;

        try {
            cancellationSignal.cancel();
        } catch (Exception e) {
            Logger.logException(e);
        }

        super.finish();
    }

    protected void initKeyStore() {

        // Setup keystore
        try {
            // If this fails, keyStore stays null, so the load call below throws and ends in the
            // same toast-and-close branch.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setup key generator
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // Generate key
            keyStore.load(null);
            // A key is generated under the fixed alias on every onCreate; because user
            // authentication is required, the key can be used only after the fingerprint check
            // succeeds.
            keyGenerator.init(new KeyGenParameterSpec.Builder("sync_keystore", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // A setup failure closes the lock while still unauthenticated, which ends the whole
            // task.
            ToastUtils.showToastText(this, "Failed to setup the fingerprint reader");
            closeLock();
        }


    }

    public boolean initCipher() {
        try {
            //Here we'll create the Cipher object with the required algorithm.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyStore.load(null);
            // The password is null, and the key is fetched under the same alias initKeyStore
            // generated.
            SecretKey key = (SecretKey) keyStore.getKey("sync_keystore", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            ToastUtils.showToastText(this, "Failed to setup the fingerprint reader");
            closeLock();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initKeyStore();

        boolean cipherCreated = initCipher();

        // Without a cipher no listening starts; the layout is still inflated, though the failure
        // path has already called closeLock.
        if (cipherCreated) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
            FingerprintAuthCallback authCallback = new FingerprintAuthCallback();
            authCallback.startListening(fingerprintManager, cryptoObject);
        }

        // Setup the view
        setContentView(R.layout.activity_fingerprint_lock);
        iconView = (ImageView) findViewById(R.id.activity_fingerprint_lock_icon);
        // Tints the lock icon mid grey.
        ColorFilter cf = ColorFilterCache.getColorFilter(0xff8d8d8d);
        iconView.setColorFilter(cf);
        messageView = (TextView) findViewById(R.id.activity_fingerprint_lock_message);
        messageView.setTypeface(TypefaceManager.getRegular());
        getWindow().setNavigationBarColor(ColorUtils.getNavigationBarColor(this, true));
    }

    public void closeLock() {
        // Not yet authenticated: finishAffinity closes this activity and those beneath it in the
        // task with the same affinity, so backing out does not reveal the app; after success only
        // this screen finishes.
        if (!authenticated) {
            finishAffinity();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        closeLock();
    }

    protected void onAuthenticated() {
        authenticated = true;
        closeLock();
    }

    class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

        public void startListening(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            //Create an instance of the cancellationSignal class and assign it to our global variable
            cancellationSignal = new CancellationSignal();
            // Without the USE_FINGERPRINT permission it returns before authenticate; the signal
            // already exists, so finish can still cancel it.
            if (ActivityCompat.checkSelfPermission(FingerprintLockScreenActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A null handler means callbacks arrive on the main thread.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Cancellation, such as the one finish triggers through the signal, is not shown as an
            // error.
            if (errMsgId != 5 /* FINGERPRINT_ERROR_CANCELED */) {
                showError("Error: " + errString);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            showError("Help: " + helpString);
        }

        @Override
        public void onAuthenticationFailed() {
            showError("Fingerprint Authentication failed");
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            ToastUtils.showToastText(FingerprintLockScreenActivity.this, "Fingerprint Authentication succeeded");
            onAuthenticated();
        }
    }
}
