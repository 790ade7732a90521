/*
 * Form for suggesting a missing college by name and city; a text watcher on each field and a click
 * listener on the submit button get this activity and reach the inputs through its public fields.
 */
package com.fenroza.app.features.college;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroza.app.R;

import app.base.HomeActivity;
import app.college.listeners.SuggestNameWatcher;
import app.college.listeners.SuggestCollegeWatcher;
import app.college.listeners.SuggestSubmitClickListener;

public class SuggestCollegeActivity extends HomeActivity {
    public EditText nameInput, cityInput;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_college);

        final TextView collegeHeaderView = (TextView) findViewById(R.id.headerTextView);
        collegeHeaderView.setText(getString(R.string.title_activity_suggest_college));

        nameInput = (EditText) findViewById(R.id.activity_suggest_college_name_edittext);

        cityInput = (EditText) findViewById(R.id.activity_suggest_college_city_edittext);

        submitButton = (Button) findViewById(R.id.activity_suggest_send_button);
        // A null transformation method shows the button label as written instead of in the theme's
        // caps.
        submitButton.setTransformationMethod(null);

        nameInput.addTextChangedListener(new SuggestNameWatcher(this));
        cityInput.addTextChangedListener(new SuggestCollegeWatcher(this));

        submitButton.setOnClickListener(new SuggestSubmitClickListener(this));

        setupBackButton();
    }

}
