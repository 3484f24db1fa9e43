/*
 * Shows a new GeneratorWorkout in R.id.workout each time either spinner reports a selection. The
 * fragment reads the muscle and the target from its arguments as 1-based numbers. Replacing the
 * fragment discards the workout shown before it.
 */
package com.aldalix.biceps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Lets the user pick the muscle (1 biceps, 2 triceps) and the training target (1, 2, 3) and shows
 * a GeneratorWorkout for them; each new choice shows a new workout.
 */
public class GeneratorActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner muscleSpinner;
    Spinner targetSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator);
        muscleSpinner = findViewById(R.id.muscle);
        targetSpinner = findViewById(R.id.target);
        // A Spinner also reports its first selection once it is laid out, so a workout appears
        // without the user choosing anything.
        muscleSpinner.setOnItemSelectedListener(this);
        targetSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners are read, not the position argument, so the new workout follows the
        // current muscle and target whichever spinner changed. For example, positions 0 and 2 give
        // muscle 1 and target 3.
        GeneratorWorkout workout = new GeneratorWorkout();
        Bundle args = new Bundle();
        args.putInt("muscle", muscleSpinner.getSelectedItemPosition() + 1);
        args.putInt("target", targetSpinner.getSelectedItemPosition() + 1);
        workout.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.workout, workout).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
