/*
 * Main tab host that registers six toggle buttons as tabs and maps each button id to the activity
 * it shows. It keeps the back button in step with the tab stack depth. Back on the root entry asks
 * whether to quit, while deeper entries are popped by TabActivity. A banner ad sits beside the
 * tabs. An update button appears only when VersionChecker reports the app is not up to date. The
 * menu key flips the tab button strip between its ends and schedules scrollRunnable.
 */
package com.melrerel.backgrounds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.melrerel.backgrounds.data.Logger;
import com.melrerel.backgrounds.data.VersionChecker;
import com.melrerel.commons.ButtonsScrollView;
import com.melrerel.commons.TabActivity;

public class E04_MainActivity extends TabActivity {
    /**
     * One shared instance, so that onPrepareOptionsMenu can cancel a pending post with
     * removeCallbacks before it posts again.
     */
    final Runnable scrollRunnable = new ScrollRunnable(this);
    ButtonsScrollView scrollView;

    @Override
    protected final ViewGroup getContainer() {
        return (ViewGroup) findViewById(R.id.contents);
    }

    @Override
    protected final Class getActivityClass(int id) {
        Class activityClass;

        switch (id) {
            case R.id.toggle_recent:
                activityClass = T01_RecentActivity.class;
                break;
            case R.id.toggle_ranking:
                activityClass = T02_RankingActivity.class;
                break;
            case R.id.toggle_categories:
                activityClass = T03_CategoriesActivity.class;
                break;
            case R.id.toggle_favorites:
                activityClass = T04_FavoritesActivity.class;
                break;
            case R.id.toggle_history:
                activityClass = T05_HistoryActivity.class;
                break;
            case R.id.toggle_settings:
                activityClass = T06_SettingsActivity.class;
                break;
            // Any id other than the six toggles maps to null.
            default:
                activityClass = null;
                break;
        }

        return activityClass;
    }

    @Override
    protected final void showView(View view) {
        super.showView(view);

        // The back button is visible only with two or more stack entries. With one entry it is
        // INVISIBLE, so it still keeps its layout space.
        findViewById(R.id.back).setVisibility(getStack().size() >= 2 ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setProgressVisible(boolean visible) {
        ((ProgressBar) findViewById(R.id.progress)).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Hides any load indicator before back is handled.
        setProgressVisible(false);

        // With one entry or none there is nothing to pop, so the user is asked whether to quit
        // instead.
        if (getStack().size() <= 1) {
            final DialogInterface.OnClickListener finishListener = new FinishClickListener(this);

            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(R.string.quit_title)
                        .setMessage(R.string.quit_message);

                builder.setPositiveButton(android.R.string.yes, finishListener)
                        .setNegativeButton(android.R.string.no, null);

                builder.show();
            } catch (Exception e) {
                // If building or showing the dialog throws, the activity finishes directly, so
                // back still has an effect.
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        scrollView = (ButtonsScrollView) findViewById(R.id.scroll_view);
        scrollView.setOnTouchListener(new AutoScrollTouchListener(this));

        // The banner is added to fill the ads container, and loadAd starts its request.
        final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        ((ViewGroup) findViewById(R.id.ads)).addView(adView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        adView.loadAd(new AdRequest());

        int[] toggleIds = new int[]{
                R.id.toggle_recent,
                R.id.toggle_ranking,
                R.id.toggle_categories,
                R.id.toggle_favorites,
                R.id.toggle_history,
                R.id.toggle_settings
        };

        for (int id : toggleIds) {
            addTabButton(id);
        }

        // Runs after the loop, so the recent toggle is already a registered tab button when
        // clicked; this selects the first tab on start.
        findViewById(R.id.toggle_recent).performClick();

        if (!VersionChecker.isUpToDate(this)) {
            Button button = (Button)findViewById(R.id.update);

            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new UpdateDialogClickListener(this));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        scrollView.removeCallbacks(scrollRunnable);

        // From the left edge the strip jumps to the far right, and from anywhere else it jumps
        // back to the far left. Either way scrollRunnable is posted 5000 ms later.
        if (scrollView.getScrollX() == 0) {
            scrollView.fullScroll(View.FOCUS_RIGHT);
        } else {
            scrollView.fullScroll(View.FOCUS_LEFT);
        }

        scrollView.postDelayed(scrollRunnable, 5000L);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        try {
            // currentTab comes from TabActivity. Clicking its button shows the restored tab. Any
            // exception here is logged, not rethrown.
            findViewById(currentTab).performClick();

            scrollView.post(scrollRunnable);
        } catch (Exception e) {
            Logger.error(e, "FATAL ERROR");
        }
    }
}
