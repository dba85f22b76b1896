// Stand-in for the PiracyChecker library's PirateApp: a pirate app found on the device.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
    private final String name;
    private final String packageName;

    public PirateApp(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
