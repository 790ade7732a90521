/*
 * Holds the non-cancelable popup that asks for date of birth and gender. It hides whichever
 * section is already stored in UserPrefs. It wires the picker, gender options and buttons to
 * separate listener classes. Those listeners read and write this dialog's public fields through
 * the static accessors. Subclasses decide what clearSelection and updateProfile do with the
 * result.
 */
package app.account.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.picker.DatePicker;

import app.session.UserPrefs;

import java.util.Calendar;

public abstract class BirthdateDialog extends Dialog {

    public DatePicker datePicker;
    /**
     * -1 in day, month or year means no date has been picked; SaveBirthdateClickListener rejects
     * the save while any is -1 unless a date of birth is already stored.
     */
    public int day=-1;
    public int month=-1;
    public int year=-1;
    public int age;
    /**
     * Empty string means no gender chosen yet; saving is refused while it stays empty.
     */
    public String gender="";

    public BirthdateDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, since Android only accepts window feature requests
        // before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.set_birthdate_popup);
        // Back press and outside taps do not close the dialog; only the Save and Cancel buttons
        // dismiss it.
        setCancelable(false);

        // Stored age defaults to 0 and stored gender to empty when the user has never saved them.
        age = UserPrefs.prefs.getInt("age", 0);
        gender = UserPrefs.prefs.getString("gender", "");

        if (!gender.isEmpty()) {
            findViewById(R.id.linearlayout_gender).setVisibility(View.GONE);
        }

        datePicker = (DatePicker)findViewById(R.id.date_picker);
        boolean isDobSet = UserPrefs.prefs.getBoolean("KEY_IS_DOB_SET", false);
        if (isDobSet) {
            findViewById(R.id.linearlayout_dob).setVisibility(View.GONE);
        }

        Calendar c = Calendar.getInstance();
        // The latest allowed birth date is 15 years before today. The picker starts one year
        // earlier than that, 16 years back, on the same month and day.
        c.add(Calendar.YEAR, -15);

        datePicker.setMaxDate(c.getTimeInMillis());
        datePicker.setDate(c.get(Calendar.YEAR)-1,
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        datePicker.setOnDateChangedListener(new BirthDatePickedListener(this));

        TextView t = (TextView)findViewById(R.id.note_tv);
        t.setTypeface(t.getTypeface(), Typeface.BOLD);

        t = (TextView)findViewById(R.id.profile_incomplete);
        t.setTypeface(t.getTypeface(), Typeface.BOLD);

        t = (TextView)findViewById(R.id.textview_dob);
        t.setTypeface(t.getTypeface(), Typeface.BOLD);

        // The gender label takes the date-of-birth label's typeface
        ((TextView)findViewById(R.id.textview_gender)).setTypeface(t.getTypeface(), Typeface.BOLD);

        ImageView male = (ImageView)findViewById(R.id.imageview_male);
        ImageView female = (ImageView)findViewById(R.id.imageview_female);

        View linearLayout = findViewById(R.id.linearlayout_male_option);
        linearLayout.setOnClickListener(new MaleSelectListener(this, male, female));

        linearLayout = findViewById(R.id.linearlayout_female_option);
        linearLayout.setOnClickListener(new FemaleSelectListener(this, male, female));

        View btn = findViewById(R.id.btnSave);
        // isDobSet is captured now, so the save listener's date requirement is fixed when the
        // dialog is built.
        btn.setOnClickListener(new SaveBirthdateClickListener(this, isDobSet));

        btn = findViewById(R.id.btnCancel);
        btn.setOnClickListener(new CancelBirthdateClickListener(this));
    }

    public static int getDay(BirthdateDialog dialog) {
        return dialog.day;
    }

    public static int getMonth(BirthdateDialog dialog) {
        return dialog.month;
    }

    public static int getYear(BirthdateDialog dialog) {
        return dialog.year;
    }

    public static int getAge(BirthdateDialog dialog) {
        return dialog.age;
    }

    /**
     * Returns the age before lowering it by one.
     */
    public static int postDecrementAge(BirthdateDialog dialog) {
        return dialog.age--;
    }

    public static String getGender(BirthdateDialog dialog) {
        return dialog.gender;
    }

    public static int setDay(BirthdateDialog dialog, int day) {
        return dialog.day = day;
    }

    public static int setMonth(BirthdateDialog dialog, int month) {
        return dialog.month = month;
    }

    public static int setYear(BirthdateDialog dialog, int year) {
        return dialog.year = year;
    }

    public static int setAge(BirthdateDialog dialog, int age) {
        return dialog.age = age;
    }

    public static String setGender(BirthdateDialog dialog, String gender) {
        return dialog.gender = gender;
    }

    public abstract void clearSelection();

    public abstract void updateProfile(int age, String gender);
}
