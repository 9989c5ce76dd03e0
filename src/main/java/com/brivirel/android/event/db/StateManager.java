/*
 * Process-wide singleton that owns the Room event database and answers event-state queries against
 * it. init builds the database once on the io scheduler; onDatabaseReady then stores the DAO and
 * emits true on the initialized subject. Every database call, whether from registerEvent,
 * checkEvent or getAppEvent, is gated by awaitInitialized and runs on one shared single-thread
 * scheduler, so reads and writes run one at a time and none touches appEventDao before it is set.
 */
package com.brivirel.android.event.db;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.brivirel.android.support.Optional;
import com.brivirel.bigfoot.model.events.AppEvent;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import timber.log.Timber;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Storage for matching event state for the current user.
 */
public class StateManager {
    /**
     * One thread for all DAO work keeps inserts and queries in submission order.
     */
    private static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    private AppEventDao appEventDao;
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Starts false; the first true, emitted once the DAO is set, releases every awaitInitialized
     * chain.
     */
    private final BehaviorSubject initialized = BehaviorSubject.createDefault(false);
    private final Subject eventSubject = PublishSubject.create();

    public static StateManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Subscribes for the singleton's lifetime: once initialization has completed, each event
     * pushed to eventSubject is inserted on the single scheduler.
     */
    private StateManager() {
        awaitInitialized(eventSubject)
                .observeOn(scheduler)
                .doOnNext(event -> insertEvent((AppEvent) event))
                .subscribe();
    }

    /**
     * fromCallable emits exactly one Boolean, so first(false) takes hasMatchingEvents' answer and
     * uses its default only if the source completes empty.
     */
    public Single checkEvent(StateManagerRequest request) {
        return awaitInitialized(Observable.fromCallable(() -> hasMatchingEvents(request))
                .subscribeOn(scheduler))
                .first(false);
    }

    public Single getAppEvent(String id) {
        return awaitInitialized(Observable.fromCallable(() -> findAppEvent(id))
                .subscribeOn(scheduler))
                .first(Optional.empty());
    }

    @SuppressLint("CheckResult")
    public void init(@NonNull Context context) {
        if (initStarted.getAndSet(true)) {
            // don't init twice
            return;
        }
        Single.fromCallable(() -> buildDatabase(context))
                .subscribeOn(Schedulers.io())
                .subscribe(this::onDatabaseReady, this::onInitError);
    }

    public boolean isInitialized() {
        // Reads the subject's current value, which stays false until the database is ready.
        return (Boolean) initialized.getValue();
    }

    public Observable<Boolean> observeIsInitialized() {
        return initialized;
    }

    public void registerEvent(AppEvent e) {
        if (e == null) return;
        eventSubject.onNext(e);
    }

    /**
     * Runs in a subscriber thread.
     * Returns true if db contains al least one event that matches given query.
     */
    private Boolean hasMatchingEvents(StateManagerRequest request) {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(request.getQuery());
        final long count = appEventDao.countByQuery(query);
        return count > 0L;
    }

    private Optional findAppEvent(String id) {
        AppEventInfo appEvent = appEventDao.getInfoAndData(id);
        return Optional.ofNullable(appEvent);
    }

    private static AnalyticsDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, AnalyticsDatabase.class, "analytics_sdk.db")
                .build();
    }

    private void onDatabaseReady(AnalyticsDatabase database) {
        appEventDao = database.appEventDao();
        initialized.onNext(true);
    }

    private void onInitError(Throwable throwable) {
        Timber.d(throwable, "StateManager init fail");
        initialized.onNext(false);
    }

    private void insertEvent(AppEvent e) {
        appEventDao.storeEvent(e);
    }

    /**
     * Waits for the first true on initialized, then switches to source; take(1) stops later
     * emissions of the subject from subscribing to source again.
     */
    private Observable awaitInitialized(Observable source) {
        return initialized
                .filter(isInitialized -> (Boolean) isInitialized)
                .take(1)
                .flatMap(isInitialized -> source);
    }

    /**
     * Holder idiom: the instance, and with it the constructor's subscription, is created on the
     * first getInstance call under class-initialization locking.
     */
    private abstract static class SingletonHolder {

        private static final StateManager instance = new StateManager();

        static StateManager get() {
            return instance;
        }
    }
}
