package app.helpers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Per-account list of bypass domains, stored as a string set under bypass_domains_entries.
 * Matching is exact and case-sensitive.
 */
public class BypassDomains {
    private static BypassDomains instance;
    private static final Object lock = new Object();
    private ArrayList<String> domains;

    private BypassDomains() {
        // Preload the default bypass domains
        SharedPreferences p = PreferenceHelper.getAccountPreferences("Bypass");
        // Defaults apply only when the key is absent. Once an empty set has been saved, they do
        // not come back.
        HashSet<String> defaults = new HashSet<>(Arrays.asList("play.google.com", "facebook.com", "twitter.com", "maps.google.com", "netflix.com", "spotify.com", "instagram.com", "clips.twitch.tv"));

        // Load the domains from SharedPreferences
        Set<String> domains = new HashSet<>(p.getStringSet("bypass_domains_entries", defaults));

        // Create the array list and sort it
        this.domains = new ArrayList<>(domains);
        // Sorted only here. addDomain appends at the end, so later additions stay out of order
        // until the next load.
        Collections.sort(this.domains);
    }

    public static BypassDomains getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new BypassDomains();
            }

            return instance;
        }
    }

    public boolean addDomain(String domain) {
        // Null and empty domains are rejected.
        if (TextUtils.isEmpty(domain)) {
            return false;
        }

        // Check if we already have this domain
        if (domains.contains(domain)) {
            return false;
        }

        // Actually add the domain
        domains.add(domain);
        // A new set is written each time rather than reusing one obtained from getStringSet.
        HashSet<String> domains = new HashSet<>(this.domains);

        // Save the list back to SharedPreferences
        PreferenceHelper.getAccountPreferences("Bypass").edit().putStringSet("bypass_domains_entries", domains).apply();

        return true;
    }

    public ArrayList<String> getDomains() {
        return domains;
    }

    /**
     * Re-reads preferences into a new instance, so stored entries are kept. References from
     * earlier getInstance calls still see the old list.
     */
    public void resetDomains() {
        synchronized (lock) {
            instance = new BypassDomains();
        }
    }

    public boolean removeDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }

        // Check if we already have this domain
        if (domains.contains(domain)) {
            // Remove the domain
            domains.remove(domain);

            // Copy the remaining domains into a set
            HashSet<String> domains = new HashSet<>(this.domains);

            // Save the list back to SharedPreferences
            PreferenceHelper.getAccountPreferences("Bypass").edit().putStringSet("bypass_domains_entries", domains).apply();

            return true;
        }

        return false;
    }
}
