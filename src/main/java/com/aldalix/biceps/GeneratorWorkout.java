/*
 * Builds a randomly chosen workout for one muscle group and goal, shows it as a table of exercises
 * with sets and repetitions plus a method description, and can store it in the database.
 * onCreateView keeps the inflated root in mView, which generator and addRow search for the table
 * and the text view. onViewCreated then picks a starting variant, reads muscle and target from the
 * arguments and calls generator. generator fills the shared fields training, set, repeat,
 * description and dbHelper, which the save handler later writes out, so saving depends on
 * generator having run first. The more button advances the variant and rebuilds the table.
 */
package com.aldalix.biceps;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GeneratorWorkout extends Fragment{
    protected View mView;
    int muscle = 1;
    int target = 1;
    int numWorkout = 5;
    /**
     * Variant number in 1..numWorkout; it selects the branch of generator's second switch.
     */
    int currentWorkout = 1;
    String set = "4";
    /**
     * generator's first switch leaves repeat unchanged when target is not 1, 2 or 3, so this value
     * or the previous call's value stays in that case.
     */
    String repeat = "8-10";
    String description;
    DataBaseHelper dbHelper;
    /**
     * Parallel lists from getExercise: index 0 holds exercise ids, 1 image names, 2 titles, and
     * the same position in each list describes one exercise.
     */
    ArrayList<ArrayList> training;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_generator_workout, container, false);
        // The root is kept because generator and addRow look up the table and text through it, so
        // it must be set before they run.
        return mView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        // Math.random() is in [0,1), so multiplying by 5 and truncating gives 0..4, and adding 1
        // gives a starting variant of 1..5.
        currentWorkout = (int) (Math.random() * numWorkout) + 1;

        // Without arguments, the field defaults of 1 stay for muscle and target.
        if (getArguments() != null) {
            muscle = getArguments().getInt("muscle", 1);
            target = getArguments().getInt("target", 1);
        }
        generator(muscle, target);

        Button saveButton = view.findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String title="";
                // Any muscle other than 1 or 2 leaves the title empty.
                if (muscle==1) title = "Тренировка бицепса";
                else if (muscle==2) title = "Тренировка трицепса";
                // The id returned for the new workout links the exercise records written by
                // newTraining below.
                long lastId = dbHelper.newWorkout(title, description);

                // перебор упражнений для сохранения
                SparseArray<ArrayList> workout = new SparseArray<ArrayList>();
                ArrayList <Integer> exercise_id = training.get(0);
                int n = exercise_id.size();
                // Every exercise gets the same set and repeat strings, the ones generator chose
                // for the shown variant, keyed by its position in the list.
                for (int i=0; i<n; i++){
                    ArrayList rec = new ArrayList();
                    rec.add(exercise_id.get(i));
                    rec.add(set);
                    rec.add(repeat);
                    workout.put(i,rec);
                }

                dbHelper.newTraining(lastId, workout);

                // Пишем всплывающую подсказку
                Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                        R.string.workout_save, Toast.LENGTH_SHORT);
                toast.show();
                // Комманда открыть начальный интерфейс
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });

        Button moreButton = view.findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                currentWorkout++;
                // Wraps around: from 5 the increment gives 6, which resets to 1, so repeated
                // presses cycle through 1..5.
                if (currentWorkout > numWorkout) currentWorkout=1;
                generator(muscle, target);
            }
        });
    }

    private void generator(int muscle, int target){
        // A new helper is created on every call and stays in dbHelper for the save handler to use.
        dbHelper = new DataBaseHelper(getActivity());

        // Base repetition range by goal; the pyramid variants below replace it, while variant 4,
        // variant 5 and the default keep it.
        switch (target){
            case 1: repeat="4-6"; break;
            case 2: repeat="8-10"; break;
            case 3: repeat="12-15"; break;
        }

        // Variant 1, and any value outside 2..5, falls through to the default branch.
        switch (currentWorkout){
            case 2:
                training = dbHelper.getExercise(1, muscle);
                set = "4";
                description = "Тренировка проходит по методу «пирамида». В первом подходе берётся лёгкий вес и " +
                        "делается большое число повторений. С каждым подходом рабочий вес повышается, а " +
                        "количество повторений понижается.";
                switch (target){
                    case 1: repeat="8,6,4,2"; break;
                    // For target 2 this gives 12, 10, 8, 6 across the four sets, replacing the
                    // 8-10 range chosen above.
                    case 2: repeat="12,10,8,6"; break;
                    case 3: repeat="15,12,10,10"; break;
                }
                break;
            case 3:
                training = dbHelper.getExercise(1, muscle);
                set = "4";
                description = "Тренировка проходит по методу «обратной пирамиды». " +
                        "Предварительно выполните несколько разминочных подходов для разогрева мышц и " +
                        "подготовки их к работе. В первом подходе берётся тяжёлый вес и делается " +
                        "малое количество повторений. В последующих подходах вес снижается и увеличивается количество повторений.";
                switch (target){
                    case 1: repeat="2,4,6,8"; break;
                    case 2: repeat="6,8,10,12"; break;
                    case 3: repeat="10,12,14,16"; break;
                }
                break;
            case 4:
                training = dbHelper.getExercise(1, muscle);
                set = "3";
                description = "В каждом упражнении используйте дроп-сеты — в каждом подходе выполняете заданное число повторений, " +
                        "затем сбрасываете вес и без паузы делаете ещё повторения, после этого снова сбрасываете вес и добиваете " +
                        "упражнение. Таким образом, вы повторяете упражнение, уменьшая нагрузку каждый раз, когда доходите до " +
                        "предела физических возможностей.";
                break;
            case 5:
                // Only this variant asks getExercise for selection 2; every other branch passes 1.
                training = dbHelper.getExercise(2, muscle);
                set = "5";
                description = "Тренировка делается по классической методике — на снаряде выставляется рабочий вес и " +
                        "выполняется заданное число повторений. Между повторами отдыхай около минуты, между " +
                        "упражнениями 1-3 минуты.";
                break;
            default:
                training = dbHelper.getExercise(1, muscle);
                set = "4";
                description = "Тренировка делается по классической методике — на снаряде выставляется рабочий вес и " +
                "выполняется заданное число повторений. Между повторами отдыхай около минуты, между " +
                "упражнениями 1-3 минуты.";
                break;
        }

        ArrayList<Integer> exercise_id = training.get(0);
        ArrayList<String> exercise_image = training.get(1);
        ArrayList<String> exercise_title = training.get(2);

        // перебор упражнений для вывода
        TableLayout tableLayout = mView.findViewById(R.id.training_table);

        // Removes rows from the end until only the first child remains, so a rebuild after the
        // more button replaces the old rows instead of appending to them.
        while (tableLayout.getChildCount()>1) {
            tableLayout.removeView(tableLayout.getChildAt(tableLayout.getChildCount()-1));
        }

        int n = exercise_id.size();
        for (int i=0; i<n; i++){
            addRow(exercise_image.get(i), exercise_title.get(i), set, repeat);
        }
        TextView workoutText = mView.findViewById(R.id.workout_text);
        workoutText.setText(description);
    }

    /**
     * Inflates one row layout, fills its image, title, sets and repetitions, and appends it to the
     * training table looked up again under mView.
     */
    public void addRow(String img, String title, String set, String repeat) {
        TableLayout tableLayout = mView.findViewById( R.id.training_table);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // build the row and add it to the table
        TableRow tr = (TableRow) inflater.inflate(R.layout.row_training,null);

        ImageView image_row = tr.findViewById(R.id.exercise_image);
        // Resolves the drawable from its resource name string; getIdentifier returns 0 when no
        // drawable of that name exists.
        int resId = getResources().getIdentifier(img, "drawable", getActivity().getPackageName() );
        image_row.setImageResource(resId);

        TextView exercise_row = tr.findViewById( R.id.exercise_title);
        exercise_row.setText(title);

        TextView set_row = tr.findViewById( R.id.exercise_set);
        set_row.setText(set);

        TextView repeat_row = tr.findViewById( R.id.exercise_repeat);
        repeat_row.setText(repeat);

        tableLayout.addView(tr);
    }
}
