/*
 * Keeps a whole number in an EditText between minus and plus views. A button press reads the text,
 * counting empty or non-numeric text as 0, rounds to a multiple of stepLength, clamps the result
 * and writes it back through setTextNum. That write, like typing, reaches the TextWatcher, and
 * afterTextChanged parses the text and passes the number to the listener.
 */
package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvevik.caisheng.R;

/**
 * Number field between − and + buttons. The buttons move to the next lower or higher multiple of
 * the step length, never below one step nor above the required total; typed numbers are passed
 * on as they are, and each change of the number reaches the OnAfterTextChangedListener.
 */
public class MyNumEditer extends LinearLayout implements View.OnClickListener, TextWatcher {
    private final View minusView;
    private final View plusView;
    private final EditText numEdit;
    /**
     * Never below 1 after setStepLength, so the divisions in onClick can't divide by zero.
     */
    private int stepLength = 1;
    /**
     * Upper bound for +; 0 means none.
     */
    private int requireTotalNum;
    private OnAfterTextChangedListener onAfterTextChangedListener;

    public interface OnAfterTextChangedListener {
        void onNumChanged(int num);
    }

    public MyNumEditer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this as root adds the layout's children directly; view_my_num_editer must
        // hold the three ids below.
        View.inflate(context, R.layout.view_my_num_editer, this);
        minusView = findViewById(R.id.num_editer_minus);
        plusView = findViewById(R.id.num_editer_plus);
        numEdit = (EditText) findViewById(R.id.num_editer_input);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        // The view is its own watcher, so both setTextNum and typing end in afterTextChanged.
        numEdit.addTextChangedListener(this);
    }

    public void setTextColor(int color) {
        numEdit.setTextColor(color);
    }

    /**
     * Shows num; the listener hears of it only when the shown number changes.
     */
    public void setTextNum(int num) {
        String text = String.valueOf(num);
        // Writing identical text would still fire the watcher and move the cursor, so it is
        // skipped.
        if (!text.equals(numEdit.getText().toString())) {
            numEdit.setText(text);
            // Puts the cursor at the end of the new number.
            numEdit.setSelection(text.length());
        }
    }

    /**
     * The field's text as typed, possibly empty.
     */
    public String getTextNum() {
        return numEdit.getText().toString();
    }

    public void setStepLength(int stepLength) {
        // Zero or a negative value becomes 1; for example, setStepLength(0) gives a step of 1.
        this.stepLength = Math.max(1, stepLength);
    }

    public void setRequireTotalNum(int requireTotalNum) {
        this.requireTotalNum = requireTotalNum;
    }

    public void setOnAfterTextChangedListener(OnAfterTextChangedListener listener) {
        onAfterTextChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // An empty or non-numeric field counts as 0, so with step 5 both − and + give 5.
        int num = parseNum(getTextNum());
        if (v == minusView) {
            // Step 5: 12 goes to 10, 10 to 5, 5 stays 5.
            num = Math.max(stepLength, (num - 1) / stepLength * stepLength);
        } else if (v == plusView) {
            // Step 5: 12 goes to 15, 15 to 20, capped at the required total.
            num = (num / stepLength + 1) * stepLength;
            // Only + is capped, and a total of 0 means no cap. A total below one step caps + below
            // the step: with step 5 and total 3, + gives 3.
            if (requireTotalNum > 0 && num > requireTotalNum) {
                num = requireTotalNum;
            }
        }
        // Goes through setTextNum, so an unchanged result, such as − at one step, leaves both the
        // field and the listener untouched.
        setTextNum(num);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An empty field or text that is no number tells the listener nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Checked first, so clearing the field never reaches parseInt.
        if (onAfterTextChangedListener == null || s.length() == 0) {
            return;
        }
        int num;
        try {
            // parseInt also fails beyond the int range, for example 3000000000, and on stray
            // characters; both are dropped without a callback.
            num = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        onAfterTextChangedListener.onNumChanged(num);
    }

    /**
     * The same parse as afterTextChanged, but it falls back to 0 for the buttons.
     */
    private static int parseNum(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
