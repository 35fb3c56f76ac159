package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

/**
 * The activity starts of an Instrumentation that ActivityInterceptor takes over; its proxy hands each to the method of
 * the same name and parameters of the Instrumentation it replaced.
 */
public interface ActivityHook {
    void execStartActivities(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent[] intents, Bundle options);

    int execStartActivitiesAsUser(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent[] intents, Bundle options, int userId);

    Instrumentation.ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder resultWho, String target, Intent intent, int requestCode, Bundle options);

    Instrumentation.ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent intent, int requestCode, Bundle options);

    Instrumentation.ActivityResult execStartActivityAsCaller(Context context, IBinder contextThread, IBinder resultWho, Activity activity, Intent intent, int requestCode, Bundle options, boolean ignoreTargetSecurity, int userId);

    Instrumentation.ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder resultWho, String target, Intent intent, int requestCode, Bundle options, UserHandle user);
}
