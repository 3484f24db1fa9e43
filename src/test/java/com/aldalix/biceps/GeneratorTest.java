/*
 * Drives the generator through its real screens. Each test opens it from MainActivity's menu,
 * forces a variant by setting currentWorkout and clicking "more", then reads the workout table
 * back as text. The tests check the generated sets and repeats, how the variants step and wrap,
 * and that saving writes the database and lists the workout on the main screen. The helpers are
 * static and share no state.
 */
package com.aldalix.biceps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GeneratorTest {

    /** The generator as the main screen's menu opens it. */
    static GeneratorActivity openGenerator() {
        // Robolectric records the started intent but does not launch it, so the generator is built
        // from that intent by hand.
        MainActivity main = MainActivityTest.start();
        MainActivityTest.toolbarMenu(main).performIdentifierAction(R.id.action_generator, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        GeneratorActivity activity = Robolectric.buildActivity(GeneratorActivity.class, intent).setup().get();
        // Idling lets the spinners' first selection run, so a GeneratorWorkout is already shown
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static GeneratorWorkout shown(GeneratorActivity activity) {
        return (GeneratorWorkout) activity.getFragmentManager().findFragmentById(R.id.workout);
    }

    /** Moves the shown workout to the given variant through its "more" button. */
    static GeneratorWorkout variant(GeneratorActivity activity, int variant) {
        GeneratorWorkout workout = shown(activity);
        // This is one below the wanted variant because a click on "more" moves currentWorkout
        // forward by one; moreStepsThroughTheVariantsAndWraps shows that after 5 the next click
        // gives 1.
        workout.currentWorkout = variant - 1;
        workout.mView.findViewById(R.id.more).performClick();
        return workout;
    }

    /** Each exercise row of the table as "title|sets|repeats". */
    static String rows(GeneratorWorkout workout) {
        TableLayout table = workout.mView.findViewById(R.id.training_table);
        StringBuilder rows = new StringBuilder();
        // Starts at 1 because child 0 is the header row, which generatesTheChosenMuscleAndTarget
        // checks separately.
        for (int i = 1; i < table.getChildCount(); i++) {
            rows.append(text(table.getChildAt(i).findViewById(R.id.exercise_title))).append('|')
                    .append(text(table.getChildAt(i).findViewById(R.id.exercise_set))).append('|')
                    .append(text(table.getChildAt(i).findViewById(R.id.exercise_repeat))).append('\n');
        }
        return rows.toString();
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    static void choose(GeneratorActivity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling runs the selection listener, which puts a new workout in place of the old one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void generatesTheChosenMuscleAndTarget() {
        GeneratorActivity activity = openGenerator();
        // Both spinners start at position 0, which means muscle 1 (biceps) and target 1; variant 1
        // gives list 1 of the biceps exercises at 4 sets of 4-6.
        GeneratorWorkout workout = variant(activity, 1);
        assertEquals("Подъём штанги на бицепс стоя|4|4-6\n"
                + "Подъём гантелей с супинацией|4|4-6\n"
                + "Молотковые сгибания с гантелями|4|4-6\n", rows(workout));
        TableLayout table = workout.mView.findViewById(R.id.training_table);
        assertEquals("Упражнение", text(((android.view.ViewGroup) table.getChildAt(0)).getChildAt(0)));
        assertTrue(((ImageView) table.getChildAt(1).findViewById(R.id.exercise_image)).getDrawable() != null);
        assertTrue(text(workout.mView.findViewById(R.id.workout_text)).startsWith("Тренировка делается по классической"));

        // Muscle position 1 is triceps and target position 2 is target 3, which gives list 1 of
        // the triceps exercises at 12-15 repeats.
        choose(activity, R.id.muscle, 1);
        choose(activity, R.id.target, 2);
        assertEquals("Жим лёжа узким хватом|4|12-15\n"
                + "Французский жим лёжа|4|12-15\n"
                + "Разгибания рук на верхнем блоке|4|12-15\n", rows(variant(activity, 1)));
    }

    @Test
    public void moreStepsThroughTheVariantsAndWraps() {
        GeneratorActivity activity = openGenerator();
        // Target position 1 is target 2. Variants 2 to 4 change only the sets and repeats of the
        // first biceps list, while variant 5 moves to list 2 with 5 sets.
        choose(activity, R.id.target, 1);
        assertTrue(rows(variant(activity, 2)).startsWith("Подъём штанги на бицепс стоя|4|12,10,8,6\n"));
        assertTrue(rows(variant(activity, 3)).startsWith("Подъём штанги на бицепс стоя|4|6,8,10,12\n"));
        assertTrue(rows(variant(activity, 4)).startsWith("Подъём штанги на бицепс стоя|3|8-10\n"));

        GeneratorWorkout workout = variant(activity, 5);
        assertEquals("Сгибания рук на скамье Скотта|5|8-10\n"
                + "Концентрированные сгибания|5|8-10\n"
                + "Сгибания рук на нижнем блоке|5|8-10\n", rows(workout));
        // One more click after variant 5 wraps back to 1.
        workout.mView.findViewById(R.id.more).performClick();
        assertEquals(1, workout.currentWorkout);
        assertTrue(rows(workout).startsWith("Подъём штанги на бицепс стоя|4|8-10\n"));
    }

    @Test
    public void saveStoresTheWorkoutAndTheMainScreenListsIt() {
        GeneratorActivity activity = openGenerator();
        // Triceps at the default target 1 and variant 2 gives 4 sets with repeats "8,6,4,2", which
        // the rows below expect.
        choose(activity, R.id.muscle, 1);
        GeneratorWorkout workout = variant(activity, 2);
        workout.mView.findViewById(R.id.save).performClick();

        // Saving shows a toast and starts MainActivity, which is then built from that same intent.
        assertEquals("Тренировка сохранена", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        DataBaseHelper db = new DataBaseHelper(activity);
        // These are the ids of triceps list 1 in order; comparing them with the training rows
        // sorted by t.id checks that the table's order was saved.
        ArrayList<Integer> ids = db.getExercise(1, 2).get(0);
        Cursor rows = db.getReadableDatabase().rawQuery(
                "SELECT w.title, t.exercise_id, t.sets, t.repeats FROM workout w JOIN training t ON t.workout_id = w.id ORDER BY t.id", null);
        assertEquals(3, rows.getCount());
        for (int i = 0; rows.moveToNext(); i++) {
            assertEquals("Тренировка трицепса", rows.getString(0));
            assertEquals((int) ids.get(i), rows.getInt(1));
            assertEquals("4", rows.getString(2));
            assertEquals("8,6,4,2", rows.getString(3));
        }
        rows.close();

        // Robolectric gives each test a fresh database, so the saved workout is the only row on
        // page 0; pageRows reads text1 only, so the description is not part of the text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Тренировка трицепса\n", MainActivityTest.pageRows(main, 0));
    }
}
