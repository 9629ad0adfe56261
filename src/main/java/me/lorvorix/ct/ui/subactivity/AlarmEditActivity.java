/*
 * Edits one reminder alarm, identified by the "requestCode" intent extra. onCreate loads the id
 * list and, if present, the saved record from the "alarm_record" preferences; a saved record
 * overrides the intent's time and restores the cycle, type and note. The three spinners' listeners
 * keep timeText, cycleText and typeText current. Confirming schedules an AlarmManager broadcast to
 * AlarmReceiver and writes the record back, while cancelling removes both the pending broadcast
 * and the record. The "clockIds" key holds comma-joined request codes, and each code keys a record
 * "code;;time;;cycle;;type;;note".
 */
package me.lorvorix.ct.ui.subactivity;

import analytics.agent.session.PageTracker;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import me.lorvorix.ct.R;
import me.lorvorix.ct.ui.AlarmReceiver;

    public class AlarmEditActivity extends Activity implements View.OnClickListener {

    private static boolean enabled = true;
    private Button cancelButton;
    private Button okButton;

    /**
     * Serves as both the PendingIntent request code and the preferences key, so scheduleAlarm and
     * cancelAlarm address the same pending broadcast and the same record.
     */
    int requestCode;
    Spinner timeSpinner;
    Spinner typeSpinner;
    Spinner cycleSpinner;

    private EditText contentEdit;
    private ArrayAdapter typeAdapter;
    private ArrayAdapter cycleAdapter;
    private ArrayAdapter timeAdapter;
    /**
     * Created by setCalendarFromTime in onCreate; scheduleAlarm reuses this instance, so it must
     * not be called before onCreate has run.
     */
    private Calendar calendar = null;

    /* preferences used to persistently save some alarm data */
    private SharedPreferences prefs;
    private String clockIds;
    private String [] clockIdArray;
    private String savedRecord;
    private String [] savedParts;
    private String savedId = "";

    /**
     * Defaults used when no saved record exists; onCreate replaces timeText with the "time" extra.
     */
    String timeText = "";
    String cycleText = "单次提醒";
    String typeText = "提前一天";
    private String noteText = "";
    /**
     * Days from today to the target day, read from the "delayDay" extra; getDelayDays adjusts this
     * field in place.
     */
    private int delayDays = 0;
    private ArrayList reminderList = new ArrayList();

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_header_title);
        textView.setText(getResources().getString(R.string.reminder_setting));

        Button btnLeft = (Button) findViewById(R.id.btn_header_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        btnLeft.setText(getResources().getString(R.string.top_menu_back));

        cancelButton = (Button) findViewById(R.id.btn_alarm_cancel);
        cancelButton.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.btn_alarm_ok);
        okButton.setOnClickListener(this);

        typeSpinner = (Spinner) findViewById(R.id.type_spinner);
        typeSpinner.setPrompt("请选择类型");
        typeAdapter = ArrayAdapter.createFromResource(this, R.array.type_item,
                android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(typeAdapter.getPosition(typeText));
        typeSpinner.setOnItemSelectedListener(new AlarmEditSpinnerListener(this));

        cycleSpinner = (Spinner) findViewById(R.id.cycle_spinner);
        cycleSpinner.setPrompt("请选择周期");
        cycleAdapter = ArrayAdapter.createFromResource(this, R.array.cycle_item,
                android.R.layout.simple_spinner_item);
        cycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cycleSpinner.setAdapter(cycleAdapter);
        cycleSpinner.setSelection(cycleAdapter.getPosition(cycleText));
        cycleSpinner.setOnItemSelectedListener(new AlarmEditSecondSpinnerListener(this));

        timeSpinner = (Spinner) findViewById(R.id.time_spinner);
        timeSpinner.setPrompt("请选择提醒时间");
        // Which time list is offered depends on the current type, so this step must come after
        // typeText is final.
        setupTimeSpinner(typeText);

        contentEdit = (EditText) findViewById(R.id.et_alarm_content);
        contentEdit.setText(noteText);
    }

    /**
     * Picks the before-day time list for "提前一天" and the current-day list otherwise, then rebinds
     * the spinner. The current timeText is kept if the new list contains it; otherwise the first
     * entry is selected and copied into timeText. As a result, timeText always names a listed
     * entry after a type change.
     */
    final void setupTimeSpinner(String typeStr) {
        if (typeStr.equals("提前一天")) {
            timeAdapter = ArrayAdapter.createFromResource(this, R.array.before_day_time_item,
                    android.R.layout.simple_spinner_item);
        } else {
            timeAdapter = ArrayAdapter.createFromResource(this, R.array.current_day_time_item,
                    android.R.layout.simple_spinner_item);
        }
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSpinner.setAdapter(timeAdapter);
        int timePos = timeAdapter.getPosition(timeText);
        // ArrayAdapter.getPosition returns -1 for a missing item. For example, a time absent from
        // the new list gives -1, which becomes 0 here.
        timePos = timePos < 0 ? 0 : timePos;
        timeSpinner.setSelection(timePos);
        timeText = timeSpinner.getSelectedItem().toString();
        timeSpinner.setOnItemSelectedListener(new AlarmEditThirdSpinnerListener(this));
    }

    /**
     * Expects timeText shaped "H:M". It sets a fresh calendar to today at that hour and minute,
     * with seconds and milliseconds zeroed. Integer.parseInt throws if either part is not a
     * number.
     */
    private void setCalendarFromTime() {
        String[] str = timeText.split(":");
        int hour = Integer.parseInt(str[0]);
        int min = Integer.parseInt(str[1]);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Linear scan over the ids split from preferences. An empty "clockIds" string splits to a
     * single empty element, which never equals a numeric code.
     */
    private boolean containsClockId(String id) {
        boolean contains = false;
        for (int i = 0; i < clockIdArray.length; i++) {
            if (clockIdArray[i].equals(id)) {
                contains = true;
                break;
            }
        }
        return contains;
    }
    /**
     * Moves one day earlier for the "提前一天" type, then wraps negative values into the week. For
     * example, delayDay 0 with that type gives -1 and then 6, while delayDay 3 gives 2. Because
     * the field itself is changed, each call subtracts again.
     */
    private int getDelayDays() {
        if (typeText.equals("提前一天")) {
            delayDays--;
        }
        if (delayDays < 0) {
            delayDays += 7;
        }
        return delayDays;
    }

    /**
     * The cancel intent carries no note, but AlarmManager.cancel matches by intent class and
     * request code, not extras, so it still finds the alarm set in scheduleAlarm.
     */
    private boolean cancelAlarm() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, requestCode, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);

        // Preferences are only rewritten when this code was recorded. The rebuilt list prefixes
        // every kept id with a comma, so it starts with a comma and splits to a leading empty
        // element, which containsClockId ignores.
        if (containsClockId(requestCode + "")) {
            clockIds = "";
            for (int i = 0; i < clockIdArray.length; i++) {
                if (!clockIdArray[i].equals(requestCode + "")) {
                    clockIds += ("," + clockIdArray[i]);
                }
            }
            prefs.edit().putString("clockIds", clockIds).commit();
            // The record is blanked to an empty string rather than removed; onCreate skips it
            // anyway because the code is no longer in "clockIds".
            prefs.edit().putString(requestCode + "", "").commit();
        }
        Toast.makeText(this, "闹钟已取消", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Sets off from today at the chosen time plus whole days.
     */
    private boolean scheduleAlarm() {
        // Recomputed from timeText rather than reused from onCreate, because the time spinner may
        // have changed it since.
        String[] str = timeText.split(":");
        int hour = Integer.parseInt(str[0]);
        int min = Integer.parseInt(str[1]);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("note", noteText);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with this request
        // code, so a re-saved reminder delivers the new note.
        PendingIntent sender = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // First trigger is today at the chosen time plus whole days. For example, 08:00 with a
        // delay of 6 fires six days from today at 08:00; weekly cycles then repeat every 7 days.
        // AlarmManager fires at once when the computed time has already passed.
        if (cycleSpinner.getSelectedItem().toString().equals("每周提醒")) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + getDelayDays()*AlarmManager.INTERVAL_DAY, 7*AlarmManager.INTERVAL_DAY, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + getDelayDays()*AlarmManager.INTERVAL_DAY, sender);
        }
        // New codes are prepended as "code," plus the old list. With an empty old list this leaves
        // a trailing comma, which String.split drops.
        if (!containsClockId(requestCode + "")) {
            prefs.edit().putString("clockIds", requestCode + "," + clockIds).commit();
        }
        prefs.edit().putString(requestCode + "", requestCode + ";;" + timeText + ";;" + cycleText + ";;" + typeText +";;"+ noteText).commit();
        Toast.makeText(this, "当前设置的闹钟时间：" + timeText, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alarm_cancel:
                cancelAlarm();
                finish();
                break;
            case R.id.btn_alarm_ok:
                // The note must be non-empty after trimming. An empty note shows a toast and keeps
                // the screen open without scheduling.
                noteText = contentEdit.getText().toString().trim();
                if (!"".equals(noteText)) {
                    scheduleAlarm();
                    finish();
                } else {
                    Toast.makeText(this, "闹钟提醒内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_header_left:
                // Only the header back button sets result code 1002; the cancel and confirm paths
                // finish without setting a result.
                setResult(1002);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_edit);
        prefs = getSharedPreferences("alarm_record", MODE_PRIVATE);
        clockIds = prefs.getString("clockIds", "");
        clockIdArray = clockIds.split(",");
        // -1 is used when no code is passed; it then matches no stored id.
        requestCode = getIntent().getIntExtra("requestCode",-1);
        delayDays = getIntent().getIntExtra("delayDay",0);
        timeText = getIntent().getStringExtra("time");

        if (containsClockId(requestCode + "")) {
            savedRecord = prefs.getString(requestCode + "", "");
            savedParts = savedRecord.split(";;");
            savedId = savedParts[0];
            // The record's first field must repeat the code before its fields are trusted to
            // override the intent's values.
            if (savedId.equals(requestCode + "")) {
                timeText = savedParts[1];
                cycleText = savedParts[2];
                typeText = savedParts[3];
                noteText = savedParts[4];
            }
        }

        // Must precede initViews and any scheduling: it creates the calendar that scheduleAlarm
        // later fills.
        setCalendarFromTime();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
