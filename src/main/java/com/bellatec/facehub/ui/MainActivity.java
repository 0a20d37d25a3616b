/*
 * Builds the whole screen in code (an input, one button per job, a status line and a list) after
 * setting up FacehubApi. Each tap detaches every presenter, attaches the single Screen to the one
 * presenter the job needs, and starts it. Screen implements all six view interfaces and writes
 * into the shared adapter, the status line and a map of per-row marks. More replays the last paged
 * job with the next page.
 */
package com.bellatec.facehub.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatec.facehub.http.api.FacehubApi;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.modul.Package;
import com.bellatec.facehub.presenter.BasePresenter;
import com.bellatec.facehub.presenter.HotPresenter;
import com.bellatec.facehub.presenter.PackageListPresenter;
import com.bellatec.facehub.presenter.RandomPresenter;
import com.bellatec.facehub.presenter.SearchPackagePresenter;
import com.bellatec.facehub.presenter.SearchSinglePresenter;
import com.bellatec.facehub.presenter.SectionPresenter;
import com.bellatec.facehub.ui.mvpview.HotListView;
import com.bellatec.facehub.ui.mvpview.PackageListMvpView;
import com.bellatec.facehub.ui.mvpview.RandomMvpView;
import com.bellatec.facehub.ui.mvpview.SearchPackageMvpView;
import com.bellatec.facehub.ui.mvpview.SearchSingleMvpView;
import com.bellatec.facehub.ui.mvpview.SectionMvpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's start: an input line (keywords or a section), a button a job, "More" for the next
 * page of the last paged job, a status line and the rows that the job found.
 */
public class MainActivity extends Activity {

    /**
     * These are the button labels and also the job names that tap and run match on, so a label
     * changed here must change in the switch too.
     */
    private static final String[] JOBS = {"Hot", "Random", "Section", "Packages", "Search packages", "Search emoticons", "More"};
    /**
     * hideLoading clears the status only while it still holds this text, so an error or
     * end-of-list message set in the meantime stays.
     */
    private static final String LOADING = "Loading...";

    private EditText mInput;
    private TextView mStatus;
    private ArrayAdapter<Object> mAdapter;
    /**
     * Download marks by adapter position, cleared along with the rows whenever a job replaces them
     * rather than appends.
     */
    private final HashMap<Integer, String> mMarks = new HashMap<>();
    private final Screen mScreen = new Screen();

    private final HotPresenter mHot = new HotPresenter();
    private final RandomPresenter mRandom = new RandomPresenter();
    private final SectionPresenter mSectionPresenter = new SectionPresenter();
    private final SearchPackagePresenter mSearchPackage = new SearchPackagePresenter();
    private final SearchSinglePresenter mSearchSingle = new SearchSinglePresenter();
    /**
     * Made on the first Packages job and again whenever the section changes, so it stays null
     * until then.
     */
    private PackageListPresenter mPackages;
    private String mSection;

