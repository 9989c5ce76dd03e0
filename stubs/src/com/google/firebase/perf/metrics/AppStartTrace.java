// Stand-in for Firebase Performance Monitoring's app start trace: the launch times are not recorded.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    public static void setLauncherActivityOnCreateTime(String activity) {}

    public static void setLauncherActivityOnStartTime(String activity) {}

    public static void setLauncherActivityOnResumeTime(String activity) {}
}
