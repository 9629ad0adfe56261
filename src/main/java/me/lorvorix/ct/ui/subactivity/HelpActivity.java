/*
 * Shows a single help tip with only a back action. initViews hides the previous and next buttons,
 * and showFirstTip puts the first entry of tips into the text view. The display checkbox and both
 * arrow buttons are registered with this listener, but onClick reacts only to the header back
 * button.
 */
package me.lorvorix.ct.ui.subactivity;

import analytics.agent.session.PageTracker;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import me.lorvorix.ct.R;

public class HelpActivity extends Activity implements View.OnClickListener {

    /**
     * Holds exactly one tip; showFirstTip reads index 0, so the array must not be empty.
     */
    private String[] tips = new String[]{
            "1、在课程表中，点击某个格子，可以设置提醒。娃们有需要提醒爸妈的，可以在这里设置；防止爸妈忘事。\r\n2、如果有需要周六、周日添加日程的，请从菜单进入编辑状态，周末的兴趣班也有地方放置啦！",
    };


    private Button prevButton;
    private Button nextButton;
    private TextView tipsText;
    private CheckBox displayCheckBox;

    private String currentTip;

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_header_title);
        textView.setText(getResources().getString(R.string.top_menu_heptips));

        Button btnLeft = (Button) findViewById(R.id.btn_header_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText(getResources().getString(R.string.top_menu_back));
        btnLeft.setOnClickListener(this);

        tipsText = (TextView) findViewById(R.id.tv_help_tips);
        displayCheckBox = (CheckBox) findViewById(R.id.cb_bdisplay_when);
        displayCheckBox.setOnClickListener(this);

        prevButton = (Button) findViewById(R.id.btn_left_pre);
        prevButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_right_nxt);
        nextButton.setOnClickListener(this);
        // Both navigation buttons are hidden, and nothing in the shown code makes them visible
        // again.
        nextButton.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
    }

    private void showFirstTip() {
        currentTip = tips[0];
        tipsText.setText(currentTip);
    }
    
    /**
     * Clicks from the checkbox and the arrow buttons match no case and have no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.btn_header_left:
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_tips_layout);
        // showFirstTip must follow initViews, because tipsText is looked up there.
        initViews();
        showFirstTip();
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
