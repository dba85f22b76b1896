// Stand-in for Firebase JobDispatcher's JobParameters: what a running job was scheduled with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    String getService();

    Bundle getExtras();
}
