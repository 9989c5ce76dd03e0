/*
 * Logs the screen orientation to BigFoot through a repeating task while the session is in a
 * tracking state, and resets that task when the orientation really changes. The constructor checks
 * an app meta-data switch, then wires a configuration-change broadcast stream and subscribes to
 * session states on the computation scheduler. Session states start or stop both the task and the
 * broadcast subscription. The orientation field is written by the change handler and read by the
 * logging callback.
 */
package com.brivirel.android.event.configuration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.brivirel.android.sessiontracker.SessionTracker;
import com.brivirel.android.support.RxBroadcastReceiver;
import com.brivirel.bigfoot.BigFoot;
import com.brivirel.bigfoot.model.events.AppEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class OrientationTracker {

  private RepeatingTask periodicTask;
  private final Context context;

  private Observable<Intent> configurationChanges;
  private int orientation = Configuration.ORIENTATION_UNDEFINED;

  private Disposable subscription;

  @SuppressLint("CheckResult")
  public OrientationTracker(@NonNull Context context) {
    this.context = context;

    // When tracking is disabled, the task and the broadcast stream stay null and no session
    // subscription is made; getEvent still works because it only reads the context.
    if (!isTrackingEnabled(context)) {
      return;
    }

    periodicTask = new RepeatingTask(this::logOrientationEvent);
    configurationChanges =
        RxBroadcastReceiver.create(context, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));

    SessionTracker sTracker = SessionTracker.getInstance();
    // startWith(101) puts one 101 in front of the stream, and skip drops it unless the tracker is
    // already in state 101. With current state 101, tracking starts at once; any other state waits
    // for the next real state change.
    sTracker
        .asObservable()
        .observeOn(io.reactivex.schedulers.Schedulers.computation())
        .startWith(101)
        .skip(sTracker.getCurrentState() == 101 ? 0L : 1L)
        .subscribe(this::onSessionStateChanged);
  }

  private void onOrientationChanged() {
    final int newOrientation = currentOrientation();
    // The task is reset only on a real change. Because the field starts undefined, the first check
    // after start normally stores the orientation and resets the task.
    if (orientation != newOrientation) {
      periodicTask.reset();
      orientation = newOrientation;
    }
  }

  private int currentOrientation() {
    return context.getResources().getConfiguration().orientation;
  }

  /**
   * Reads the boolean meta-data "com.brivirel.android.OrientationTracker". A missing key, a missing
   * meta-data bundle or any lookup failure leaves tracking on.
   */
  private boolean isTrackingEnabled(Context context) {
    try {
      return context
          .getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
          .metaData
          .getBoolean("com.brivirel.android.OrientationTracker", true);
    } catch (Error | Exception e) {
      return true;
    }
  }

  private void logOrientationEvent() {
    BigFoot.logEvent(new OrientationEvent(orientation));
  }

  private void onConfigurationChanged(Intent intent) {
    onOrientationChanged();
  }

  private void onSessionStateChanged(Integer sessionState) {
    // 101 and 201 start tracking, 200 stops it
    switch (sessionState) {
      case 101:
      case 201:
        onOrientationChanged();
        periodicTask.start();
        subscription = configurationChanges.subscribe(this::onConfigurationChanged);
        break;
      case 200:
        if (subscription != null) {
          subscription.dispose();
        }
        periodicTask.stop();
        break;
    }
  }

  public AppEvent getEvent() {
    return new OrientationEvent(currentOrientation());
  }
}
