// Stand-in for the dagger Provides annotation bundled in Firebase Functions.
package com.google.firebase.functions.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Provides {
}
