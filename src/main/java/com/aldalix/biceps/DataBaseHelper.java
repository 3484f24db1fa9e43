/*
 * Keeps the app's SQLite store in three tables: exercise, seeded from EXERCISES when the database
 * is first created; workout; and training, whose rows tie a workout id to an exercise id with its
 * sets and repeats. getExercise returns one list of exercises as three parallel lists. newWorkout
 * returns the row id that newTraining needs for its rows, so a save calls them in that order.
 * getWorkouts and getExercises return open cursors with an _id column for list adapters, and the
 * caller keeps each cursor.
 */
package com.aldalix.biceps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The app's database: the exercises (seeded on first open), the saved workouts and the exercises
 * of each saved workout.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "biceps.db";
    private static final int DATABASE_VERSION = 1;

    // Seed exercises: muscle (1 biceps, 2 triceps), list number, image name, title.
    private static final Object[][] EXERCISES = {
            {1, 1, "ex_barbell_curl", "Подъём штанги на бицепс стоя"},
            {1, 1, "ex_dumbbell_curl", "Подъём гантелей с супинацией"},
            {1, 1, "ex_hammer_curl", "Молотковые сгибания с гантелями"},
            {1, 2, "ex_preacher_curl", "Сгибания рук на скамье Скотта"},
            {1, 2, "ex_concentration_curl", "Концентрированные сгибания"},
            {1, 2, "ex_cable_curl", "Сгибания рук на нижнем блоке"},
            {2, 1, "ex_close_grip_press", "Жим лёжа узким хватом"},
            {2, 1, "ex_french_press", "Французский жим лёжа"},
            {2, 1, "ex_pushdown", "Разгибания рук на верхнем блоке"},
            {2, 2, "ex_dips", "Отжимания на брусьях"},
            {2, 2, "ex_bench_dips", "Обратные отжимания от скамьи"},
            {2, 2, "ex_kickback", "Разгибание руки с гантелью в наклоне"},
    };

    public DataBaseHelper(Context context) {
        // Nothing is opened here; the file is created, and onCreate run, on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a fresh table AUTOINCREMENT numbers the seeded rows 1 to 12 in EXERCISES order, and
        // getExercise and getExercises sort by id, so the array's order is the order the lists
        // show.
        db.execSQL("CREATE TABLE exercise (id INTEGER PRIMARY KEY AUTOINCREMENT, muscle INTEGER, "
                + "list INTEGER, image TEXT, title TEXT)");
        db.execSQL("CREATE TABLE workout (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT)");
        // There is no foreign key, so nothing checks workout_id or exercise_id. Sets and repeats
        // are TEXT because the values are schemes such as "4-6" or "8,6,4,2", not single numbers.
        db.execSQL("CREATE TABLE training (id INTEGER PRIMARY KEY AUTOINCREMENT, workout_id INTEGER, "
                + "exercise_id INTEGER, sets TEXT, repeats TEXT)");
        for (Object[] exercise : EXERCISES) {
            // Each seed row is bound as the four arguments in column order, so the first row
            // inserts muscle 1, list 1, its image name and its title.
            db.execSQL("INSERT INTO exercise (muscle, list, image, title) VALUES (?, ?, ?, ?)", exercise);
        }
    }

    /**
     * With DATABASE_VERSION at 1 this is not reached; a higher version would leave the existing
     * tables and rows exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Exercises of one list for one muscle, in order: ids, image names and titles at indexes 0, 1
     * and 2.
     */
    public ArrayList<ArrayList> getExercise(int list, int muscle) {
        // Index i in ids, images and titles always describes the same row, because all three are
        // filled in one pass over the cursor.
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<String> images = new ArrayList<String>();
        ArrayList<String> titles = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, image, title FROM exercise WHERE list = ? AND muscle = ? ORDER BY id",
                new String[]{String.valueOf(list), String.valueOf(muscle)});
        // When nothing matches, the loop never runs and the result is still three lists, each
        // empty.
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
            images.add(cursor.getString(1));
            titles.add(cursor.getString(2));
        }
        cursor.close();
        ArrayList<ArrayList> exercises = new ArrayList<ArrayList>();
        exercises.add(ids);
        exercises.add(images);
        exercises.add(titles);
        return exercises;
    }

    /** Stores a workout and returns its id. */
    public long newWorkout(String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be stored.
        return getWritableDatabase().insert("workout", null, values);
    }

    /** Stores the workout's exercises, one row per entry [exercise id, sets, repeats], in key order. */
    public void newTraining(long workoutId, SparseArray<ArrayList> workout) {
        SQLiteDatabase db = getWritableDatabase();
        // SparseArray.valueAt walks the entries in ascending key order, so rows are written in
        // that order; the keys themselves are not stored.
        for (int i = 0; i < workout.size(); i++) {
            ArrayList rec = workout.valueAt(i);
            // Each value must hold at least three elements: exercise id, sets and repeats, in that
            // order.
            db.execSQL("INSERT INTO training (workout_id, exercise_id, sets, repeats) VALUES (?, ?, ?, ?)",
                    new Object[]{workoutId, rec.get(0), rec.get(1), rec.get(2)});
        }
    }

    /** The saved workouts (_id, title, description), oldest first. */
    public Cursor getWorkouts() {
        // The id column is renamed _id because CursorAdapter needs a column of that name.
        return getReadableDatabase().rawQuery("SELECT id AS _id, title, description FROM workout ORDER BY id", null);
    }

    /** Every exercise (_id, title), by muscle. */
    public Cursor getExercises() {
        // Sorting by muscle first puts the six biceps rows (muscle 1) before the six triceps rows,
        // which gives the 12 rows on the exercises page.
        return getReadableDatabase().rawQuery("SELECT id AS _id, title FROM exercise ORDER BY muscle, id", null);
    }
}