    /**
     * The last paged job with its input and its 1-based page; Random and Section never set them.
     */
    private String mLastJob;
    private String mQuery;
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything that calls FacehubApi.getApi(), such as the store, the HTTP
        // calls and the network checks.
        FacehubApi.init(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mInput = new EditText(this);
        mInput.setHint("Keywords or a section");
        root.addView(mInput);
        LinearLayout buttons = new LinearLayout(this);
        for (final String job : JOBS) {
            Button button = new Button(this);
            button.setText(job);
            button.setOnClickListener(v -> tap(job));
            buttons.addView(button);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(buttons);
        root.addView(scroll);
        mStatus = new TextView(this);
        root.addView(mStatus);
        ListView list = new ListView(this);
        // Resource 0 is never inflated because getView is overridden; each call builds a fresh row
        // and ignores convertView.
        mAdapter = new ArrayAdapter<Object>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object item = getItem(position);
                // Package rows draw their cover_detail emoticon; emoticon rows draw themselves.
                Emoticon emoticon = item instanceof Package ? ((Package) item).cover_detail : (Emoticon) item;
                String path = emoticon.getAutoPath();
                String mark = mMarks.get(position);
                LinearLayout row = new LinearLayout(getContext());
                ImageView image = new ImageView(getContext());
                image.setTag(path);
                if (path != null) {
                    image.setImageBitmap(BitmapFactory.decodeFile(path));
                }
                row.addView(image, 96, 96);
                TextView name = new TextView(getContext());
                // A mark turns "ok" into "ok (downloaded)" or "ok (failed)".
                name.setText((item instanceof Package ? ((Package) item).name : emoticon.name) + (mark == null ? "" : " (" + mark + ")"));
                row.addView(name);
                return row;
            }
        };
        list.setAdapter(mAdapter);
        root.addView(list);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Leaves every presenter with no view before the activity goes away.
        detachAll();
        super.onDestroy();
    }

    private void tap(String job) {
        if (!job.equals("More")) {
            // A fresh job always starts at page 1 with the current input.
            run(job, mInput.getText().toString(), 1);
        } else if (mLastJob != null) {
            // More does nothing before any paged job has run; otherwise it reruns that job with
            // its saved input. Example: Hot, then Random, then More asks Hot for page 2.
            run(mLastJob, mQuery, mPage + 1);
        }
    }

    /**
     * Runs a job on the presenter kept for it, attaching the screen to that presenter alone.
     */
    private void run(String job, String input, int page) {
        detachAll();
        // Random and Section aren't paged, so they leave untouched the job that More continues.
        if (!job.equals("Random") && !job.equals("Section")) {
            mLastJob = job;
            mQuery = input;
            mPage = page;
        }
        switch (job) {
            case "Hot":
                mHot.attachView(mScreen);
                // Only a first page also calls loadListFromData before loadList; More skips it.
                if (page == 1) {
                    mHot.loadListFromData();
                }
                mHot.loadList(page);
                break;
            case "Random":
                mRandom.attachView(mScreen);
                mRandom.loadData();
                break;
            case "Section":
                mSectionPresenter.attachView(mScreen);
                mSectionPresenter.loadList(input);
                break;
            case "Packages":
                // mSection starts null, so the first Packages job always makes a presenter.
                // Repeating the same section, as More does with its saved input, reuses that
                // presenter, so page 2 goes to the same object.
                if (!input.equals(mSection)) {
                    mSection = input;
                    mPackages = new PackageListPresenter(input);
                }
                mPackages.attachView(mScreen);
                mPackages.loadList(page);
                break;
            case "Search packages":
                mSearchPackage.attachView(mScreen);
                mSearchPackage.search(input, page);
                break;
            default:
                mSearchSingle.attachView(mScreen);
                // The screen counts pages from 1 but the emoticon search counts from 0, so page 1
                // asks for 0 and each More asks for the next.
                mSearchSingle.search(input, page - 1);
        }
    }

    private void detachAll() {
        // mPackages is null until the first Packages job, hence the null check.
        for (BasePresenter<?> presenter : new BasePresenter<?>[]{mHot, mRandom, mSectionPresenter, mPackages, mSearchPackage, mSearchSingle}) {
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }

    /**
     * The view of every presenter over the rows and the status line.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class Screen implements HotListView, PackageListMvpView, RandomMvpView, SearchPackageMvpView, SearchSingleMvpView, SectionMvpView {

        // A raw List lets one method serve both emoticon and package rows; without append, the old
        // rows and their marks are cleared first.
        private void show(List rows, boolean append, String status) {
            if (!append) {
                mAdapter.clear();
                mMarks.clear();
            }
            mAdapter.addAll(rows);
            mStatus.setText(status);
        }

        private void mark(int position, String mark) {
            // getView reads the mark back, so the redraw below is what shows it.
            mMarks.put(position, mark);
            mAdapter.notifyDataSetChanged();
        }

        public void refreshFromData(List rows) {
            show(rows, false, "Stored copy");
        }

        public void refresh(List rows) {
            show(rows, false, "");
        }

        public void loadMore(List rows) {
            show(rows, true, "");
        }

        public void random(List rows) {
            show(rows, false, "Nothing found, random picks");
        }

        public void notifyDataSetChanged() {
            mAdapter.notifyDataSetChanged();
        }

        public void downloadedSuccess(int position) {
            mark(position, "downloaded");
        }

        public void downloadedError(int position) {
            mark(position, "failed");
        }

        public void showLoading() {
            mStatus.setText(LOADING);
        }

        public void hideLoading() {
            // getText gives a CharSequence, hence contentEquals rather than equals.
            if (LOADING.contentEquals(mStatus.getText())) {
                mStatus.setText("");
            }
        }

        public void showEmpty(boolean noMore) {
            // noMore false means nothing was found at all, so the rows clear and "Nothing found"
            // shows. noMore true keeps the rows and says "No more pages" only when some are shown.
            if (!noMore) {
                show(new ArrayList<>(), false, "Nothing found");
            } else if (!mAdapter.isEmpty()) {
                mStatus.setText("No more pages");
            }
        }

        public void showNetError(boolean laterPage) {
            // Example: a later page failing over 40 shown rows keeps them and shows the longer
            // message; with no rows shown it is plain "Network error".
            mStatus.setText(laterPage && !mAdapter.isEmpty() ? "Network error; the rows shown are kept" : "Network error");
        }
    }
}
