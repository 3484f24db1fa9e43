/*
 * Fills one page of the main screen with a list chosen by the page number that newInstance stores.
 * Page 0 shows saved workouts as title and description, page 1 shows exercise titles, and any
 * other number shows the muscle names from R.array.muscles.
 */
package com.aldalix.biceps;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;
import android.widget.SimpleCursorAdapter;

/**
 * One page of the main screen as a list: 0 the saved workouts, 1 the exercises, 2 the muscles.
 */
public class PageFragment extends ListFragment {

    /**
     * The page number goes into the arguments Bundle, not a field, so it comes back when the
     * framework re-creates the fragment.
     */
    static PageFragment newInstance(int page) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each page builds its own helper. The adapters take the returned cursors with flags 0, so
        // they do not requery on their own.
        DataBaseHelper dbHelper = new DataBaseHelper(getActivity());
        switch (getArguments().getInt("page")) {
            case 0:
                setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2,
                        dbHelper.getWorkouts(), new String[]{"title", "description"},
                        new int[]{android.R.id.text1, android.R.id.text2}, 0));
                break;
            case 1:
                setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1,
                        dbHelper.getExercises(), new String[]{"title"}, new int[]{android.R.id.text1}, 0));
                break;
            // The default branch covers page 2 and any other number.
            default:
                setListAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.muscles,
                        android.R.layout.simple_list_item_1));
                break;
        }
    }
}
