/*
 * Screen that switches between a history list and a favorites list. One historyMode flag drives
 * which list is visible, which toggle button is checked and which clear item the options menu
 * shows. Loading and deleting run in tasks built from the shared HistoryViews, and setHistory and
 * setFavorites pass the results to the adapters. onCreate must build the views, quick-action
 * handler and adapters before the first loads start. Stopping the screen stops the Session and
 * starts a StoreTranslationTask.
 */
package com.privelio.itranslate.gui.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.classes.session.Session;
import com.privelio.itranslate.classes.util.Log;
import com.privelio.itranslate.classes.entity.Favorite;
import com.privelio.itranslate.classes.entity.History;
import com.privelio.itranslate.gui.history.adapter.FavoritesAdapter;
import com.privelio.itranslate.gui.history.adapter.HistoryAdapter;
import com.privelio.itranslate.gui.history.action.QuickActionHandler;
import com.privelio.itranslate.gui.history.task.DeleteFavoritesTask;
import com.privelio.itranslate.gui.history.task.DeleteHistoryTask;
import com.privelio.itranslate.gui.history.task.LoadFavoritesTask;
import com.privelio.itranslate.gui.history.task.LoadHistoryTask;
import com.privelio.itranslate.gui.history.views.HistoryViews;
import com.privelio.itranslate.gui.translate.support.ActionListener;
import com.privelio.itranslate.gui.translate.support.DataListener;
import com.privelio.itranslate.gui.translate.support.StoreTranslationTask;

import java.util.List;

public class HistoryActivity extends Activity {

	private static final String TAG = HistoryActivity.class.getName();

	/**
	 * Built in the constructor with this activity, before onCreate runs, so they must not touch
	 * views at construction time.
	 */
	public DataListener dataListener;
	public ActionListener actionListener;

	private QuickActionHandler quickActionHandler;

	private HistoryViews views;

	private HistoryAdapter historyAdapter;
	private FavoritesAdapter favoritesAdapter;

	/**
	 * true shows history, false shows favorites. It is saved under "mode" across recreation.
	 */
	private boolean historyMode;

	public HistoryActivity() {

		this.dataListener = new DataListenerImpl(this);
		this.actionListener = new ActionListenerImpl(this);

	}

	/**
	 * Checks only one toggle button. Each branch shows exactly one list and hides the other with
	 * GONE.
	 */
	private void updateModeView() {
		if (this.historyMode) {
			this.views.historyList.setVisibility(View.VISIBLE);
			this.views.favoritesList.setVisibility(View.GONE);

			this.views.historyButton.setChecked(true);

		} else {
			this.views.historyList.setVisibility(View.GONE);
			this.views.favoritesList.setVisibility(View.VISIBLE);

			this.views.favoritesButton.setChecked(true);
		}
	}

	/**
	 * The task receives only the views, not the adapter, so the adapter must already be set on the
	 * list before this runs.
	 */
	public final void loadFavorites() {
		new LoadFavoritesTask(this.views).execute();
	}

	public final void setFavorites(List favorites) {
		this.favoritesAdapter.setItems(favorites);
	}

	public final void loadHistory() {
		new LoadHistoryTask(this.views).execute();
	}

	public final void setHistory(List history) {
		this.historyAdapter.setItems(history);
	}

	public final void dismissQuickAction() {
		this.quickActionHandler.dismiss();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_history);

		this.views = new HistoryViews(this);

		// Priority order: the saved "mode" flag wins, then the "extra_history_mode" intent extra,
		// then the default of true.
		this.historyMode = true;

		if (savedInstanceState != null) {
			this.historyMode = savedInstanceState.getBoolean("mode");
		} else if (this.getIntent().getExtras() != null) {
			this.historyMode = this.getIntent().getExtras().getBoolean(
					"extra_history_mode", true);
		}

		// Needs views from the line above. It runs before the adapters are attached, which only
		// changes visibility.
		this.updateModeView();

		// Created before any quick action can be shown, because showFavoriteQuickAction and
		// showHistoryQuickAction use it without a null check.
		this.quickActionHandler = new QuickActionHandler(this.views);

		this.historyAdapter = new HistoryAdapter(this.views);
		this.views.historyList.setAdapter(this.historyAdapter);

		this.favoritesAdapter = new FavoritesAdapter(this.views);
		this.views.favoritesList.setAdapter(this.favoritesAdapter);

		// Both lists load at start, whichever mode is shown, so switching modes has data even
		// before the reload in the click handlers.
		this.loadFavorites();
		this.loadHistory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Items are ordered by their order value, so index 0 is clear history (id 2) and index 1
		// is clear favorites (id 1). onPrepareOptionsMenu relies on these indices.
		menu.add(Menu.NONE, 2, 1, R.string.menu_clear_history);
		menu.add(Menu.NONE, 1, 2, R.string.menu_clear_favorites);

		return super.onCreateOptionsMenu(menu);
	}

	public void onFavoritesClicked(View view) {
		Log.debug(TAG, "onFavoritesClicked");

		// Mode changes before updateModeView, so the correct list and button are used. The list is
		// reloaded on every switch.
		this.historyMode = false;

		this.updateModeView();
		this.loadFavorites();

	}

	public void onHistoryClicked(View view) {
		Log.debug(TAG, "onHistoryClicked");

		this.historyMode = true;

		this.updateModeView();
		this.loadHistory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;
		HistoryViews historyViews = this.views;

		// Ids match onCreateOptionsMenu: 1 deletes favorites and 2 deletes history. Any other id
		// is reported as not handled.
		switch (item.getItemId()) {
		case 1:
			new DeleteFavoritesTask(historyViews).execute();
			break;
		case 2:
			new DeleteHistoryTask(historyViews).execute();
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// In history mode only clear history (index 0) is shown. In favorites mode only clear
		// favorites (index 1) is shown.
		if (this.historyMode) {
			menu.getItem(0).setVisible(true);
			menu.getItem(1).setVisible(false);
		} else {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(true);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("mode", this.historyMode);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The Session is stopped first, and only then is the store task started with this
		// activity.
		Session.getInstance().stop();

		new StoreTranslationTask(this).execute();
	}

	public void showFavoriteQuickAction(View view) {

		// The row view's tag must hold a Favorite, or the cast throws a ClassCastException.
		Favorite favorite = (Favorite) view.getTag();
		this.quickActionHandler.show(view, favorite);

	}

	public void showHistoryQuickAction(View view) {

		// Same rule as for favorites: the tag must be a History.
		History history = (History) view.getTag();
		this.quickActionHandler.show(view, history);

	}

}
